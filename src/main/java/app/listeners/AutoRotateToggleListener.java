package app.listeners;

import android.view.View;

import common.core.storage.device.preferences.local.PrefsHelper;
import tools.videoplayforiphone.com.Ui.Activities.SetingActivity;

public class AutoRotateToggleListener implements View.OnClickListener {
    /**
     * Settings activity whose autoRotateCheck this click changes.
     */
    public final SetingActivity activity;

    public AutoRotateToggleListener(SetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check state ends up opposite to the stored value: "1" becomes "0" with the box
        // checked, and anything else becomes "1" with the box unchecked.
        if (PrefsHelper.getString(activity.getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
            activity.autoRotateCheck.setChecked(true);
            PrefsHelper.putString(activity.getApplicationContext(), "AUTO_ROTATED1", "0");
        } else {
            activity.autoRotateCheck.setChecked(false);
            PrefsHelper.putString(activity.getApplicationContext(), "AUTO_ROTATED1", "1");
        }
    }
}
