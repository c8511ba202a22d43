/*
 * Robolectric tests of the GetFileList service against MediaStoreFake, seeded with four videos:
 * three in "Movies" and one in "Camera". The service hands its reads to the static executor
 * GetFileList.worker. start() returns the future of an empty task submitted after the start
 * command. That future completes after the reads only while the worker runs its tasks one at a
 * time, in the order submitted.
 */
package tools.videoplayforiphone.com.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.VideoItem;
import tools.app.hdvideoplayer.MediaStoreFake;

@RunWith(RobolectricTestRunner.class)
public class GetFileListTest {
    private String zeta;

    @Before
    public void setUp() throws Exception {
        MediaStoreFake.install();
        // The zeta path is kept so its row can be compared with what the loader reports. The video
        // is 640x360, 3000 bytes, 5000 ms long, and was added at 1700000000 s.
        zeta = MediaStoreFake.addVideo("Movies", "zeta.mp4", 640, 360, 3000, 5000, 1700000000L);
        MediaStoreFake.addVideo("Camera", "clip.mp4", 1280, 720, 2000, 4000, 1700000100L);
        MediaStoreFake.addVideo("Movies", "Alpha.mp4", 640, 360, 1000, 7000, 1700000200L);
        MediaStoreFake.addVideo("Movies", "beta.mp4", 640, 360, 2000, 6000, 1700000300L);
    }

    // Starts the service; the future is done once the worker has finished the reads.
    private Future<?> start(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetFileList.class);
        if (action != null) {
            intent.putExtra("action", action);
        }
        // startCommand takes flags 0 and start id 1.
        Robolectric.buildService(GetFileList.class, intent).create().startCommand(0, 1);
        return GetFileList.worker.submit(() -> { });
    }

    // J47: "tools" reads the videos and each of the 2 folders' lists, off the main thread, "photo" and
    // "album" the images; a missing or unknown action reads nothing. Every cursor is closed.
    @Test
    public void actionsReadTheMediaStore() throws Exception {
        // A task that blocks the worker for up to 5 s holds the service's reads behind it. Zero
        // queries before countDown shows the reads do not run on the thread that started the
        // service.
        CountDownLatch held = new CountDownLatch(1);
        GetFileList.worker.submit(() -> held.await(5, TimeUnit.SECONDS));
        Future<?> done = start("tools");
        assertEquals(0, MediaStoreFake.queried.size());
        held.countDown();
        done.get();
        // 3 = one query for all videos, plus one for each of the two folders, Movies and Camera.
        assertEquals(3, Collections.frequency(MediaStoreFake.queried, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        for (String action : new String[]{"photo", "album"}) {
            // The list is cleared before each action, so each check sees only that action's single
            // images query.
            MediaStoreFake.queried.clear();
            start(action).get();
            assertEquals(Arrays.asList(MediaStore.Images.Media.EXTERNAL_CONTENT_URI), MediaStoreFake.queried);
        }
        MediaStoreFake.queried.clear();
        start(null).get();
        start("music").get();
        assertEquals(0, MediaStoreFake.queried.size());
        // cursors collects the answers from every action in this test, including the empty images
        // answers, and each one must be closed.
        for (Cursor cursor : MediaStoreFake.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    // getVideosForBucket gives one folder's videos sorted by display name, case ignored.
    @Test
    public void videosForBucketSortedByName() {
        List<VideoItem> videos = GetFileList.getVideosForBucket(RuntimeEnvironment.getApplication(),
                String.valueOf("Movies".hashCode()));
        List<String> names = new ArrayList<>();
        for (VideoItem video : videos) {
            names.add(video.displayName);
            assertEquals("Movies", video.bucketName);
        }
        // zeta sorts last. The loader is expected to copy its duration as 5000 ms, its size as the
        // text "3000", and to leave thumbnail unset.
        assertEquals(Arrays.asList("Alpha.mp4", "beta.mp4", "zeta.mp4"), names);
        VideoItem last = videos.get(2);
        assertEquals(zeta, last.path);
        assertEquals(5000, last.duration);
        assertEquals("3000", last.size);
        assertNull(last.thumbnail);
    }
}
