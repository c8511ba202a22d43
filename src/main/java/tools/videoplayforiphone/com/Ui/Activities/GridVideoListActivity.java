/*
 * Shows a two-column grid of video items handed in through the launching intent. The toolbar title
 * switches between the first item's bucket name and a count of selected items. A bottom bar with
 * select-all, delete and share appears only while something is selected. The list is kept in the
 * static files field, which the adapter, the sort dialog and the listener objects reach through
 * this activity. onCreate must build videoAdapter before updateTitle, onBackPressed or onResume
 * run, because each of them dereferences it. The options menu opens a network-stream URL dialog, a
 * sort dialog that saves the choice and re-sorts the list in place, and the settings screen.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoItem;
import app.streaming.data.NetworkChecker;
import app.sort.VideoSortService;
import app.video.player.ui.BaseActivity;
import app.video.adapter.VideoAdapter;
import app.listeners.DeleteSelectedClickListener;
import app.listeners.DismissClickListener;
import app.listeners.GridResumeClickListener;
import app.listeners.SelectAllVideosClickListener;
import app.listeners.ShareSelectedClickListener;
import app.listeners.UrlInputClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import common.core.storage.device.preferences.local.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tools.app.hdvideoplayer.R;
import tools.app.hdvideoplayer.TextViewlato;
import tools.videoplayforiphone.com.MainApps;
import tools.videoplayforiphone.com.RopundedViews.ClearableAutoCompleteTextView;

public class GridVideoListActivity extends BaseActivity {
    /**
     * Static, so the list outlives any one activity instance; onCreate replaces it with the
     * intent's list whenever extras are present.
     */
    public static ArrayList<VideoItem> files = new ArrayList<>();
    /**
     * Must hold a decimal integer string, because onCreate passes it through Integer.valueOf
     * before giving it to the adapter.
     */
    public String groupPos = "0";
    public ImageView allSelectIcon;
    public ImageView deleteIcon;
    public NetworkChecker networkChecker;
    public RecyclerView recyclerView;
    public ImageView searchIcon;
    public ClearableAutoCompleteTextView searchBox;
    public RelativeLayout bottomBar;
    public TextViewlato titleText,locationText;
    public Toolbar toolbar;
    public ImageView shareIcon;
    /**
     * Set once in onCreate from NetworkChecker and not refreshed anywhere in this class.
     */
    public Boolean isConnected = false;
    public LinearLayout lastPlayLayout;
    public VideoAdapter videoAdapter;
    /**
     * Holds the application context, not the activity; it is used for preferences and for the grid
     * layout manager.
     */
    public Context context;


    @Override
    public void onBackPressed() {
        // While items are selected, back clears the selection instead of leaving; with an empty
        // list the press is consumed and the screen stays open.
        if (!videoAdapter.selectionMode) {
            // Sets MainApps.counter to 1 only when it is 0 before leaving; any other value is left
            // as it is.
            if (MainApps.counter ==0){
                MainApps.counter = 1;
            }
            super.onBackPressed();

        } else {
            if (files.size() > 0) {
                videoAdapter.clearSelection();
            }
        }
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_list);
        final LinearLayout adContainerView = (LinearLayout) findViewById(R.id.ll_ad_container);
        // Create an AdView and set the ad unit ID on it.
        AdView adView = new AdView(this);
        // The banner is built in code rather than in the layout; loadAd returns at once and the ad
        // fills in when it arrives.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Start loading the ad in the background.
        adView.loadAd(adRequestBuilder.build());

        if (adContainerView != null) {
            // Removes any children the layout put in the container, so the banner is its only
            // child.
            adContainerView.removeAllViews();
        }
        adContainerView.addView(adView);
        context = getApplicationContext();
        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.tv_tital);
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow));
        searchIcon = (ImageView) toolbar.findViewById(R.id.search_icon);
        searchBox = (ClearableAutoCompleteTextView) toolbar.findViewById(R.id.search_box);
        // Search is not offered on this screen, so both the icon and the box are hidden.
        searchIcon.setVisibility(View.GONE);
        searchBox.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The back arrow shown here arrives as android.R.id.home in onOptionsItemSelected, which
        // routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        locationText = (TextViewlato) findViewById(R.id.location);

        lastPlayLayout = (LinearLayout) findViewById(R.id.lin_last_play);
        this.recyclerView = findViewById(R.id.Image_recyclerview2);
        // Hidden until the adapter is attached, then shown again further down.
        recyclerView.setVisibility(View.GONE);



        bottomBar = findViewById(R.id.toolbar_bottom);

        // Starts hidden; updateTitle shows it only while the selected count is above zero.
        bottomBar.setVisibility(View.GONE);
        allSelectIcon = findViewById(R.id.menu_allselect);
        deleteIcon = findViewById(R.id.menu_delete);
        shareIcon = findViewById(R.id.menu_share);

        networkChecker = new NetworkChecker(getApplicationContext());
        isConnected = networkChecker.isConnected();

        // Expects a Serializable ArrayList<VideoItem> under "FilesList" and a string under
        // "group_pos". Any exception is swallowed, which keeps the previous static list and
        // groupPos.
        try {
            Bundle extras2 = getIntent().getExtras();
            if (extras2 != null) {
                files = new ArrayList<>();
                files = (ArrayList<VideoItem>) extras2.getSerializable("FilesList");
                groupPos = extras2.getString("group_pos");

            }
        }catch (Exception ignored){

}
        Log.e("TAG", "lin_video_cutter: " + files.size()+" ?? "+groupPos);
        // Two fixed columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        videoAdapter = new VideoAdapter(this, this.context, files, Integer.valueOf(groupPos));
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Shows the parent directory of the first item, so "/storage/emulated/0/Movies/a.mp4"
        // gives "/storage/emulated/0/Movies". This needs at least one item, as does updateTitle.
        locationText.setText(new File(files.get(0).path).getParent().toString());
        Log.e("utilss", "Get:location");
        // The location row is shown only when the "location" preference equals 4; an unset key
        // reads as 50 and hides it.
        if (this.context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("location", 50) == 4) {
            locationText.setVisibility(View.VISIBLE);
        } else {
            locationText.setVisibility(View.GONE);
        }
        lastPlayLayout.setOnClickListener(new GridResumeClickListener(this));
        allSelectIcon.setOnClickListener(new SelectAllVideosClickListener(this));
        deleteIcon.setOnClickListener(new DeleteSelectedClickListener(this));
        shareIcon.setOnClickListener(new ShareSelectedClickListener(this));
        // Runs with nothing selected yet, so it hides the bottom bar and shows the bucket name.
        updateTitle();

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case falls through to the superclass call at the end, and that call's result is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.NetworkStream:
                {
                // A dialog with no title bar; OK hands the URL field and the dialog to
                // UrlInputClickListener, and Cancel dismisses it through DismissClickListener.
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_network_stream);
                TextView text1 = dialog.findViewById(R.id.text1);
                EditText videoUrl = dialog.findViewById(R.id.et_url);
                TextView dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
                TextView dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
                dialogButtonOk.setOnClickListener(new UrlInputClickListener(this, videoUrl, dialog));
                dialogButtonCancel.setOnClickListener(new DismissClickListener(this, dialog));
                dialog.show();
                break;
            }
            case R.id.sort_by: {


                    // The tapped row index is saved as "selected_index" and then read back to pick
                    // a comparator.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Sort by");

                    DialogInterface.OnClickListener sortListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        SharedPreferences.Editor editor = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
                        Log.e("utilss", "Saving:selected_index:" + i);
                        editor.putInt("selected_index", i);
                        // commit writes synchronously, so the value is stored before the
                        // comparator is chosen.
                        editor.commit();

                         // Index to comparator: 0 resolution name, 1 entry count descending, 2
                         // size descending, 3 noOrder, 4 resolution area, 5 date descending, 6
                         // name. For example, tapping row 5 sorts newest first. Any other index
                         // leaves sorter null and the order unchanged.
                         Comparator sorter = null;
                        if (PrefsHelper.getInt(context,"selected_index")==0) {
                            sorter = VideoSortService.byResolutionName;
                        }else if (PrefsHelper.getInt(context,"selected_index")==1) {
                            sorter = VideoSortService.byEntryCountDesc;
                        }else if (PrefsHelper.getInt(context,"selected_index")==2) {
                            sorter = VideoSortService.bySizeDesc;
                        }else if (PrefsHelper.getInt(context,"selected_index")==3) {
                            sorter = VideoSortService.noOrder;
                        }else if (PrefsHelper.getInt(context,"selected_index")==4) {
                            sorter = VideoSortService.byResolutionArea;
                        }else if (PrefsHelper.getInt(context,"selected_index")==5) {
                            sorter = VideoSortService.byDateDesc;
                        }else if (PrefsHelper.getInt(context,"selected_index")==6) {
                            sorter = VideoSortService.byName;
                        }
                        if (sorter != null) {
                            // Sorts the shared static list in place.
                            Collections.sort(files, sorter);
                        }
                        // Re-attaches the adapter and notifies it so the whole grid redraws after
                        // the sort.
                        recyclerView.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();

                    }
                };
                builder.setItems(getResources().getTextArray(R.array.sort_by), sortListener);
                builder.create().show();
                break;
            }
            case R.id.fields: {
                    Integer[] items=null;

                Log.e("utilss", "Get:multiselected_index");
                // The stored value is a colon-separated index list; the default "0:1:5" parses to
                // {0, 1, 5}. A non-numeric part throws NumberFormatException.
                String selectedValues = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString("multiselected_index", "0:1:5");
                String[] selectedValues222 = selectedValues.split(":");
                items = new Integer[selectedValues222.length];
                for (int i = 0; i < selectedValues222.length; i++) {

                    if (selectedValues222[i] != null) {
                        items[i] = Integer.parseInt(selectedValues222[i]);
                    }

                }

                break;
            }
            case R.id.settings: {
                // Request code 100; onActivityResult only calls the superclass, so the result is
                // not acted on here.
                startActivityForResult(new Intent(getApplicationContext(), SetingActivity.class), 100);
                break;
            }


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the grid on every return to this screen, so changes made elsewhere to the list
        // show up.
        videoAdapter.notifyDataSetChanged();

    }

    /**
     * Deletes the MediaStore external-files row whose _data column equals the path. It tries the
     * canonical path first and the absolute path second.
     */
    public void deleteFromMediaStore(String path) {

        File file = new File(path);
        ContentResolver resolver = MainApps.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            // getCanonicalPath resolves symlinks and can throw an IOException; if it does, the
            // absolute path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (Exception unused) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // Falls back only when the first delete matched no row and the two paths differ. For
        // example, if "/sdcard/Movies/a.mp4" resolves to "/storage/emulated/0/Movies/a.mp4" and no
        // row matches that, a second delete is tried with "/sdcard/Movies/a.mp4".
        if (resolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
            resolver.delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Clears the menu first so a repeated inflate does not duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_filie_list_settings, menu);
        menu.setGroupVisible(R.id.my_move, true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Derives both the bottom bar and the title from the adapter's selected count. With 3
     * selected, the bar is shown and the title reads "3 selected"; with 0 selected, the bar is
     * hidden and the title is the first item's bucket name.
     */
    public void updateTitle() {
        if (videoAdapter.getSelectedCount() > 0) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        // The last-play row is hidden on every call, whatever the selection.
        lastPlayLayout.setVisibility(View.GONE);

        if (bottomBar.getVisibility() == View.VISIBLE) {
            titleText.setText(String.valueOf(videoAdapter.getSelectedCount()) + " selected");

        } else {
            titleText.setText(files.get(0).bucketName);

        }
    }


}
