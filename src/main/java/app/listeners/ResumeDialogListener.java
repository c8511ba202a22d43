/*
 * Opens a Yes/No "Resume" dialog from the settings screen and stores the answer in the
 * SHOW_RESUME1 preference.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import common.core.storage.device.preferences.local.PrefsHelper;
import tools.videoplayforiphone.com.Ui.Activities.SetingActivity;

public class ResumeDialogListener implements View.OnClickListener {
    /**
     * Settings activity used as the dialog's context and for preference access.
     */
    public final SetingActivity activity;

    public ResumeDialogListener(SetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "Yes" stores "0", which turns resume on in the player; "No" stores "1", which turns it off.
        new AlertDialog.Builder(activity)
                .setTitle("Resume")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The preference is written only when a button is pressed; cancelling the
                        // dialog leaves the stored value unchanged.
                        PrefsHelper.putString(activity.getApplicationContext(), "SHOW_RESUME1", "1");
                        // AlertDialog buttons also dismiss the dialog on their own, so Yes closes
                        // it without this call.
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsHelper.putString(activity.getApplicationContext(), "SHOW_RESUME1", "0");
                    }
                })
                .show();
    }
}
