/*
 * Toggles select-all for the folder grid. When every album in FolderRegistry is already selected,
 * it clears the selection. Otherwise it marks each album position as selected, and after each mark
 * it shows the bottom menu if needed and rewrites the title with the adapter's current count.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.data.FolderRegistry;

import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;

public class SelectAllClickListener implements View.OnClickListener {

    public final FolderActivity activity;

    @Override
    public void onClick(View view) {
        // Equality with the registry size is the only test for "all selected", so any partial
        // selection, including none, leads to selecting everything.
        if (FolderActivity.folderAdapter.getSelectedCount() == FolderRegistry.albums.size()) {
            FolderActivity.folderAdapter.clearSelection();
            return;
        }
        for (int i = 0; i < FolderRegistry.albums.size(); i++) {
            boolean anySelected = true;
            FolderActivity.folderAdapter.setItemSelected(i, true);
            // After setItemSelected the count is at least 1, so the menu is shown.
            if (FolderActivity.folderAdapter.getSelectedCount() <= 0) {
                anySelected = false;
            }
            if (anySelected && this.activity.bottomMenu.getVisibility() == View.GONE) {
                this.activity.bottomMenu.setVisibility(View.VISIBLE);
            } else if (!anySelected && this.activity.bottomMenu.getVisibility() == View.VISIBLE) {
                this.activity.bottomMenu.setVisibility(View.GONE);
            }
            if (this.activity.bottomMenu.getVisibility() == View.VISIBLE) {
                TextView textView = this.activity.titleText;
                // The title is rewritten on every pass, so the last pass leaves the final count,
                // for example "4 selected" when four positions end up selected.
                StringBuilder append = new StringBuilder().append(String.valueOf(FolderActivity.folderAdapter.getSelectedCount()));
                append.append(" selected");
                textView.setText(append.toString());
            }
        }
    }

    public SelectAllClickListener(FolderActivity activity) {
        this.activity = activity;
    }
}
