/*
 * Shares the videos selected in the grid through the system chooser. Selected indices come from
 * the adapter's sparse array, and each path becomes a content URI through a FileProvider whose
 * authority is the package name plus ".provider". The URIs go into one ACTION_SEND_MULTIPLE intent
 * with read permission granted, and afterwards the selection is cleared and the title refreshed.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.core.content.FileProvider;

import app.model.VideoItem;
import java.io.File;
import java.util.ArrayList;

import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;

public class ShareSelectedClickListener implements View.OnClickListener {
    private final GridVideoListActivity activity;

    public ShareSelectedClickListener(GridVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SparseBooleanArray sparseBooleanArray = activity.videoAdapter.selectedItems;
        int selectedItems = sparseBooleanArray.size();
        int[] itemsIds = new int[selectedItems];
        ArrayList<VideoItem> videoItems = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sparseBooleanArray.size(); i++) {
            if (sparseBooleanArray.valueAt(i)) {
                itemsIds[i] = sparseBooleanArray.keyAt(i);
                sb.append(sparseBooleanArray.keyAt(i));
                sb.append(":");
                videoItems.add(GridVideoListActivity.files.get(i));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < selectedItems; i2++) {
            String path = GridVideoListActivity.files.get(itemsIds[i2]).path;
            Log.e("path", path);
            // getUriForFile throws IllegalArgumentException if the file lies outside the
            // provider's configured paths.
            Uri parse = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
            arrayList.add(parse);
            Log.e("usi path", String.valueOf(parse));
            // The extra is put again on each pass with the same list object, so the intent ends up
            // carrying every URI added.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
        }
        activity.startActivity(Intent.createChooser(intent, "share Video!"));
        // The selection is cleared right after the chooser is launched, not when the share
        // finishes.
        activity.videoAdapter.clearSelection();
        activity.updateTitle();
    }
}
