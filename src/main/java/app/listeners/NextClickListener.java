/*
 * Moves playback to the next entry in the activity's videosList. It restarts the hide timer,
 * increments position, reloads the shared MediaPlayer with the new path, resets both seek bars and
 * the title, and starts a new thread on the activity. Past the last entry, or while
 * FolderRegistry.isBlocked is set, it leaves the screen instead. Any exception shows the
 * activity's playback error.
 */
package app.listeners;

import android.view.View;

import app.data.FolderRegistry;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class NextClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public NextClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
            VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);

            // position is incremented before the bounds check and is not restored when the check
            // fails or loading throws. For example, at the last of 5 entries it becomes 5.
            activity.position++;

            if (activity.videosList.size() > activity.position && !FolderRegistry.isBlocked) {
                // reset() puts the player back in its idle state so that setDataSource can be
                // called again. prepare() is synchronous and blocks the UI thread until the file
                // is ready.
                VideoPlayActivity.mediaPlayer.reset();
                VideoPlayActivity.mediaPlayer.setDataSource(activity.videosList.get(activity.position).path);
                VideoPlayActivity.mediaPlayer.prepare();
                VideoPlayActivity.mediaPlayer.start();
                VideoPlayActivity.updatePlayButton();

                VideoPlayActivity.progressSeekBar.setProgress(0);
                // Both bars take the duration in milliseconds as their max, so their progress
                // values are positions in milliseconds.
                VideoPlayActivity.progressSeekBar.setMax(VideoPlayActivity.mediaPlayer.getDuration());

                VideoPlayActivity.progressSeekBar1.setProgress(0);
                VideoPlayActivity.progressSeekBar1.setMax(VideoPlayActivity.mediaPlayer.getDuration());

                activity.titleText.setText(activity.videosList.get(activity.position).title);

                // The activity itself is the Runnable; a fresh thread is started on every track
                // change.
                new Thread(activity).start();

            } else {
                activity.onBackPressed();
            }
        } catch (Exception e) {
            activity.showPlaybackError();
        }
    }
}
