package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import common.core.storage.device.preferences.local.PrefsHelper;
import tools.videoplayforiphone.com.Ui.Activities.SetingActivity;

public class ResumeDialogListener implements View.OnClickListener {
    public final SetingActivity activity;

    public ResumeDialogListener(SetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "No" writes nothing and leaves any earlier "SHOW_RESUME1" value in place.
        new AlertDialog.Builder(activity)
                .setTitle("Resume")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For the positive button, which is DialogInterface.BUTTON_POSITIVE, so
                        // the stored text is always "-1".
                        PrefsHelper.putString(activity.getApplicationContext(), "SHOW_RESUME1", String.valueOf(which));
                    }
                })
                .show();
    }
}
