/*
 * Deletes the video files of every album the user has marked in the folder grid, after a Yes/No
 * confirmation dialog. The Yes handler reads the selection from the adapter that FolderActivity
 * holds statically. It deletes each file through the activity's deleteMediaFile and drops the
 * album from the shared FolderRegistry.albums list. It then rebuilds the adapter's list and
 * selection from that registry and hides the bottom menu. Selected keys are used directly as
 * positions in the registry, so the adapter and the registry must list albums in the same order.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import app.data.FolderRegistry;
import app.model.Album;
import app.video.adapter.FolderAdapter;

import java.io.File;
import java.util.ArrayList;

import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;

public class DeleteClickListener implements View.OnClickListener {

    public final FolderActivity activity;


    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity.activityContext);

        // set title
        alertDialogBuilder.setTitle(" Delete ");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Runs only when Yes is tapped. No cancels the dialog and leaves files,
                    // registry and selection untouched.
                    public void onClick(DialogInterface dialog, int id) {
                        SparseBooleanArray selecteditems = FolderActivity.folderAdapter.selectedItems;
                        int[] selectedPos = new int[selecteditems.size()];

                        StringBuilder message = new StringBuilder();
                        // Keys of the SparseBooleanArray are adapter positions, and keyAt returns
                        // them in ascending order.
                        for (int i = 0; i < selecteditems.size(); i++) {
                            if (selecteditems.valueAt(i) == true) {
                                selectedPos[i] = selecteditems.keyAt(i);
                                message.append(selecteditems.keyAt(i)).append(":");
                            }
                        }

                        // Works from a copy of the registry so each entry of selectedPos keeps
                        // naming the same album while albums are removed from the live list. For
                        // example, with albums A, B, C and positions 0 and 2 selected, removing A
                        // from the live list shifts C to index 1, but the copy still returns C for
                        // index 2.
                        ArrayList<Album> f = new ArrayList<Album>();
                        f.addAll(FolderRegistry.albums);
                        for (int i = 0; i < selectedPos.length; i++) {

                            for (int j = 0; j < f.get(selectedPos[i]).videos.size(); j++) {
                                // Each file is handled on its own. An exception is logged and the
                                // loop moves on to the next video, so one failing file does not
                                // stop the rest.
                                try {
                                    File file = new File(f.get(selectedPos[i]).videos.get(j).path);
                                    // A path that is missing or is a directory is only reported
                                    // with a toast. Its album is still removed from the registry
                                    // after the loop.
                                    if (file.exists() && file.isFile()) {
                                        DeleteClickListener.this.activity.deleteMediaFile(file.getAbsolutePath());
                                    } else {
                                        Toast.makeText(DeleteClickListener.this.activity.getApplicationContext(), "not exits ", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Log.e("TAG", "onClick: errror " + e);
                                }
                            }
                            // removed by object, since indices shift after each removal
                            FolderRegistry.albums.remove(f.get(selectedPos[i]));
                        }
                        FolderAdapter adapter = FolderActivity.folderAdapter;
                        ArrayList<Album> albums = FolderRegistry.albums;
                        // A new list and a new selection map replace the old ones. The list is
                        // then refilled from the registry so the grid shows exactly the albums
                        // that remain.
                        adapter.folders = new ArrayList<>();
                        adapter.selectedItems = new SparseBooleanArray();
                        adapter.folders.addAll(albums);
                        Log.e("TAG", "AddAll: " + albums.size() + " >>> " + adapter.folders.size());
                        adapter.notifyDataSetChanged();
                        DeleteClickListener.this.activity.bottomMenu.setVisibility(View.GONE);
                        // clearSelection runs only while at least one album remains. With an empty
                        // registry, the fresh empty selection map is left as it is.
                        if (FolderRegistry.albums.size() > 0) {
                            FolderActivity.folderAdapter.clearSelection();
                        }
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    public DeleteClickListener(FolderActivity activity) {
        this.activity = activity;
    }
}
