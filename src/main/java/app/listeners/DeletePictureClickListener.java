/*
 * Asks for confirmation before a saved picture is deleted. A click opens a YES/NO dialog, and its
 * YES handler receives the host activity and the row position that was captured when the row was
 * bound.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.MySavedPicActivity;

public class DeletePictureClickListener implements View.OnClickListener {
    public final SavedPicAdapter adapter;
    /**
     * Row index fixed when the adapter bound the row; it is not looked up again on click.
     */
    public final int position;

    public DeletePictureClickListener(SavedPicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SavedPicAdapter.SavedPicHost host = adapter.callback;
        // The adapter's host must be a MySavedPicActivity; any other SavedPicHost fails this cast
        // with a ClassCastException.
        MySavedPicActivity activity = (MySavedPicActivity) host;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DeletePictureDialogListener(activity, position));
        builder.setNegativeButton("NO", new CancelDialogListener(activity));
        builder.show();
    }
}
