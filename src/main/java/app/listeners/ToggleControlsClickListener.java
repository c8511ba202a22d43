package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Toggles the visibility of the backFrame overlay.
 */
public class ToggleControlsClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public ToggleControlsClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // videoVisible tracks the overlay inversely. While it is true, a tap shows backFrame and
        // clears the flag. While it is false, a tap hides backFrame and sets the flag.
        if (activity.videoVisible) {
            activity.backFrame.setVisibility(View.VISIBLE);
            activity.videoVisible = false;
        } else {
            activity.backFrame.setVisibility(View.GONE);
            activity.videoVisible = true;
        }
    }
}
