/*
 * Grabs the frame at the current playback position of the playing file and offers it in a preview
 * dialog. A MediaMetadataRetriever stored on the activity reads the frame into the activity's
 * thumbnail field, and the dialog displays it. Cancel only dismisses the dialog. Save writes that
 * bitmap as a JPEG into a folder under external storage, records the path on the activity and asks
 * the media scanner to index it.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

/**
 * Captures the current video frame as a Bitmap, shows a preview
 * dialog, and lets the user save or cancel the screenshot.
 */
public class ScreenshotClickListener implements View.OnClickListener {
    private final VideoPlayActivity activity;

    public ScreenshotClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The position is read once, before the retriever is set up, and it picks the frame that
        // gets captured.
        int currentPosition = VideoPlayActivity.mediaPlayer.getCurrentPosition();
        activity.retriever = new MediaMetadataRetriever();

        activity.retriever.setDataSource(activity.videosList.get(activity.position).path);
        // Position is in milliseconds; the retriever expects microseconds.
        activity.thumbnail = activity.retriever.getFrameAtTime(((long) currentPosition) * 1000);
        // release() declares IOException on newer API levels; it is ignored because the frame
        // bitmap is already held.
        try {
            activity.retriever.release();
        } catch (IOException ignored) {
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through Cancel or Save.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.screenshot_dialog);
        ImageView img_ss = (ImageView) dialog.findViewById(R.id.img_ss);
        img_ss.setImageBitmap(activity.thumbnail);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView txt_save = (TextView) dialog.findViewById(R.id.txt_save);
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap image = activity.thumbnail;
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + "/HD Video Player");
                dir.mkdirs();
                // Names are local time to the second, so two saves within the same second share a
                // name, and the second write overwrites the first file.
                String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
                File outFile = new File(dir, fileName);
                outFile.renameTo(outFile);

                // pathx is the same location as a file URI for the scanner broadcast, while
                // screenshotPath keeps the plain filesystem path.
                String pathx = "file://" + sdCard.getAbsolutePath() + "/HD Video Player/" + fileName;
                activity.screenshotPath = sdCard.getAbsolutePath() + "/HD Video Player/" + fileName;
                // Try-with-resources closes the stream; a failed write is only printed, and the
                // dialog still closes afterwards.
                try (OutputStream fileOS = new FileOutputStream(outFile)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fileOS);
                    fileOS.flush();
                    fileOS.close();
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(pathx)));
                    Toast.makeText(VideoPlayActivity.activity, "path :- " + activity.screenshotPath, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
