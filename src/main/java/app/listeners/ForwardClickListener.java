package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Seeks the current playback forward by 5 seconds.
 * Symmetric with {@link RewindClickListener} — clamps to the video
 * duration so the user can&rsquo;t seek past the end.
 */
public class ForwardClickListener implements View.OnClickListener {
    private static final int SKIP_INTERVAL_MS = 5000;

    private final VideoPlayActivity activity;

    public ForwardClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If 5000 ms past the current position reaches or passes the duration, the seek lands
        // exactly on the duration. At 58000 of 60000 ms it seeks to 60000, and at 40000 it seeks
        // to 45000.
        if (VideoPlayActivity.mediaPlayer.getCurrentPosition() + SKIP_INTERVAL_MS >= VideoPlayActivity.mediaPlayer.getDuration()) {
            VideoPlayActivity.mediaPlayer.seekTo(VideoPlayActivity.mediaPlayer.getDuration());           // Clamp to end
        } else {
            VideoPlayActivity.mediaPlayer.seekTo(VideoPlayActivity.mediaPlayer.getCurrentPosition() + SKIP_INTERVAL_MS);
        }
        // The label reads the position back from the player after the seek.
        activity.currentTimeText.setText(
                VideoPlayActivity.formatTime(VideoPlayActivity.mediaPlayer.getCurrentPosition()));
    }
}
