/*
 * Sizes the player's video layout to full width with a 16:9 height, then sets the static stream
 * URL on the video view and gives that view focus. The runnable writes the computed height into
 * the player's public normalHeight field.
 */
package app.streaming;

import android.view.ViewGroup;

import tools.videoplayforiphone.com.AStriming;

public class StreamingLayoutRunnable implements Runnable {
    public final AStriming player;

    public StreamingLayoutRunnable(AStriming streaming) {
        this.player = streaming;
    }

    public void run() {
        // Height for a 16:9 video at the layout's full width.
        this.player.normalHeight = (int) ((((float) this.player.videoLayout.getWidth()) * 405.0f) / 720.0f);
        ViewGroup.LayoutParams params = this.player.videoLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = this.player.normalHeight;
        this.player.videoLayout.setLayoutParams(params);
        // The path is set only after the layout params are applied, so playback starts in a view
        // that has already been resized.
        this.player.videoView.setVideoPath(AStriming.videoUrl);
        this.player.videoView.requestFocus();
    }
}
