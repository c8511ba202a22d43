/*
 * Handles taps on the video player's aspect-ratio control. Each tap restarts the controls'
 * auto-hide timer and then resizes the surface according to the activity's ratioMode. The mode
 * then advances to the next step. The sizing changes static player state held by VideoPlayActivity
 * (mediaPlayer, videoLayoutParams, surfaceView, uiHandler), so the player listeners here all work
 * on the same objects. Each case also swaps the zoom icon.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import common.util.text.builder.StringBuilderFactory;
import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Cycles the surface through four sizes on each tap, with ratioMode going 0, 1, 2, 3, then back
 * to 0.
 */
public class AspectRatioClickListener implements View.OnClickListener {
    /**
     * Activity whose ratioMode, zoom icon, resumeDelay and window metrics every tap reads or
     * writes.
     */
    public final VideoPlayActivity activity;

    public AspectRatioClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pending hide task is removed before it is posted again, which restarts the countdown
        // so the controls stay up for a full resumeDelay after this tap. Without the removal, an
        // earlier post would still hide them early.
        VideoPlayActivity.uiHandler.removeCallbacks(VideoPlayActivity.hideControlsRunnable);
        VideoPlayActivity.uiHandler.postDelayed(VideoPlayActivity.hideControlsRunnable, activity.resumeDelay);

        // Logs the mode as it was before this tap changes it.
        Log.d(activity.TAG, StringBuilderFactory.create("onClick: countdsds  ").append(activity.ratioMode).toString());

        // Exceptions are swallowed; one before the increment keeps ratioMode, so the next tap
        // retries the same mode.
        try {
            // A ratioMode outside 0..3 matches no case and changes nothing.
            switch (activity.ratioMode) {
                case 0:
                    // Mode 0 uses the video's native pixel size, whatever the screen size, so a
                    // 1920x1080 video gets a 1920x1080 surface. The layout params and the
                    // surface's video size are set to the same pair so they agree.
                    int videoWidth = VideoPlayActivity.mediaPlayer.getVideoWidth();
                    int videoHeight = VideoPlayActivity.mediaPlayer.getVideoHeight();
                    VideoPlayActivity.videoLayoutParams.width = videoWidth;
                    VideoPlayActivity.videoLayoutParams.height = videoHeight;
                    VideoPlayActivity.surfaceView.setVideoSize(videoWidth, videoHeight);
                    VideoPlayActivity.surfaceView.invalidate();
                    activity.zoom.setImageResource(R.drawable.scale);
                    activity.ratioMode++;
                    break;
                case 1:
                    int mVideoWidth = VideoPlayActivity.mediaPlayer.getVideoWidth();
                    int mVideoHeight = VideoPlayActivity.mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + mVideoWidth + " ?? " + mVideoHeight);
                    // Fits the whole video inside the screen while keeping its shape. If the video
                    // is wider than the screen in proportion, the width fills the screen and the
                    // height is scaled down; otherwise the height fills it. For example, a
                    // 1920x1080 video (1.78) on a 1080x2340 portrait screen (0.46) becomes 1080
                    // wide and 1080 / 1.78 = 607 high.
                    float videoProportion = (float) mVideoWidth / (float) mVideoHeight;
                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int widths = dm.widthPixels;
                    int heights = dm.heightPixels;
                    float displayProportion = (float) widths / (float) heights;
                    // With a 0x0 video size the ratio is NaN, this comparison is false, and the
                    // else branch gives width 0 and the full screen height.
                    if (videoProportion > displayProportion) {
                        VideoPlayActivity.videoLayoutParams.width = widths;
                        VideoPlayActivity.videoLayoutParams.height = (int) ((float) widths / videoProportion);
                    } else {
                        VideoPlayActivity.videoLayoutParams.width = (int) (videoProportion * (float) heights);
                        VideoPlayActivity.videoLayoutParams.height = heights;
                    }
                    VideoPlayActivity.surfaceView.setVideoSize(VideoPlayActivity.videoLayoutParams.width, VideoPlayActivity.videoLayoutParams.height);
                    VideoPlayActivity.surfaceView.invalidate();
                    activity.zoom.setImageResource(R.drawable.original);
                    activity.ratioMode++;
                    break;
                case 2:
                    int mVideoWidth1 = VideoPlayActivity.mediaPlayer.getVideoWidth();
                    // Mode 2 uses five times the native size, so a 640x360 video gets a 3200x1800
                    // surface, which can be larger than the screen.
                    mVideoWidth1 = mVideoWidth1 * 5;
                    int mVideoHeightnew = VideoPlayActivity.mediaPlayer.getVideoHeight();
                    mVideoHeightnew = mVideoHeightnew * 5;
                    VideoPlayActivity.videoLayoutParams.width = mVideoWidth1;
                    VideoPlayActivity.videoLayoutParams.height = mVideoHeightnew;
                    VideoPlayActivity.surfaceView.setVideoSize(mVideoWidth1, mVideoHeightnew);
                    VideoPlayActivity.surfaceView.invalidate();
                    activity.zoom.setImageResource(R.drawable.zoom);
                    activity.ratioMode++;
                    break;
                case 3:
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    // 4:3 box fitted to the shorter screen side
                    if (width < height) {
                        // Integer division runs before the multiply, so the result is a multiple
                        // of 3: a 1080-wide portrait screen gives 1080 / 4 * 3 = 810 high.
                        height = width / 4 * 3;
                    } else {
                        // In landscape the width follows the height, e.g. 2340x1080 becomes 1440
                        // wide and 1080 high.
                        width = height / 3 * 4;
                    }

                    VideoPlayActivity.videoLayoutParams.width = width;
                    VideoPlayActivity.videoLayoutParams.height = height;
                    VideoPlayActivity.surfaceView.setVideoSize(width, height);
                    VideoPlayActivity.surfaceView.invalidate();
                    activity.zoom.setImageResource(R.mipmap.ic_ratio);
                    activity.ratioMode = 0;
                    break;
            }
        } catch (Exception ignored) {
        }
    }
}
