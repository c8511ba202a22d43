/*
 * Tap handler that flips the player screen's static lock flag and hands the new value to the
 * activity to apply.
 */
package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Toggles the orientation lock flag and applies the new state.
 */
public class FlagToggleClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public FlagToggleClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so this flip is also seen by the secondary lock toggle.
        VideoPlayActivity.isLocked = !VideoPlayActivity.isLocked;
        activity.updateLockState(VideoPlayActivity.isLocked);
    }
}
