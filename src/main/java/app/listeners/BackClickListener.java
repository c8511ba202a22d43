/*
 * Click handler that routes any tap on its view to the player screen's back handling, so an
 * on-screen button acts like the system back key.
 */
package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Forwards a click to the activity's {@code onBackPressed()}.
 */
public class BackClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public BackClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
