/*
 * Select-all toggle for the video grid. If every file is already selected it clears the selection;
 * otherwise it marks each index selected, showing the bottom bar and updating the title count as
 * it goes.
 */
package app.listeners;

import android.view.View;

import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;

public class SelectAllVideosClickListener implements View.OnClickListener {
    private final GridVideoListActivity activity;

    public SelectAllVideosClickListener(GridVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Matching counts decide the toggle; with an empty list 0 equals 0, so clearSelection
        // runs.
        if (activity.videoAdapter.getSelectedCount() == GridVideoListActivity.files.size()) {
            activity.videoAdapter.clearSelection();
            return;
        }
        for (int i = 0; i < GridVideoListActivity.files.size(); i++) {
            activity.videoAdapter.setItemSelected(i, true);
            // The bar and title are updated on each pass, so after the last pass the title shows
            // the full count, for example "5 selected" for five files.
            boolean z = activity.videoAdapter.getSelectedCount() > 0;
            if (z && activity.bottomBar.getVisibility() == View.GONE) {
                activity.bottomBar.setVisibility(View.VISIBLE);
            } else if (!z && activity.bottomBar.getVisibility() == View.VISIBLE) {
                activity.bottomBar.setVisibility(View.GONE);
            }
            if (activity.bottomBar.getVisibility() == View.VISIBLE) {
                activity.titleText.setText(String.valueOf(activity.videoAdapter.getSelectedCount()) + " selected");
            }
        }
    }
}
