/*
 * Tap handler that moves playback five seconds back, clamping at the start, and then refreshes the
 * current-time label.
 */
package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Seeks the current playback backward by 5 seconds.
 */
public class RewindClickListener implements View.OnClickListener {
    private static final int SKIP_INTERVAL_MS = 5000;

    private final VideoPlayActivity activity;

    public RewindClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At 3000 ms the target would be -2000, so any position up to 5000 seeks to 0; at 12000 ms
        // the seek goes to 7000.
        if (VideoPlayActivity.mediaPlayer.getCurrentPosition() <= SKIP_INTERVAL_MS) {
            VideoPlayActivity.mediaPlayer.seekTo(0);          // Clamp to start
        } else {
            VideoPlayActivity.mediaPlayer.seekTo(VideoPlayActivity.mediaPlayer.getCurrentPosition() - SKIP_INTERVAL_MS);
        }
        // The label is formatted from the player's position read after the seek request.
        activity.currentTimeText.setText(
                VideoPlayActivity.formatTime(VideoPlayActivity.mediaPlayer.getCurrentPosition()));
    }
}
