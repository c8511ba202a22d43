/*
 * Switches the last_played preference between "1" and "0" on each click. The checkbox is kept
 * checked while "1" is stored.
 */
package app.listeners;

import android.view.View;

import common.core.storage.device.preferences.local.PrefsHelper;
import tools.videoplayforiphone.com.Ui.Activities.SetingActivity;

public class LastPlayedSwitchListener implements View.OnClickListener {
    public final SetingActivity activity;

    public LastPlayedSwitchListener(SetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The box follows the stored value: "1" becomes "0" and unchecks, and any other value
        // becomes "1" and checks.
        if (PrefsHelper.getString(activity.getApplicationContext(), "last_played").equals("1")) {
            activity.lastPlayCheck.setChecked(false);
            PrefsHelper.putString(activity.getApplicationContext(), "last_played", "0");
        } else {
            activity.lastPlayCheck.setChecked(true);
            PrefsHelper.putString(activity.getApplicationContext(), "last_played", "1");
        }
    }
}
