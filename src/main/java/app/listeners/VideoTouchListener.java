/*
 * Turns touches on the video surface into brightness, volume and seek gestures for
 * VideoPlayActivity, after first handing every event to the activity's gesture and scale
 * detectors. A down event records the start point. Each move compares the new point with the last
 * one and applies the change to one control. An up event hides the overlays and restores volume.
 * Three boolean mode fields on the activity lock a swipe to one control until the finger lifts,
 * and every event is reported as consumed.
 */
package app.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class VideoTouchListener implements View.OnTouchListener {

    public final VideoPlayActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see the event before the switch, so their callbacks run for every event
        // whatever the switch does with it.
        this.activity.gestureDetector.onTouchEvent(event);
        float currentX = event.getX();
        float currentY = event.getY();
        this.activity.scaleDetector.onTouchEvent(event);
        // getAction is compared without masking. Pointer events of a second finger carry the
        // pointer index in their high bits, match no case, and only reach the final return.
        switch (event.getAction()) {
            // ACTION_DOWN stores the start point that the first move delta and the
            // tap check are measured from.
            case MotionEvent.ACTION_DOWN:
                this.activity.lastX = currentX;
                this.activity.lastY = currentY;
                this.activity.lastTapX = (int) currentX;
                this.activity.lastTapY = (int) currentY;
                break;
            // ACTION_UP restores the full volume that was muted during seeking,
            // hides all overlays, and sets brightnessMode, volumeMode and seekMode back to true so
            // the next gesture can pick any mode.
            case MotionEvent.ACTION_UP:
                // Any exception while restoring volume or hiding views finishes the activity
                // instead of leaving the player half reset.
                try {
                    VideoPlayActivity.mediaPlayer.setVolume(1.0f, 1.0f);
                    this.activity.brightnessMode = true;
                    this.activity.volumeMode = true;
                    this.activity.seekMode = true;
                    this.activity.zoomPercentText.setVisibility(View.GONE);
                    VideoPlayActivity.brightnessIcon.setVisibility(View.GONE);
                    VideoPlayActivity.brightnessSeekBar.setVisibility(View.GONE);
                    VideoPlayActivity.volumeIcon.setVisibility(View.GONE);
                    VideoPlayActivity.volumeSeekBar.setVisibility(View.GONE);
                    VideoPlayActivity.forwardLayout.setVisibility(View.GONE);
                    VideoPlayActivity.forwardText.setVisibility(View.GONE);
                    if (Math.abs(currentX - this.activity.lastTapX) > 0) {
                        this.activity.isTap = false;
                    } else {
                        if (Math.abs(currentY - this.activity.lastTapY) > 0) {
                            this.activity.isTap = false;
                        }
                    }
                    // Zeroing lastX and lastY means nothing from this gesture feeds a delta before
                    // the next ACTION_DOWN stores fresh values.
                    this.activity.lastX = 0.0f;
                    this.activity.lastY = 0.0f;
                    this.activity.lastTapX = 0;
                    this.activity.isTap = true;
                    break;
                } catch (Exception e) {
                    this.activity.finish();
                    break;
                }
            // ACTION_MOVE: deltas are taken from the previous move, not from the down
            // point, so each event applies only new movement. For example, 100 then 110 then 125
            // gives deltas of 10 and 15.
            case MotionEvent.ACTION_MOVE:
                float deltaX = currentX - this.activity.lastX;
                float deltaY = currentY - this.activity.lastY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // 1 = vertical swipe (brightness / volume), 0 = horizontal swipe (seek)
                int expectedAction = 0;
                // Classifies the move by which axis changed more. Equal change on both axes counts
                // as horizontal, and 3 px across with 8 px down counts as vertical. When either
                // delta is exactly zero, the event returns early without updating lastX and lastY,
                // so that movement is added to the next delta.
                if (absDeltaX > 0 && absDeltaY > 0) {
                    if (absDeltaX < absDeltaY) {
                        expectedAction = 1;
                    }
                } else if (absDeltaX < 0 && absDeltaY > 0) {
                    expectedAction = 1;
                } else if (absDeltaX <= 0 || absDeltaY >= 0) {
                    return true;
                }
                if (expectedAction != 0) {
                    // The first branch taken in a gesture locks it in. Brightness clears
                    // volumeMode and seekMode, volume clears brightnessMode and seekMode, and seek
                    // clears brightnessMode and volumeMode, until ACTION_UP resets all three.
                    if ((currentX < this.activity.screenWidth / 2) && this.activity.brightnessMode) {
                        // If either control overlay is showing, updatePlayButton runs and both
                        // overlays become INVISIBLE, which keeps their layout space. The volume
                        // and seek branches do the same.
                        if (VideoPlayActivity.bottomControl.getVisibility() == View.VISIBLE || VideoPlayActivity.titleContainer.getVisibility() == View.VISIBLE) {
                            VideoPlayActivity.updatePlayButton();
                            VideoPlayActivity.bottomControl.setVisibility(View.INVISIBLE);
                            VideoPlayActivity.titleContainer.setVisibility(View.INVISIBLE);
                        }
                        this.activity.zoomPercentText.setVisibility(View.GONE);
                        VideoPlayActivity.brightnessIcon.setVisibility(View.VISIBLE);
                        VideoPlayActivity.brightnessSeekBar.setVisibility(View.VISIBLE);
                        VideoPlayActivity.volumeIcon.setVisibility(View.GONE);
                        VideoPlayActivity.volumeSeekBar.setVisibility(View.GONE);
                        VideoPlayActivity.forwardLayout.setVisibility(View.GONE);
                        VideoPlayActivity.forwardText.setVisibility(View.GONE);
                        this.activity.brightnessMode = true;
                        this.activity.volumeMode = false;
                        this.activity.seekMode = false;
                        // Below Android 6.0 brightness is changed directly. From 6.0 on,
                        // Settings.System.canWrite must be true; otherwise a non-cancelable dialog
                        // offers the system settings screen and this move changes nothing.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // Screen y grows downward, so a finger moving down gives a positive
                            // deltaY and dims the screen, and moving up brightens it.
                            if (deltaY > 0) {
                                this.activity.decreaseBrightness();
                            } else if (deltaY < 0) {
                                this.activity.increaseBrightness();
                            }
                        } else if (!Settings.System.canWrite(this.activity.getApplicationContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                            builder.setTitle("Important!");
                            builder.setCancelable(false);
                            builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
                            WriteSettingsDialogListener listener = new WriteSettingsDialogListener(this.activity);
                            builder.setPositiveButton("OK", listener);
                            builder.create().show();
                        } else if (deltaY > 0) {
                            this.activity.decreaseBrightness();
                        } else if (deltaY < 0) {
                            this.activity.increaseBrightness();
                        }
                    } else if (this.activity.volumeMode) {
                        if (VideoPlayActivity.bottomControl.getVisibility() == View.VISIBLE || VideoPlayActivity.titleContainer.getVisibility() == View.VISIBLE) {
                            VideoPlayActivity.updatePlayButton();
                            VideoPlayActivity.bottomControl.setVisibility(View.INVISIBLE);
                            VideoPlayActivity.titleContainer.setVisibility(View.INVISIBLE);
                        }
                        this.activity.zoomPercentText.setVisibility(View.GONE);
                        VideoPlayActivity.volumeIcon.setVisibility(View.VISIBLE);
                        VideoPlayActivity.volumeSeekBar.setVisibility(View.VISIBLE);
                        VideoPlayActivity.brightnessIcon.setVisibility(View.GONE);
                        VideoPlayActivity.brightnessSeekBar.setVisibility(View.GONE);
                        VideoPlayActivity.forwardLayout.setVisibility(View.GONE);
                        VideoPlayActivity.forwardText.setVisibility(View.GONE);
                        this.activity.brightnessMode = false;
                        this.activity.volumeMode = true;
                        this.activity.seekMode = false;
                        // Moving up raises and moving down lowers the volume by this move's
                        // absolute distance; for example, a 12 px upward step calls
                        // increaseVolume(12).
                        if (deltaY <= 0) {
                            if (deltaY < 0) {
                                this.activity.increaseVolume(absDeltaY);
                            }
                        } else {
                            this.activity.decreaseVolume(absDeltaY);
                        }
                    }
                } else if (this.activity.seekMode) {
                    if (VideoPlayActivity.bottomControl.getVisibility() == View.VISIBLE || VideoPlayActivity.titleContainer.getVisibility() == View.VISIBLE) {
                        VideoPlayActivity.updatePlayButton();
                        VideoPlayActivity.bottomControl.setVisibility(View.INVISIBLE);
                        VideoPlayActivity.titleContainer.setVisibility(View.INVISIBLE);
                    }
                    this.activity.zoomPercentText.setVisibility(View.GONE);
                    VideoPlayActivity.brightnessIcon.setVisibility(View.GONE);
                    VideoPlayActivity.brightnessSeekBar.setVisibility(View.GONE);
                    VideoPlayActivity.volumeIcon.setVisibility(View.GONE);
                    VideoPlayActivity.volumeSeekBar.setVisibility(View.GONE);
                    VideoPlayActivity.forwardLayout.setVisibility(View.VISIBLE);
                    VideoPlayActivity.forwardText.setVisibility(View.VISIBLE);
                    this.activity.brightnessMode = false;
                    this.activity.volumeMode = false;
                    this.activity.seekMode = true;
                    // Muting on every seek move keeps the player silent even while the finger
                    // pauses without lifting.
                    VideoPlayActivity.mediaPlayer.setVolume(0, 0);
                    // Rightward movement seeks forward and leftward movement seeks backward by
                    // absDeltaX, so a 20 px drag to the left calls seekBackward(20).
                    if (deltaX > 0) {
                        this.activity.seekForward(absDeltaX);
                    } else if (deltaX < 0) {
                        this.activity.seekBackward(absDeltaX);
                    }
                }
                this.activity.lastX = currentX;
                this.activity.lastY = currentY;
                break;
        }
        return true;
    }

    public VideoTouchListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
