/*
 * Switches the shared MediaPlayer between playing and paused on each click. The controls' hide
 * timer is restarted first.
 */
package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public PlayPauseClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
        VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);

        if (VideoPlayActivity.mediaPlayer.isPlaying()) {
            VideoPlayActivity.mediaPlayer.pause();
        } else {
            VideoPlayActivity.mediaPlayer.start();
        }

        // Runs after pause or start so that the button reflects the new isPlaying state.
        VideoPlayActivity.updatePlayButton();
    }
}
