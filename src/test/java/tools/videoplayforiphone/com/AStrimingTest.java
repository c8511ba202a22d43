/*
 * Robolectric tests of the streaming screen, which is opened with a URL in the "VURL" extra. They
 * check that it plays that URL, titles its controller with the URL's last path segment, leaves
 * full screen on the first back press, and keeps the playback position across pause and
 * recreation. open() keeps the ActivityController in a field so a test can step through the
 * lifecycle afterwards.
 */
package tools.videoplayforiphone.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AStrimingTest {
    private static final String URL = "http://example.com/videos/clip.mp4";
    private ActivityController<AStriming> controller;

    private AStriming open(Bundle state) {
        controller = Robolectric.buildActivity(AStriming.class,
                new Intent(RuntimeEnvironment.getApplication(), AStriming.class).putExtra("VURL", URL));
        // setup(state) hands the saved bundle to creation, as the system does when it recreates
        // the activity.
        if (state == null) controller.setup(); else controller.setup(state);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void streamsTheUrlTitledByItsFileNameAndBackLeavesFullScreenFirst() {
        AStriming activity = open(null);
        // The shadowed VideoView records the path it was given, so the URL can be compared
        // directly.
        assertEquals(URL, shadowOf(activity.videoView).getVideoPath());
        assertTrue(activity.videoView.isPlaying());
        ArrayList<View> titles = new ArrayList<>();
        // "clip.mp4" is the last segment of URL, and exactly one view in the controller shows it.
        activity.mediaController.findViewsWithText(titles, "clip.mp4", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());

        // Full screen stretches the video layout to MATCH_PARENT. The first back press puts back
        // normalHeight, a positive pixel height recorded earlier, instead of closing.
        activity.videoView.setFullscreen(true);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.videoLayout.getLayoutParams().height);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.normalHeight > 0);
        assertEquals(activity.normalHeight, activity.videoLayout.getLayoutParams().height);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePositionSurvivesPauseAndSavedState() {
        AStriming activity = open(null);
        // Pausing at 4000 ms stores 4000 in seekPosition.
        activity.videoView.seekTo(4000);
        controller.pause();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(4000, activity.seekPosition);
        // The 9000 ms seek made while paused does not last through resume: the next pause still
        // records 4000.
        activity.videoView.seekTo(9000);
        controller.resume().pause();
        assertEquals(4000, activity.seekPosition);
        Bundle state = new Bundle();
        // The saved bundle carries 4000 into the new activity, and its video view starts at that
        // position.
        controller.saveInstanceState(state).stop().destroy();
        AStriming restored = open(state);
        assertEquals(4000, restored.seekPosition);
        assertEquals(4000, restored.videoView.getCurrentPosition());
    }
}
