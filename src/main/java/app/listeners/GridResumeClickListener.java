/*
 * Starts VideoPlayActivity for the first entry of the grid's static files list. It passes position
 * 0, the activity's groupPos and the type lastplay, and asks for a result with request code 200.
 * Nothing happens when the list is empty.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import common.core.storage.device.preferences.local.PrefsHelper;

import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class GridResumeClickListener implements View.OnClickListener {

    public final GridVideoListActivity activity;

    @Override
    public void onClick(View view) {
        if (GridVideoListActivity.files.size() > 0) {
            // Compares the preference stored under the first file's display name with that file's
            // resolution. Both outcomes start the player with the same extras and request code.
            if (PrefsHelper.getString(activity.context, GridVideoListActivity.files.get(0).displayName).equals(GridVideoListActivity.files.get(0).resolution)) {
                Intent intent = new Intent(this.activity.context, VideoPlayActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("group", this.activity.groupPos);
                intent.putExtra("type", "lastplay");
                this.activity.startActivityForResult(intent, 200);
                return;
            }
            Intent intent2 = new Intent(this.activity.context, VideoPlayActivity.class);
            intent2.putExtra("position", 0);
            intent2.putExtra("group", this.activity.groupPos);
            intent2.putExtra("type", "lastplay");
            this.activity.startActivityForResult(intent2, 200);
        }
    }

    public GridResumeClickListener(GridVideoListActivity activity) {
        this.activity = activity;
    }
}
