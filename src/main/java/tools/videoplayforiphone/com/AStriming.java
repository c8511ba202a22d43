/*
 * Streams a video whose URL arrives in the VURL intent extra, using a UniversalVideoView driven by
 * a UniversalMediaController titled with the URL's last path segment. Layout sizing is deferred to
 * a StreamingLayoutRunnable posted on the video layout, and onScaleChange switches that layout
 * between full height and normalHeight as the view enters or leaves full screen. The playback
 * position flows through seekPosition: onPause records it, onSaveInstanceState stores it in the
 * bundle and onRestoreInstanceState reads it back and seeks. Back first leaves full screen before
 * closing the screen.
 */
package tools.videoplayforiphone.com;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import app.streaming.StreamingLayoutRunnable;

import tools.app.hdvideoplayer.R;

public class AStriming extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {

    /**
     * Static, so every instance shares it; onCreate overwrites it with the intent extra each time.
     */
    public static String videoUrl = "http://bollywoodmp4.net/videos/2017/nikka-zaildar-2/gaani-nikka-zaildar-2-bollywoodmp4.net.mp4";

    /**
     * This class only reads it, in onScaleChange.
     */
    public int normalHeight;
    public UniversalMediaController mediaController;
    public int seekPosition;
    public boolean isFullscreen;
    public View videoLayout;
    public String videoName;
    public UniversalVideoView videoView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_striming);

        // A missing VURL extra makes this null, and the substring below then throws a
        // NullPointerException.
        videoUrl = getIntent().getStringExtra("VURL");
        videoLayout = findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        // Posting defers the runnable until after onCreate returns and the view is in the UI
        // queue, rather than running it during setup.
        videoLayout.post(new StreamingLayoutRunnable(this));

        videoView.setVideoViewCallback(this);

        // For a URL ending in /videos/clip.mp4 the last slash index plus one gives clip.mp4; with
        // no slash, -1 + 1 = 0 keeps the whole string.
        videoName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);

        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
        }
        videoView.start();
        mediaController.setTitle(videoName);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d("FolderActivity", "onCompletion ");
            }
        });
    }

    /**
     * Full screen gives the video layout the whole height; leaving it restores the 16:9 height.
     */
    public void onScaleChange(boolean isFullscreen) {
        // Kept in the field so onBackPressed knows whether back should leave full screen.
        this.isFullscreen = isFullscreen;
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.height = isFullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : normalHeight;
        videoLayout.setLayoutParams(params);
    }

    public void onBackPressed() {
        if (isFullscreen) {
            // Only asks the view to leave full screen; the activity stays open until the next back
            // press.
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    public void onPause() {
        super.onPause();
        Log.d("FolderActivity", "onPause ");
        // The position is recorded only while the video is playing. Otherwise the previous
        // seekPosition stays.
        if (videoView != null && videoView.isPlaying()) {
            int currentPosition = videoView.getCurrentPosition();
            seekPosition = currentPosition;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onPause mSeekPosition=");
            stringBuilder.append(currentPosition);
            Log.d("FolderActivity", stringBuilder.toString());
            // Paused after the position is read, so the stored value is where playback stopped.
            videoView.pause();
        }
    }

    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onRestoreInstanceState Position=");
        // getInt yields 0 when the key is absent, i.e. playback from the start.
        seekPosition = bundle.getInt("SEEK_POSITION_KEY");
        // This runs after onCreate has already called start(), so playback jumps to the saved
        // position.
        videoView.seekTo(seekPosition);
        stringBuilder.append(seekPosition);
        Log.d("FolderActivity", stringBuilder.toString());
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onSaveInstanceState Position=");
        stringBuilder.append(videoView.getCurrentPosition());
        Log.d("FolderActivity", stringBuilder.toString());
        // The bundle gets seekPosition from the last onPause while playing, not the live position
        // shown in the log line above.
        bundle.putInt("SEEK_POSITION_KEY", seekPosition);
    }
}
