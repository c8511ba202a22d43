/*
 * Checks the saved-pictures screen against real files written into an "HD Video Player" folder on
 * external storage. Each test writes zero-filled files of chosen sizes, opens the activity and
 * idles the main looper so the list is bound, then reads rows by adapter position. The tests cover
 * which files are listed and in what order, the size labels, zooming, sharing, confirmed deletion
 * and the back result.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.app.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class MySavedPicActivityTest {
    private File dir;

    @Before
    public void setUp() {
        dir = new File(Environment.getExternalStorageDirectory(), "HD Video Player");
        dir.mkdirs();
    }

    /**
     * Writes size zero bytes, so only the name and length matter to the screen. It returns the
     * absolute path for comparison with savedPaths.
     */
    private String write(String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getAbsolutePath();
    }

    private MySavedPicActivity open() {
        MySavedPicActivity activity = Robolectric.buildActivity(MySavedPicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View row(MySavedPicActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets pending binds finish; a position with no laid-out holder would throw
        // here.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // J39: JPEG/PNG files over 1 KB are listed newest name first with name and size.
    @Test
    public void listsPicturesOverOneKilobyte() throws IOException {
        // shot_4.jpg at exactly 1024 bytes is left out, so the limit is strictly greater than
        // 1024, and notes.txt is left out by its extension. The order c, b, a is file name
        // descending. Sizes use binary units with up to two decimals: 2000 / 1024 = 1.953 shows as
        // "1.95 KiB", and 1572864 bytes is exactly "1.5 MiB".
        String a = write("shot_1.jpg", 1536);
        String b = write("shot_2.png", 1572864);
        String c = write("shot_3.jpeg", 2000);
        write("shot_4.jpg", 1024);
        write("notes.txt", 4000);
        MySavedPicActivity activity = open();
        assertEquals(Arrays.asList(c, b, a), MySavedPicActivity.savedPaths);
        assertEquals(3, activity.picAdapter.getItemCount());
        String[] names = {"shot_3.jpeg", "shot_2.png", "shot_1.jpg"};
        String[] sizes = {"1.95 KiB", "1.5 MiB", "1.5 KiB"};
        for (int i = 0; i < 3; i++) {
            assertEquals("Name  :  " + names[i], text(row(activity, i), R.id.txtTitle));
            assertEquals("Size  :  " + sizes[i], text(row(activity, i), R.id.img_size));
        }
        // The size is read from disk each time a row binds, so rebinding after the file is deleted
        // shows a zero length.
        new File(a).delete();
        activity.picAdapter.notifyItemChanged(2);
        assertEquals("Size  :  0 B", text(row(activity, 2), R.id.img_size));
    }

    // J40: tapping a picture zooms it in a dialog.
    @Test
    public void tapZoomsPicture() throws IOException {
        write("shot_1.jpg", 2048);
        MySavedPicActivity activity = open();
        row(activity, 0).findViewById(R.id.iv_creationimage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.iv_creationzoom));
    }

    // J41: share sends the picture's file through a chooser.
    @Test
    public void sharePicture() throws IOException {
        // Row 0 is shot_2.jpg because of the descending name order, so the share URI must end with
        // its file name.
        write("shot_1.jpg", 2048);
        String b = write("shot_2.jpg", 2048);
        MySavedPicActivity activity = open();
        row(activity, 0).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("tools.app.hdvideoplayer.provider", uri.getAuthority());
        assertEquals(new File(b).getName(), uri.getLastPathSegment());
    }

    // J42: NO keeps the picture, YES deletes it; "No Image Found.." once none is left.
    @Test
    public void deletePictureAfterConfirming() throws IOException {
        // Row 0 is b while b exists; once it is deleted, a moves to row 0. The empty-list toast
        // appears only after the last picture is deleted.
        String a = write("shot_1.jpg", 2048);
        String b = write("shot_2.jpg", 2048);
        MySavedPicActivity activity = open();
        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(b).exists());
        assertEquals(2, activity.picAdapter.getItemCount());
        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(b).exists());
        assertEquals(Arrays.asList(a), MySavedPicActivity.savedPaths);
        assertNull(ShadowToast.getTextOfLatestToast());
        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(a).exists());
        assertEquals(0, activity.picAdapter.getItemCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks the confirmation text before pressing the button, then idles so the deletion and any
     * toast are processed.
     */
    private void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want delete this?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // J43: Back closes the screen with RESULT_OK.
    @Test
    public void backClosesWithResultOk() {
        MySavedPicActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
