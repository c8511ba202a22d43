/*
 * Switches the player between portrait and fullscreen landscape on each tap, and the activity's
 * isLandscapeOrientation flag picks the direction. Going to portrait clears the fullscreen window
 * flag and sizes the video to its native pixel dimensions. Going to landscape fits the video
 * inside the display while keeping its aspect ratio, then sets the fullscreen flag and requests
 * sensor landscape. Both paths write the shared static layout params and resize the shared surface
 * view.
 */
package app.listeners;

import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Toggles between landscape (fullscreen) and portrait
 * (normal window, status bar visible) when the fullscreen button is tapped.
 */
public class FullscreenClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public FullscreenClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Re-posting the hide-controls runnable keeps the controls visible for a full resumeDelay
        // after this tap, instead of letting an earlier post hide them sooner.
        VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
        VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);

        if (activity.isLandscapeOrientation) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            activity.isLandscapeOrientation = false;
            activity.fullScreen.setImageResource(R.mipmap.ic_fullscreen);

            // Any exception while reading the video size is swallowed and the layout is left as it
            // was; the portrait orientation has already been requested.
            try {
                int videoWidth = VideoPlayActivity.mediaPlayer.getVideoWidth();
                int videoHeight = VideoPlayActivity.mediaPlayer.getVideoHeight();
                VideoPlayActivity.videoLayoutParams.width = videoWidth;
                VideoPlayActivity.videoLayoutParams.height = videoHeight;
                VideoPlayActivity.surfaceView.setVideoSize(videoWidth, videoHeight);
                VideoPlayActivity.surfaceView.invalidate();
            } catch (Exception e) {
            }
            return;
        }

        int videoWidth2 = VideoPlayActivity.mediaPlayer.getVideoWidth();
        int videoHeight2 = VideoPlayActivity.mediaPlayer.getVideoHeight();
        Log.e("TAG", "setVideDisplay: " + videoWidth2 + " ?? " + videoHeight2);
        float f2 = (float) videoWidth2 / videoHeight2;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i3 = displayMetrics.widthPixels;
        int i4 = displayMetrics.heightPixels;
        // Fill the width when the video is wider than the screen: a 2350x1000 video (ratio 2.35)
        // on a 1920x1080 display (about 1.78) gets width 1920 and height (int)(1920/2.35) = 817; a
        // narrower video fills the height instead.
        if (f2 > (float) i3 / i4) {
            VideoPlayActivity.videoLayoutParams.width = i3;
            VideoPlayActivity.videoLayoutParams.height = (int) (i3 / f2);
        } else {
            VideoPlayActivity.videoLayoutParams.width = (int) (i4 * f2);
            VideoPlayActivity.videoLayoutParams.height = i4;
        }
        VideoPlayActivity.surfaceView.setVideoSize(VideoPlayActivity.videoLayoutParams.width, VideoPlayActivity.videoLayoutParams.height);
        VideoPlayActivity.surfaceView.invalidate();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.isLandscapeOrientation = true;
        activity.fullScreen.setImageResource(R.mipmap.ic_fullscreen);
    }
}
