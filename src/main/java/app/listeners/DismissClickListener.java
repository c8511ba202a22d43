/*
 * Click handler that closes the dialog given at construction; only the dialog is stored and used,
 * not the activity argument.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;

/** Dismisses the associated dialog. */
public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(GridVideoListActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
