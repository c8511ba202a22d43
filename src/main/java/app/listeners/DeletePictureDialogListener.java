/*
 * Confirm handler for deleting one saved picture. It removes the file from disk if it exists,
 * drops its path from the activity's shared static list, and refreshes the picture adapter.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import tools.videoplayforiphone.com.Ui.Activities.MySavedPicActivity;

/** Deletes the picture file at the given position and removes it from the list. */
public class DeletePictureDialogListener implements DialogInterface.OnClickListener {
    private final MySavedPicActivity activity;
    private final int position;

    public DeletePictureDialogListener(MySavedPicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored position must still index the shared list when the click arrives; removing an
        // entry shifts every later entry down by one.
        File file = new File(MySavedPicActivity.savedPaths.get(position));
        if (file.exists()) file.delete();
        // The path is removed even when the file was missing, and the result of delete() is not
        // checked.
        MySavedPicActivity.savedPaths.remove(position);
        activity.picAdapter.notifyDataSetChanged();
        if (MySavedPicActivity.savedPaths.size() == 0) {
            Toast.makeText(activity, "No Image Found..", Toast.LENGTH_SHORT).show();
        }
    }
}
