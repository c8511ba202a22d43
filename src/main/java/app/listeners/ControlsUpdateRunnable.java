/*
 * Runnable that calls the player screen's static controls toggle once each time it is run.
 */
package app.listeners;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Calls {@link VideoPlayActivity#toggleControls()} when run.
 */
public final class ControlsUpdateRunnable implements Runnable {
    @Override
    public void run() {
        VideoPlayActivity.toggleControls();
    }
}
