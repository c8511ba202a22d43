// Stand-in for the UniversalVideoView library (com.universalvideoview), which is not served here.
// A small working replacement written from this app's calls only, built on android.widget.VideoView.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * A VideoView (setVideoPath, seekTo, start, isPlaying, getCurrentPosition, pause are its own) with
 * a bound UniversalMediaController and a full-screen switch that is reported to a callback.
 */
public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);
    }

    private VideoViewCallback videoViewCallback;
    private UniversalMediaController mediaController;
    boolean fullscreen;
    private int layoutWidth;
    private int layoutHeight;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.videoViewCallback = callback;
    }

    /**
     * Binds the controller to this view: its controls then play, pause and switch full screen here.
     */
    public void setMediaController(UniversalMediaController controller) {
        this.mediaController = controller;
        if (controller != null) {
            controller.setVideoView(this);
        }
    }

    @Override
    public void start() {
        super.start();
        if (mediaController != null) {
            mediaController.showPlaying(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mediaController != null) {
            mediaController.showPlaying(false);
        }
    }

    /**
     * The given listener is still called; at the end the controller offers Play again.
     */
    @Override
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mediaController != null) {
                    mediaController.showPlaying(false);
                }
                if (listener != null) {
                    listener.onCompletion(mediaPlayer);
                }
            }
        });
    }

    /**
     * Full screen makes this view fill its parent; leaving it gives back the layout size. The
     * callback is told.
     */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen != this.fullscreen) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (fullscreen) {
                if (params != null) {
                    layoutWidth = params.width;
                    layoutHeight = params.height;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setLayoutParams(params);
                }
            } else {
                if (params != null) {
                    params.width = layoutWidth;
                    params.height = layoutHeight;
                    setLayoutParams(params);
                }
            }
            this.fullscreen = fullscreen;
        }
        if (mediaController != null) {
            mediaController.showFullscreen(fullscreen);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onScaleChange(fullscreen);
        }
    }
}
