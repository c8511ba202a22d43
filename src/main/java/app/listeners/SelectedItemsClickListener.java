/*
 * Walks the folder adapter's selection. For each selected album position, it adds the size strings
 * of that album's videos into a running long total and records the album's video count.
 */
package app.listeners;

import android.util.SparseBooleanArray;
import android.view.View;

import app.data.FolderRegistry;
import app.model.Album;

import java.util.ArrayList;

import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;

public class SelectedItemsClickListener implements View.OnClickListener {


    public void onClick(View v) {
        SparseBooleanArray selecteditems = FolderActivity.folderAdapter.selectedItems;

        int[] selectedPos = new int[selecteditems.size()];

        ArrayList<Album> f = new ArrayList<Album>();
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < selecteditems.size(); i++) {
            if (selecteditems.valueAt(i) == true) {
                selectedPos[i] = selecteditems.keyAt(i);
                message.append(selecteditems.keyAt(i)).append(":");
                f.add(FolderRegistry.albums.get(i));
            }
        }
        long aLong = 0;
        long kMovie = 0;
        for (int i = 0; i < selectedPos.length; i++) {

            // Positions are looked up in the live FolderRegistry.albums, so they must match the
            // adapter's order.
            for (int j = 0; j < FolderRegistry.albums.get(selectedPos[i]).videos.size(); j++) {
                // Each size is stored as text and parsed with Long.parseLong, so a non-numeric
                // size throws NumberFormatException and ends the click.
                aLong = aLong + Long.parseLong(FolderRegistry.albums.get(selectedPos[i]).videos.get(j).size);
            }
            kMovie = FolderRegistry.albums.get(selectedPos[i]).videos.size();
        }
    }

    public SelectedItemsClickListener(FolderActivity activity) {
    }
}
