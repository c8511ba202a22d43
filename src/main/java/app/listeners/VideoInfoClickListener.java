/*
 * Shows an info dialog for the video at the activity's current position in videosList. The dialog
 * fills in the date, a human-readable size, the resolution, the path and the title, and closes
 * only when its OK text is tapped.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.text.DecimalFormat;

import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class VideoInfoClickListener implements View.OnClickListener {

    public final VideoPlayActivity activity;

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and taps outside do not close it. The OK text's listener
        // is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.info_dialog);
        ((TextView) dialog.findViewById(R.id.txt_date)).setText(this.activity.videosList.get(this.activity.position).date);
        TextView size = (TextView) dialog.findViewById(R.id.txt_size);
        // The size is stored as a decimal string. Non-numeric text throws NumberFormatException
        // before the dialog is shown.
        long sS = Long.parseLong(this.activity.videosList.get(this.activity.position).size);
        double bytes = (double) sS;
        double kilobytes = bytes / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        double terabytes = gigabytes / 1024.0d;
        DecimalFormat dec = new DecimalFormat("0.0");
        // Picks the largest unit whose value is above 1 and formats it with one decimal. For
        // example, 1,572,864 bytes gives 1.5 MB. Exactly 1024 bytes gives a kilobyte value of 1.0,
        // which is not above 1, so it shows 1024.0 B.
        if (terabytes > 1.0d) {
            size.setText(dec.format(terabytes) + " TB");
        } else if (gigabytes > 1.0d) {
            size.setText(dec.format(gigabytes) + " GB");
        } else if (megabytes > 1.0d) {
            size.setText(dec.format(megabytes) + " MB");
        } else if (kilobytes > 1.0d) {
            size.setText(dec.format(kilobytes) + " KB");
        } else {
            size.setText(dec.format(bytes) + " B");
        }
        ((TextView) dialog.findViewById(R.id.txt_resolution)).setText(this.activity.videosList.get(this.activity.position).resolution);
        ((TextView) dialog.findViewById(R.id.txt_location)).setText(this.activity.videosList.get(this.activity.position).path);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText(this.activity.videosList.get(this.activity.position).title);
        ((TextView) dialog.findViewById(R.id.txt_ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public VideoInfoClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
