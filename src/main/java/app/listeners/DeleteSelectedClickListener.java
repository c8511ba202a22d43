package app.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.data.FolderRegistry;
import app.model.VideoItem;
import java.io.File;
import java.util.ArrayList;

import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;

/**
 * Pops an "Are you sure?" confirmation dialog. On "Yes" removes the
 * currently-selected videos from the list, deleting the files that exist,
 * then either clears the selection or, when no videos remain, leaves the
 * screen.
 */
public class DeleteSelectedClickListener implements View.OnClickListener {

    private final GridVideoListActivity activity;

    public DeleteSelectedClickListener(GridVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(" Delete ");
        builder.setMessage("Are you sure?");

        // Positive button: actually perform the delete.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Keys are file indexes and values mark selection; only entries with a true value
                // are collected.
                SparseBooleanArray allSelected = activity.videoAdapter.selectedItems;
                int selectedItems = allSelected.size();
                int[] itemsIds = new int[selectedItems];
                ArrayList<VideoItem> videoItems = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < allSelected.size(); i++) {
                    if (allSelected.valueAt(i)) {
                        itemsIds[i] = allSelected.keyAt(i);
                        sb.append(allSelected.keyAt(i));
                        sb.append(":");
                        videoItems.add(GridVideoListActivity.files.get(itemsIds[i]));
                        Log.e("selecteditem", String.valueOf(GridVideoListActivity.files.get(itemsIds[i]).path));
                    }
                }

                // The snapshot keeps indexes stable. Removing from files shifts later positions,
                // so items are looked up in the copy and removed from files by identity.
                ArrayList<VideoItem> arrayList = new ArrayList<>();
                arrayList.addAll(GridVideoListActivity.files);

                for (int i2 = 0; i2 < selectedItems; i2++) {
                    VideoItem item = arrayList.get(itemsIds[i2]);
                    try {
                        File file = new File(arrayList.get(itemsIds[i2]).path);
                        // Only existing regular files go through deleteFromMediaStore. Missing
                        // paths and directories are just dropped from the list, and an exception
                        // keeps the entry.
                        if (file.exists()) {
                            if (file.isFile()) {
                                activity.deleteFromMediaStore(arrayList.get(itemsIds[i2]).path);
                            }
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    // List.remove(Object) drops the first equal element, so each selected item
                    // removes one entry.
                    GridVideoListActivity.files.remove(item);
                }

                // Store the updated video list on the folder entry.
                FolderRegistry.albums.get(Integer.parseInt(activity.groupPos)).videos = GridVideoListActivity.files;
                activity.videoAdapter.notifyDataSetChanged();
                // The bar is hidden because the deleted items can no longer be selected.
                activity.bottomBar.setVisibility(View.GONE);

                // If files remain, the selection is cleared and the screen stays. An empty list
                // leaves the screen.
                if (GridVideoListActivity.files.size() > 0) {
                    activity.videoAdapter.clearSelection();
                    return;
                }
                // No videos left — leave the screen.
                activity.finish();
            }
        };
        builder.setPositiveButton("Yes", positiveListener);

        // Negative button: dismiss without doing anything.
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves every file and list entry untouched.
                dialog.cancel();
            }
        };
        builder.setNegativeButton("No", negativeListener);

        // Nothing is deleted until "Yes" is tapped.
        builder.create().show();
    }
}
