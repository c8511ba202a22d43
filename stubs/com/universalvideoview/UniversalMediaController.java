// Stand-in for the UniversalVideoView library (com.universalvideoview), which is not served here.
// A small working replacement written from this app's calls only, built on android.widget.VideoView.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Controls laid over a UniversalVideoView: the title at the top, and at the bottom a play/pause
 * button and a full-screen button. Its views are made in code.
 */
public class UniversalMediaController extends FrameLayout {

    private UniversalVideoView videoView;
    private TextView titleView;
    private Button playPauseButton;
    private Button fullscreenButton;

    public UniversalMediaController(Context context) {
        super(context);
        createViews(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        createViews(context);
    }

    private void createViews(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addView(buttons, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playPauseButton = new Button(context);
        playPauseButton.setText("Play");
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        buttons.addView(playPauseButton);

        fullscreenButton = new Button(context);
        fullscreenButton.setText("Full screen");
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (videoView != null) {
                    videoView.setFullscreen(!videoView.fullscreen);
                }
            }
        });
        buttons.addView(fullscreenButton);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    // Called by UniversalVideoView.setMediaController.
    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    // The button offers what a press does: Pause while playing, Play otherwise.
    void showPlaying(boolean playing) {
        playPauseButton.setText(playing ? "Pause" : "Play");
    }

    void showFullscreen(boolean fullscreen) {
        fullscreenButton.setText(fullscreen ? "Exit full screen" : "Full screen");
    }
}
