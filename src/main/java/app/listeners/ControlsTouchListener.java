/*
 * Keeps the player's controls visible while they are being touched: every touch event restarts the
 * delayed hide task.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class ControlsTouchListener implements View.OnTouchListener {
    public final VideoPlayActivity activity;

    public ControlsTouchListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
        VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);
        // Returning true consumes the event, so the view's own onTouchEvent, and any click
        // handling that relies on it, does not run for this touch.
        return true;
    }
}
