package app.listeners;

import android.widget.SeekBar;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Listens to the playback seek bar. Every touch refreshes the
 * hide-controls timer; a user drag seeks the player and updates the
 * current time label; every progress change saves the resume position.
 */
public class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final VideoPlayActivity activity;

    public PlaybackSeekListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // With no player, nothing runs, not even saveResumePosition.
            if (VideoPlayActivity.mediaPlayer == null) return;
            // Only user drags seek. Programmatic progress updates just save the resume position.
            if (fromUser) {
                VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
                // Removing before posting leaves a single pending hide, counted from this change.
                VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);
                int target = progress;
                // progress goes straight to seekTo, which takes milliseconds, so the bar's scale
                // must be milliseconds.
                VideoPlayActivity.mediaPlayer.seekTo(target);
                activity.currentTimeText.setText(VideoPlayActivity.formatTime(target));
            }
            activity.saveResumePosition(activity.position);
        } catch (Exception e) {
            // Ignore; best-effort seek.
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Reset the auto-hide timer so the controls stay visible while
        // the user is interacting with the seek bar.
        VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
        // Removing before posting leaves a single pending hide.
        VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Lifting the finger restarts the timer, so the controls hide resumeDelay after the drag
        // ends.
        VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
        VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);
    }
}
