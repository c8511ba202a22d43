package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.streaming.data.NetworkChecker;
import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.AStriming;
import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;

/**
 * Handles the confirmation of the dialog that asks for a video URL.
 *
 * <p>Reads the text the user typed, validates it, then either launches
 * {@link AStriming} to stream the video or shows a "no network"
 * dialog if the device is offline.</p>
 */
public class UrlInputClickListener implements View.OnClickListener {

    private final GridVideoListActivity activity;
    private final EditText urlInput;
    private final Dialog dialog;

    public UrlInputClickListener(GridVideoListActivity activity, EditText urlInput, Dialog dialog) {
        this.activity = activity;
        this.urlInput = urlInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean isValidUrl;
        // A fresh NetworkChecker is built on every confirm, so the stored flag reflects
        // connectivity at the moment of the tap.
        activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
        activity.isConnected = activity.networkChecker.isConnected();

        if (activity.isConnected) {
            String videoUrl = urlInput.getText().toString();
            // Empty text and strings rejected by URLUtil both count as invalid, and only a valid
            // URL starts streaming.
            if (!TextUtils.isEmpty(videoUrl) && URLUtil.isValidUrl(videoUrl)) {
                isValidUrl = true;
            } else {
                isValidUrl = false;
            }
            if (isValidUrl) {
                Intent intent = new Intent(activity.context, AStriming.class);
                // The URL travels under the "VURL" extra, tagged with type "URL".
                intent.putExtra("VURL", videoUrl);
                intent.putExtra("type", "URL");
                activity.startActivityForResult(intent, 0);
            } else {
                Toast.makeText(activity.context, "Video url is invalid.", Toast.LENGTH_SHORT).show();
            }
            // The input dialog closes whether or not the URL was accepted. In the offline branch
            // it stays open behind the no-network dialog.
            dialog.dismiss();

        } else {
            // No network — show a "you are offline" dialog with a retry button.
            Dialog noNetworkDialog = new Dialog(activity);
            noNetworkDialog.setContentView(R.layout.dialog_not_connected);
            TextView retryButton = (TextView) noNetworkDialog.findViewById(R.id.dialogButtonOK);
            // Retry re-runs the connectivity check on the activity.
            retryButton.setOnClickListener(new ConnectivityRefreshClickListener(activity, noNetworkDialog));
            noNetworkDialog.show();
        }
    }
}
