/*
 * Posts one empty message obtained from the activity's mediaPlayerHandler each time it runs,
 * leaving that handler to do the work on its own looper. It does not reschedule itself.
 */
package app.listeners;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class PlaybackProgressRunnable implements Runnable {
    public final VideoPlayActivity activity;

    public void run() {
        this.activity.mediaPlayerHandler.sendMessage(this.activity.mediaPlayerHandler.obtainMessage());
    }

    public PlaybackProgressRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
