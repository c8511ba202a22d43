/*
 * Retry handler for the offline dialog. On each tap it builds a fresh network checker from the
 * application context. It writes both the checker and the current connection state into shared
 * fields on the grid activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.streaming.data.NetworkChecker;
import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;

/**
 * Re-checks network connectivity and stores the result on the activity.
 */
public class ConnectivityRefreshClickListener implements View.OnClickListener {
    private final GridVideoListActivity activity;
    private final Dialog dialog;

    public ConnectivityRefreshClickListener(GridVideoListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
        activity.isConnected = activity.networkChecker.isConnected();
    }
}
