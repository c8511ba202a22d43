/*
 * Steps playback back one entry in videosList, in the same way the next-track listener steps
 * forward. It restarts the hide timer, decrements position, and reloads the shared MediaPlayer,
 * seek bars and title. It leaves the screen instead when position drops below 0 or the list is
 * empty or blocked. If loading throws, a dialog says the video can't play, and either confirming
 * or cancelling it steps back one more entry, which is prepared but not started.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import app.data.FolderRegistry;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class PreviousClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public PreviousClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
            VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);

            // The button is refreshed here, before the track changes, so it reflects the player's
            // state at the time of the tap.
            VideoPlayActivity.updatePlayButton();

            // The decrement comes first: from position 0 it gives -1, and the screen closes
            // without touching the player.
            activity.position--;
            if (activity.position < 0) {
                activity.onBackPressed();
                return;
            }

            // Only an empty list is tested here; the negative-position case has already returned
            // above.
            if (activity.videosList.size() > 0 && !FolderRegistry.isBlocked) {
                VideoPlayActivity.mediaPlayer.reset();
                VideoPlayActivity.mediaPlayer.setDataSource(activity.videosList.get(activity.position).path);
                VideoPlayActivity.mediaPlayer.prepare();
                VideoPlayActivity.mediaPlayer.start();

                VideoPlayActivity.progressSeekBar.setProgress(0);
                VideoPlayActivity.progressSeekBar.setMax(VideoPlayActivity.mediaPlayer.getDuration());

                VideoPlayActivity.progressSeekBar1.setProgress(0);
                VideoPlayActivity.progressSeekBar1.setMax(VideoPlayActivity.mediaPlayer.getDuration());

                activity.titleText.setText(activity.videosList.get(activity.position).title);

                new Thread(activity).start();
            } else {
                activity.onBackPressed();
            }
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The title comes from the entry at the already-decremented position, which is the one
            // that failed to load.
            builder.setTitle(activity.videosList.get(activity.position).title);
            builder.setMessage("This video can't play");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Confirming skips past the entry that failed: if entry 3 failed, position
                        // goes to 2 and that file is prepared on the surface holder but not
                        // started.
                        activity.position--;
                        if (activity.position >= 0) {
                            VideoPlayActivity.mediaPlayer.reset();
                            VideoPlayActivity.mediaPlayer.setDataSource(activity.videosList.get(activity.position).path);
                            Log.d(activity.TAG, "intentData: " + activity.position + "     " + activity.videosList.get(activity.position).path);
                            VideoPlayActivity.mediaPlayer.setDisplay(activity.surfaceHolder);
                            VideoPlayActivity.mediaPlayer.prepare();
                            activity.titleText.setText(activity.videosList.get(activity.position).title);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // These steps run even when position fell below 0 or loading failed, so the
                    // bars take whatever duration the player reports in that state.
                    VideoPlayActivity.surfaceView.requestFocus();
                    VideoPlayActivity.progressSeekBar.setProgress(0);
                    VideoPlayActivity.progressSeekBar1.setProgress(0);
                    VideoPlayActivity.progressSeekBar.setMax(VideoPlayActivity.mediaPlayer.getDuration());
                    VideoPlayActivity.progressSeekBar1.setMax(VideoPlayActivity.mediaPlayer.getDuration());
                    new Thread(activity).start();
                    VideoPlayActivity.updatePlayButton();
                }
            });
            // Cancelling the dialog, for example with the back key, runs the same step back as
            // pressing ok.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        activity.position--;
                        // From position 0 this gives -1 and skips loading, but the seek bar,
                        // thread and button steps below still run.
                        if (activity.position >= 0) {
                            VideoPlayActivity.mediaPlayer.reset();
                            VideoPlayActivity.mediaPlayer.setDataSource(activity.videosList.get(activity.position).path);
                            Log.d(activity.TAG, "intentData: " + activity.position + "     " + activity.videosList.get(activity.position).path);
                            VideoPlayActivity.mediaPlayer.setDisplay(activity.surfaceHolder);
                            VideoPlayActivity.mediaPlayer.prepare();
                            activity.titleText.setText(activity.videosList.get(activity.position).title);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    VideoPlayActivity.surfaceView.requestFocus();
                    VideoPlayActivity.progressSeekBar.setProgress(0);
                    VideoPlayActivity.progressSeekBar1.setProgress(0);
                    VideoPlayActivity.progressSeekBar.setMax(VideoPlayActivity.mediaPlayer.getDuration());
                    VideoPlayActivity.progressSeekBar1.setMax(VideoPlayActivity.mediaPlayer.getDuration());
                    new Thread(activity).start();
                    VideoPlayActivity.updatePlayButton();
                }
            });
            builder.show();
        }
    }
}
