/*
 * A settings screen with a back arrow in the toolbar, two checkboxes reflecting stored string
 * preferences, and clickable rows whose behaviour lives in listener classes that receive this
 * activity. The checkbox states are read from preferences only once, in onCreate; after that, the
 * listeners handle every change. Leaving by back returns RESULT_OK with the boolean extra "a" set
 * to false.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import app.video.player.ui.BaseActivity;
import app.listeners.AutoRotateSwitchListener;
import app.listeners.AutoRotateToggleListener;
import app.listeners.LastPlayedSwitchListener;
import app.listeners.LastPlayedToggleListener;
import app.listeners.ResumeDialogListener;

import androidx.core.content.ContextCompat;

import common.core.storage.device.preferences.local.PrefsHelper;

import tools.app.hdvideoplayer.R;
import tools.app.hdvideoplayer.TextViewlato;

public class SetingActivity extends BaseActivity {

    public RelativeLayout lastPlayLayout;
    public RelativeLayout folderLayout;
    public CheckBox lastPlayCheck;
    public CheckBox autoRotateCheck;
    public RelativeLayout resumeLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);

        // mainToolbar and toolbarTitle are not declared in this class; they come from BaseActivity
        // or one of its ancestors.
        mainToolbar = (Toolbar) findViewById(R.id.toolbar);
         toolbarTitle = (TextViewlato) mainToolbar.findViewById(R.id.tv_tital);
        toolbarTitle.setText(getResources().getString(R.string.tital_settings));
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // From Lollipop on, the status bar takes colorPrimaryDark; setStatusBarColor only takes
        // effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        lastPlayLayout = (RelativeLayout) findViewById(R.id.last_play);
        folderLayout = (RelativeLayout) findViewById(R.id.folder_layout);
        lastPlayCheck = (CheckBox) findViewById(R.id.last_check);
        autoRotateCheck = (CheckBox) findViewById(R.id.check_folders);
        resumeLayout = (RelativeLayout) findViewById(R.id.resume_layout);
        // A stored "0" means unchecked and any other value means checked; equals is called on the
        // returned string, so it must not be null.
        if (PrefsHelper.getString(getApplicationContext(),"last_played").equals("0")) {
            lastPlayCheck.setChecked(false);
        } else {
            lastPlayCheck.setChecked(true);
        }


        // The opposite sense of the check above: a stored "0" here means the box is checked.
        if (PrefsHelper.getString(getApplicationContext(),"AUTO_ROTATED1").equals("0")) {
            autoRotateCheck.setChecked(true);
        } else {
            autoRotateCheck.setChecked(false);
        }
        // Both each checkbox and its surrounding row get a listener, so a tap on either goes
        // through the listener classes; folderLayout is paired with the auto-rotate box.
        lastPlayCheck.setOnClickListener(new LastPlayedToggleListener(this));
        lastPlayLayout.setOnClickListener(new LastPlayedSwitchListener(this));
        autoRotateCheck.setOnClickListener(new AutoRotateToggleListener(this));
        folderLayout.setOnClickListener(new AutoRotateSwitchListener(this));

        resumeLayout.setOnClickListener(new ResumeDialogListener(this));
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: false");
        Intent intent = new Intent();
        // Returned to GridVideoListActivity's request 100, whose onActivityResult does nothing
        // beyond the superclass call.
        intent.putExtra("a", false);
        setResult(RESULT_OK, intent);
        super.onBackPressed();

    }
}
