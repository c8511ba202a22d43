package tools.videoplayforiphone.com.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tools.app.hdvideoplayer.MediaStoreFake;
import tools.app.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    @Before
    public void setUp() throws Exception {
        MediaStoreFake.install();
        MediaStoreFake.addVideo("Movies", "clip.mp4", 1920, 1080, 3000, 60000, 1000);
        MediaStoreFake.addVideo("Movies", "beach.mp4", 1280, 720, 2000, 30000, 2000);
        MediaStoreFake.addVideo("DCIM/0", "cat.mp4", 640, 360, 1000, 10000, 3000);
    }

    static FolderActivity open() throws Exception {
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        for (int i = 0; i < 50 && activity.albumHelper == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.albumRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return activity;
    }

    @Test
    public void listsFoldersWithTheirVideoCounts() throws Exception {
        FolderActivity activity = open();
        RecyclerView list = activity.albumRecyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.folder_name)).getText()).append('|')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.no_video)).getText()).append(';');
        }
        System.out.println(shown);
    }
}
