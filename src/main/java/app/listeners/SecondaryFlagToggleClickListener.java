/*
 * Tap handler with the same body as the primary lock toggle: it negates the shared static isLocked
 * flag and passes the new value to the activity's updateLockState.
 */
package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Secondary orientation-lock toggle (same effect as
 * {@link FlagToggleClickListener}).
 */
public class SecondaryFlagToggleClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public SecondaryFlagToggleClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoPlayActivity.isLocked = !VideoPlayActivity.isLocked;
        activity.updateLockState(VideoPlayActivity.isLocked);
    }
}
