/*
 * Exercises the per-folder video grid, reached the way a user reaches it: the folder screen is
 * opened, the Movies row is tapped and the intent it starts is used to build the grid activity.
 * Setup seeds three Movies videos with distinct sizes, durations, resolutions and timestamps, plus
 * one video in another folder. It also pins the default time zone to UTC for the date column and
 * restores it afterwards. The tests cover row details and name display, play and share intents,
 * selection, deletion down to an empty folder, the sort dialog, the network-stream dialogs with
 * connectivity checks, and the adapter's size and duration formatters.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import app.data.FolderRegistry;
import app.model.VideoItem;
import app.video.adapter.VideoAdapter;
import tools.app.hdvideoplayer.MediaStoreFake;
import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.AStriming;

@RunWith(RobolectricTestRunner.class)
public class GridVideoListActivityTest {
    /**
     * Paths returned by addVideo, compared with the location text, the play intent and the
     * remaining store rows.
     */
    private String clip, beach, ant;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // The date text on each row depends on the default zone, so a fixed zone keeps the
        // asserted date the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MediaStoreFake.install();
        // The assertions read the arguments as bucket, file name, width, height, size in bytes,
        // duration in ms, then a timestamp. So clip's 5000 bytes show as "4.9 KB" (5000 / 1024 =
        // 4.88) and its 60000 ms as "01:00".
        clip = MediaStoreFake.addVideo("Movies", "clip.mp4", 1920, 1080, 5000, 60000, 1718452800);
        beach = MediaStoreFake.addVideo("Movies", "beach.mp4", 1280, 720, 3000, 30000, 1718625600);
        // 3725000 ms is 3725 s, that is one hour, two minutes and five seconds, shown as
        // "1:02:05". The two dots in the name check that only the last extension is hidden.
        ant = MediaStoreFake.addVideo("Movies", "Ant.trip.mkv", 640, 360, 9000, 3725000, 1718539200);
        // This video sits outside Movies, so deletions in the grid must leave it in the store.
        MediaStoreFake.addVideo("DCIM/0", "cat.mp4", 640, 480, 1000, 10000, 1718712000);
        RuntimeEnvironment.getApplication().getSharedPreferences("ConnectPreferences", 0).edit().clear().commit();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Opens the folder list, taps "Movies" and starts the grid with the intent it sent. */
    private GridVideoListActivity openMovies() throws Exception {
        // Reusing the folder screen's flow gives the grid the same FilesList and group_pos extras
        // that a real tap sends.
        FolderActivity folders = FolderActivityTest.open();
        FolderActivityTest.row(folders.albumRecyclerView, R.id.folder_name, "Movies").performClick();
        Intent intent = shadowOf(folders).getNextStartedActivity();
        return Robolectric.buildActivity(GridVideoListActivity.class, intent).setup().get();
    }

    private static View row(GridVideoListActivity activity, String name) {
        return FolderActivityTest.row(activity.recyclerView, R.id.video_name, name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String title(GridVideoListActivity activity) {
        return activity.titleText.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the activity's static files list in its current order, which sorting and deletion
     * change.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (VideoItem item : GridVideoListActivity.files) {
            names.add(item.displayName);
        }
        return names;
    }

    /**
     * With default settings, names are shown without their last extension ("clip", "Ant.trip").
     * After file_extention is set to 2 and the adapter rebinds, the full "Ant.trip.mkv" appears.
     * Every MediaPlayer created while rows bind must end in the END state, so each one was
     * released.
     */
    @Test
    public void gridShowsEachVideosDetails() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ConnectPreferences", 0).edit().putInt("size", 5).commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        GridVideoListActivity activity = openMovies();
        assertEquals("Movies", title(activity));
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        View clipRow = row(activity, "clip");
        assertEquals("01:00", text(clipRow, R.id._time));
        assertEquals("1920x1080", text(clipRow, R.id.resolution));
        assertEquals("Jun 15", text(clipRow, R.id.date));
        assertEquals("4.9 KB", text(clipRow, R.id.size));
        assertEquals(clip, text(clipRow, R.id.location));
        assertEquals("1:02:05", text(row(activity, "Ant.trip"), R.id._time));
        row(activity, "beach");
        activity.getSharedPreferences("ConnectPreferences", 0).edit().putInt("file_extention", 2).commit();
        activity.videoAdapter.notifyDataSetChanged();
        row(activity, "Ant.trip.mkv");
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    /**
     * The Data extra carries all three videos of the folder, position indexes the tapped one
     * within that list, and type is "folder".
     */
    @Test
    public void tappingAVideoPlaysTheFolderFromIt() throws Exception {
        GridVideoListActivity activity = openMovies();
        row(activity, "Ant.trip").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        List<VideoItem> data = (List<VideoItem>) intent.getSerializableExtra("Data");
        assertEquals(3, data.size());
        assertEquals(ant, data.get(intent.getIntExtra("position", -1)).path);
        assertEquals(activity.groupPos, intent.getStringExtra("group"));
        assertEquals("folder", intent.getStringExtra("type"));
    }

    /**
     * Follows the folder screen's selection rules, except that clearing the selection restores the
     * folder name as the title.
     */
    @Test
    public void selectionTogglesAndBackClearsIt() throws Exception {
        GridVideoListActivity activity = openMovies();
        row(activity, "clip").performLongClick();
        assertEquals("1 selected", title(activity));
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        row(activity, "beach").performClick();
        assertEquals("2 selected", title(activity));
        row(activity, "beach").performClick();
        assertEquals("1 selected", title(activity));
        activity.allSelectIcon.performClick();
        assertEquals("3 selected", title(activity));
        activity.allSelectIcon.performClick();
        assertEquals("Movies", title(activity));
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        row(activity, "clip").performLongClick();
        activity.onBackPressed();
        assertEquals(0, activity.videoAdapter.getSelectedCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Cancelling keeps all four store rows. Confirming removes clip and beach from the store and
     * from files, which is the same list object the registry holds for this album. Deleting the
     * last video finishes the screen, leaving only the DCIM/0 video in the store.
     */
    @Test
    public void deletingSelectedVideosThenTheLastLeavesTheScreen() throws Exception {
        GridVideoListActivity activity = openMovies();
        row(activity, "clip").performLongClick();
        row(activity, "beach").performClick();
        activity.deleteIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(4, MediaStoreFake.rows.size());
        activity.deleteIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Ant.trip.mkv"), names());
        assertEquals(2, MediaStoreFake.rows.size());
        assertSame(GridVideoListActivity.files, FolderRegistry.albums.get(Integer.parseInt(activity.groupPos)).videos);
        assertEquals("Movies", title(activity));
        assertFalse(activity.isFinishing());
        row(activity, "Ant.trip").performLongClick();
        activity.deleteIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("cat.mp4", MediaStoreFake.rows.get(0).get("_display_name"));
    }

    /**
     * The two selected files are sent inside a chooser as content URIs from the app's provider,
     * each ending in its file name, and sharing ends selection mode.
     */
    @Test
    public void sharingSelectedVideosSendsTheirFiles() throws Exception {
        GridVideoListActivity activity = openMovies();
        row(activity, "clip").performLongClick();
        row(activity, "beach").performClick();
        activity.shareIcon.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        HashSet<String> shared = new HashSet<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertEquals("tools.app.hdvideoplayer.provider", uri.getAuthority());
            shared.add(uri.getLastPathSegment());
        }
        assertEquals(new HashSet<>(Arrays.asList("clip.mp4", "beach.mp4")), shared);
        assertEquals(0, activity.videoAdapter.getSelectedCount());
    }

    @Test
    public void sortDialogItemsApplyTheirOrders() throws Exception {
        GridVideoListActivity activity = openMovies();
        String[] labels = {"Resolution", "Count", "Size", "None", "Resolution area", "Date", "Name"};
        int[] picks = {6, 1, 0, 3, 2, 4, 5};
        // picks[k] is the dialog position clicked in round k, orders[k] is the file order expected
        // after it, and labels is indexed by dialog position. Each sort acts on the order the
        // previous round left, so Count after Name and None after Resolution change nothing. Size
        // puts 9000, 5000 and 3000 bytes largest first. Resolution area does the same with pixel
        // counts, and Date puts the largest timestamp first.
        String[][] orders = {
                {"Ant.trip.mkv", "beach.mp4", "clip.mp4"},
                {"Ant.trip.mkv", "beach.mp4", "clip.mp4"},
                {"beach.mp4", "clip.mp4", "Ant.trip.mkv"},
                {"beach.mp4", "clip.mp4", "Ant.trip.mkv"},
                {"Ant.trip.mkv", "clip.mp4", "beach.mp4"},
                {"clip.mp4", "beach.mp4", "Ant.trip.mkv"},
                {"beach.mp4", "Ant.trip.mkv", "clip.mp4"}};
        for (int k = 0; k < picks.length; k++) {
            shadowOf(activity).clickMenuItem(R.id.sort_by);
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(labels[picks[k]], items.getAdapter().getItem(picks[k]).toString());
            items.performItemClick(null, picks[k], picks[k]);
            idle();
            assertEquals("pick " + picks[k], Arrays.asList(orders[k]), names());
        }
        // The recycler follows the final Date order, with beach at position 0.
        assertEquals(0, activity.recyclerView.getChildAdapterPosition(row(activity, "beach")));
    }

    /**
     * A well-formed URL starts the streaming activity with the URL in VURL and type "URL", and
     * dismisses the input dialog.
     */
    @Test
    public void networkStreamOpensAValidUrl() throws Exception {
        GridVideoListActivity activity = openMovies();
        shadowOf(activity).clickMenuItem(R.id.NetworkStream);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url)).setText("http://example.com/movie.mp4");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AStriming.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example.com/movie.mp4", intent.getStringExtra("VURL"));
        assertEquals("URL", intent.getStringExtra("type"));
        assertFalse(dialog.isShowing());
    }

    /**
     * Both an empty field and text that is not a URL are refused with a toast, and no activity
     * starts. Resetting ShadowToast first makes sure the toast checked comes from this click.
     */
    @Test
    public void emptyOrInvalidUrlIsRefused() throws Exception {
        GridVideoListActivity activity = openMovies();
        for (String url : new String[]{"", "not a url"}) {
            shadowOf(activity).clickMenuItem(R.id.NetworkStream);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_url)).setText(url);
            ShadowToast.reset();
            dialog.findViewById(R.id.dialogButtonOK).performClick();
            assertEquals("Video url is invalid.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * With no active network, the OK button shows a second, not-connected dialog instead of
     * starting playback. That dialog's button rechecks connectivity on each press and stores the
     * result in isConnected, so restoring the saved network turns it true.
     */
    @Test
    public void offlineShowsNotConnectedAndRetryChecksAgain() throws Exception {
        GridVideoListActivity activity = openMovies();
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.NetworkStream);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_url)).setText("http://example.com/movie.mp4");
        input.findViewById(R.id.dialogButtonOK).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog notConnected = ShadowDialog.getLatestDialog();
        assertTrue(notConnected != input && notConnected.isShowing());
        View retry = notConnected.findViewById(R.id.dialogButtonOK);
        retry.performClick();
        assertFalse(activity.isConnected);
        shadowOf(manager).setActiveNetworkInfo(network);
        retry.performClick();
        assertTrue(activity.isConnected);
    }

    /**
     * formatFileSize keeps one decimal and moves to the next unit only when the value exceeds
     * 1024. So exactly 1024 bytes stays "1024.0 B", 1536 becomes "1.5 KB", and 2 << 40 reaches TB.
     * formatDuration drops leftover milliseconds (59999 gives "00:59") and pads minutes and
     * seconds to two digits. From one hour on it adds an unpadded hour field. The adapter gets a
     * null first argument and an empty list because only the formatters are called.
     */
    @Test
    public void sizeAndDurationFormats() {
        VideoAdapter adapter = new VideoAdapter(null, RuntimeEnvironment.getApplication(), new ArrayList<VideoItem>(), 0);
        assertEquals("0.0 B", adapter.formatFileSize(0));
        assertEquals("1024.0 B", adapter.formatFileSize(1024));
        assertEquals("1.5 KB", adapter.formatFileSize(1536));
        assertEquals("1024.0 KB", adapter.formatFileSize(1L << 20));
        assertEquals("5.0 MB", adapter.formatFileSize(5L << 20));
        assertEquals("3.0 GB", adapter.formatFileSize(3L << 30));
        assertEquals("2.0 TB", adapter.formatFileSize(2L << 40));
        assertEquals("00:00", VideoAdapter.formatDuration(0));
        assertEquals("00:59", VideoAdapter.formatDuration(59999));
        assertEquals("59:59", VideoAdapter.formatDuration(3599000));
        assertEquals("1:00:00", VideoAdapter.formatDuration(3600000));
        assertEquals("10:02:05", VideoAdapter.formatDuration(36125000));
    }
}
