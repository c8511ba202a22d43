/*
 * Handles a dialog button by opening the system screen where the user can let this app modify
 * system settings, targeted at the app's own package with a package: URI. The same URI is given to
 * the constructor and set again with setData. The button index is ignored.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;

public class FolderWriteSettingsListener implements DialogInterface.OnClickListener {

    public final FolderActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse(new StringBuilder().append("package:").append(this.activity.getPackageName()).toString()));
        intent.setData(Uri.parse(new StringBuilder().append("package:").append(this.activity.getPackageName()).toString()));
        this.activity.startActivity(intent);
    }

    public FolderWriteSettingsListener(FolderActivity activity) {
        this.activity = activity;
    }
}
