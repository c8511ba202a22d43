/*
 * Dialog button handler for the saved-pictures screen that cancels whichever dialog raised the
 * click, whatever button index arrives.
 */
package app.listeners;

import android.content.DialogInterface;

import tools.videoplayforiphone.com.Ui.Activities.MySavedPicActivity;

/** Cancels the dialog. */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(MySavedPicActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
