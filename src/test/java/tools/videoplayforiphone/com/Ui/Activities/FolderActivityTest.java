/*
 * Drives the folder list screen end to end under Robolectric, against a fake media store seeded
 * with four videos in three buckets. Each test opens the activity through open(), which runs the
 * loader's background work inline and then polls the main looper until the album helper exists, so
 * assertions see loaded rows. Rows are found by laying the RecyclerView out at a fixed size and
 * matching their folder-name text. open(), waitForLoad() and row() are also used by the grid
 * screen's test. The tests check folder counts, navigation intents, selection mode, deletion,
 * search, last-play resume, the settings menu and the permission flow.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.data.FolderRegistry;
import app.model.VideoItem;
import app.video.adapter.SearchAdapter;
import tools.app.hdvideoplayer.MediaStoreFake;
import tools.app.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    /**
     * Path returned for the Download video, compared with the only media store row left after the
     * delete test.
     */
    private String dog;

    @Before
    public void setUp() throws Exception {
        // Reinstalling the fake first keeps rows from an earlier test out of the counts. The
        // DCIM/0 bucket is expected to be listed as "Internal Memory", which gives three folders
        // holding two, one and one videos.
        MediaStoreFake.install();
        MediaStoreFake.addVideo("Movies", "clip.mp4", 1920, 1080, 3000, 60000, 1718452800);
        MediaStoreFake.addVideo("Movies", "beach.mp4", 1280, 720, 2000, 30000, 1718539200);
        MediaStoreFake.addVideo("DCIM/0", "cat.mp4", 640, 360, 1000, 10000, 1718625600);
        dog = MediaStoreFake.addVideo("Download", "dog.mp4", 640, 480, 1500, 20000, 1718712000);
        // Clearing ConnectPreferences means each test starts with no last-played keys and default
        // display settings.
        RuntimeEnvironment.getApplication().getSharedPreferences("ConnectPreferences", 0).edit().clear().commit();
    }

    /** Opens the folder list and waits for the media store loader to fill it. */
    static FolderActivity open() throws Exception {
        // Running AsyncTask work on the calling thread keeps the load in step with the test
        // instead of needing a real background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        waitForLoad(activity);
        return activity;
    }

    /**
     * Polls at most 100 times with a 20 ms sleep, about two seconds in all, idling the main looper
     * each round so posted loader results are delivered. It returns silently on timeout and leaves
     * later assertions to fail.
     */
    static void waitForLoad(FolderActivity activity) throws Exception {
        for (int i = 0; i < 100 && activity.albumHelper == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the list out again and returns the row whose text view shows the text. */
    static View row(RecyclerView list, int textId, String text) {
        // Children exist only after a layout pass. The fixed 480 by 2000 box decides how many rows
        // get views, so a row below that height is reported as missing.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                return row;
            }
        }
        // Fails the calling test instead of returning null, so callers can click the result
        // directly.
        throw new AssertionError("no row " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count text stays "Video" in the singular even for two videos, as the Movies row shows.
     */
    @Test
    public void listsFoldersWithTheirVideoCounts() throws Exception {
        RecyclerView list = open().albumRecyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2 Video", text(row(list, R.id.folder_name, "Movies"), R.id.no_video));
        assertEquals("1 Video", text(row(list, R.id.folder_name, "Internal Memory"), R.id.no_video));
        assertEquals("1 Video", text(row(list, R.id.folder_name, "Download"), R.id.no_video));
    }

    /**
     * Names are compared as a set, so the test does not depend on the order of the FilesList
     * extra. group_pos arrives as a string index into FolderRegistry.albums.
     */
    @Test
    public void tappingAFolderOpensItsVideos() throws Exception {
        FolderActivity activity = open();
        row(activity.albumRecyclerView, R.id.folder_name, "Movies").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridVideoListActivity.class.getName(), intent.getComponent().getClassName());
        List<VideoItem> files = (List<VideoItem>) intent.getSerializableExtra("FilesList");
        HashSet<String> names = new HashSet<>();
        for (VideoItem item : files) {
            names.add(item.displayName);
        }
        assertEquals(new HashSet<>(Arrays.asList("clip.mp4", "beach.mp4")), names);
        assertEquals("Movies", FolderRegistry.albums.get(Integer.parseInt(intent.getStringExtra("group_pos"))).bucketName);
    }

    /**
     * A long click enters selection mode, and later plain clicks toggle rows. The select-all icon
     * switches between all three folders and none, and clearing the selection restores the app
     * name and hides the bottom menu. The first back press only clears a selection; the second
     * finishes the screen.
     */
    @Test
    public void selectionTogglesAndBackClearsIt() throws Exception {
        FolderActivity activity = open();
        RecyclerView list = activity.albumRecyclerView;
        row(list, R.id.folder_name, "Movies").performLongClick();
        assertEquals("1 selected", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.bottomMenu.getVisibility());
        row(list, R.id.folder_name, "Download").performClick();
        assertEquals("2 selected", activity.titleText.getText().toString());
        row(list, R.id.folder_name, "Download").performClick();
        assertEquals("1 selected", activity.titleText.getText().toString());
        activity.selectAllIcon.performClick();
        assertEquals("3 selected", activity.titleText.getText().toString());
        activity.selectAllIcon.performClick();
        assertEquals(activity.getString(R.string.app_name), activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.bottomMenu.getVisibility());
        row(list, R.id.folder_name, "Movies").performLongClick();
        activity.onBackPressed();
        assertEquals(0, FolderActivity.folderAdapter.getSelectedCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The second long click adds Internal Memory to the selection the first one started.
     * Cancelling the "Are you sure?" dialog leaves all four store rows. Confirming removes the
     * three videos of the two folders, so only the Download video survives in the store, the
     * registry and the adapter.
     */
    @Test
    public void deletingTwoOfThreeFoldersKeepsTheThird() throws Exception {
        FolderActivity activity = open();
        RecyclerView list = activity.albumRecyclerView;
        row(list, R.id.folder_name, "Movies").performLongClick();
        row(list, R.id.folder_name, "Internal Memory").performLongClick();
        activity.deleteIcon.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(4, MediaStoreFake.rows.size());
        activity.deleteIcon.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, MediaStoreFake.rows.size());
        assertEquals(dog, MediaStoreFake.rows.get(0).get("_data"));
        assertEquals(1, FolderRegistry.albums.size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 Video", text(row(list, R.id.folder_name, "Download"), R.id.no_video));
    }

    /**
     * Restarting loader 0 produces a new search adapter, and the first loop waits until the field
     * no longer holds the old instance. Typing "Clip" must still match "clip.mp4", so the filter
     * ignores case. The filter runs asynchronously, hence the second polling loop. Choosing the
     * single drop-down entry plays it at index 0 and hides the search box.
     */
    @Test
    public void searchWithACapitalFindsAndPlaysTheVideo() throws Exception {
        FolderActivity activity = open();
        SearchAdapter first = activity.searchAdapter;
        activity.getLoaderManager().restartLoader(0, null, activity.videoLoader);
        for (int i = 0; i < 100 && activity.searchAdapter == first; i++) {
            Thread.sleep(20);
            idle();
        }
        activity.searchIcon.performClick();
        assertEquals(View.VISIBLE, activity.searchBox.getVisibility());
        activity.searchBox.setText("Clip");
        for (int i = 0; i < 100 && activity.searchAdapter.getCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, activity.searchAdapter.getCount());
        assertEquals("clip.mp4", ((VideoItem) activity.searchAdapter.getItem(0)).displayName);
        activity.searchBox.showDropDown();
        idle();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("pos", -1));
        assertEquals("clip.mp4", ((ArrayList<VideoItem>) intent.getSerializableExtra("data")).get(0).displayName);
        assertEquals(View.GONE, activity.searchBox.getVisibility());
    }

    /**
     * Resume needs both LAST_POSITON1 and LAST_GROUP_POSITON1; with either one missing, nothing
     * starts. The stored position string "1" arrives as an int extra, while the group stays a
     * string.
     */
    @Test
    public void lastPlayResumesOnlyWhenSomethingWasPlayed() throws Exception {
        FolderActivity activity = open();
        activity.lastPlayLayout.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.getSharedPreferences("ConnectPreferences", 0).edit().putString("LAST_GROUP_POSITON1", "2").commit();
        activity.lastPlayLayout.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.getSharedPreferences("ConnectPreferences", 0).edit()
                .putString("LAST_POSITON1", "1").putString("LAST_GROUP_POSITON1", "2").commit();
        activity.lastPlayLayout.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("2", intent.getStringExtra("group"));
        assertEquals("lastplay", intent.getStringExtra("type"));
    }

    @Test
    public void menuSettingsOpensTheSettings() throws Exception {
        FolderActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetingActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * An errored WRITE_SETTINGS app op plus two denied permissions make the activity request both
     * permissions on creation. A denied answer leaves videoLoader null and shows the "Important!"
     * dialog. A granted answer loads the three folders and shows a prompt whose positive button
     * opens the system write-settings screen for this package. Once the app op is allowed, a
     * further granted answer shows no new dialog, so the latest one is still that prompt.
     */
    @Test
    public void permissionAnswerLoadsOnlyWhenGrantedAndAsksForWriteSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), "tools.app.hdvideoplayer", AppOpsManager.MODE_ERRORED);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        int denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(1, asked, new int[]{denied, denied});
        assertNull(activity.videoLoader);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Important!", shadowOf(prompt).getTitle().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(1, asked, new int[]{granted, granted});
        waitForLoad(activity);
        assertNotNull(activity.albumHelper);
        assertEquals(3, FolderRegistry.albums.size());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", intent.getAction());
        assertEquals("package:tools.app.hdvideoplayer", intent.getDataString());

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), "tools.app.hdvideoplayer", AppOpsManager.MODE_ALLOWED);
        activity.onRequestPermissionsResult(1, asked, new int[]{granted, granted});
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }
}
