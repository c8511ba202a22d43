/*
 * Resumes playback of the item saved under two preference keys by starting VideoPlayActivity with
 * that position and group, the lastplay type and the loadad flag, and asks for a result with code
 * 200. When FolderRegistry has no albums, a toast is shown instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import common.core.storage.device.preferences.local.PrefsHelper;

import app.data.FolderRegistry;

import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class ResumeClickListener implements View.OnClickListener {

    public final FolderActivity activity;

    /**
     * Resumes the last played item from the two stored values. If either is empty, nothing happens.
     */
    @Override
    public void onClick(View view) {
        if (FolderRegistry.albums.size() <= 0) {
            Toast.makeText(this.activity.getApplicationContext(), "No any video available for playback", Toast.LENGTH_SHORT).show();
        } else if (!PrefsHelper.getString(this.activity.activityContext, "LAST_POSITON1").isEmpty() && !PrefsHelper.getString(this.activity.activityContext, "LAST_GROUP_POSITON1").isEmpty()) {
            Intent intent = new Intent(this.activity.activityContext, VideoPlayActivity.class);
            // The position is stored as text and parsed with Integer.valueOf, so a stored "3"
            // becomes the int extra 3 and non-numeric text throws NumberFormatException. The group
            // is passed on as a String without parsing.
            intent.putExtra("position", Integer.valueOf(PrefsHelper.getString(this.activity.activityContext, "LAST_POSITON1")));
            intent.putExtra("group", PrefsHelper.getString(this.activity.activityContext, "LAST_GROUP_POSITON1"));
            intent.putExtra("type", "lastplay");
            // loadad is set only on this resume path. The grid resume listener starts the same
            // activity without it.
            intent.putExtra("loadad", true);
            this.activity.startActivityForResult(intent, 200);
        }
    }

    public ResumeClickListener(FolderActivity activity) {
        this.activity = activity;
    }
}
