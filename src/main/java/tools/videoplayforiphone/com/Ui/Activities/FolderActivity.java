/*
 * Runs the main folder screen. It lays out a toolbar, a one-column list of folders, a bottom
 * selection bar and a banner ad, then creates the folder loader once storage and phone-state
 * permissions are held. On Android M and later the loader is created right away when both
 * permissions are already granted, or else in onRequestPermissionsResult after the user answers.
 * The toolbar switches between a title and a search box through setSearchMode, and picking a
 * search result starts VideoPlayActivity with the chosen videos. Selection state lives in the
 * static folderAdapter, which onBackPressed and refreshSelectionBar read.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.streaming.folders.FolderData;
import app.streaming.folders.VideoLoaderCallbacks;
import app.model.VideoItem;
import app.video.player.ui.BaseActivity;
import app.video.adapter.FolderAdapter;
import app.video.adapter.SearchAdapter;
import app.listeners.DeleteClickListener;
import app.listeners.FolderWriteSettingsListener;
import app.listeners.ResumeClickListener;
import app.listeners.SelectAllClickListener;
import app.listeners.SelectedItemsClickListener;
import app.data.FolderRegistry;
import app.streaming.data.NetworkChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import tools.app.hdvideoplayer.R;
import tools.app.hdvideoplayer.TextViewlato;
import tools.videoplayforiphone.com.MainApps;
import tools.videoplayforiphone.com.RopundedViews.ClearableAutoCompleteTextView;

/**
 * Receives folder loader callbacks as VideoLoaderCallbacks.FolderListener; each loader built here
 * has its listener field set to this activity.
 */
public class FolderActivity extends BaseActivity implements VideoLoaderCallbacks.FolderListener {
    public Toolbar toolbar;
    public TextViewlato titleText;
    public RecyclerView albumRecyclerView;
    /**
     * Static, so all instances and their click listeners share the adapter from the latest
     * onCreate, and it stays referenced after the activity is gone.
     */
    public static FolderAdapter folderAdapter;

    public LinearLayout bottomMenu, fabButton, lastPlayLayout;
    public ImageView selectAllIcon, deleteIcon, shareIcon;
    public Context activityContext;
    public ProgressBar progressBar;
    public  ArrayList<VideoItem> videoList;
    /**
     * Holds the videos handed to VideoPlayActivity; it is rebuilt on each search pick.
     */
    public  ArrayList<VideoItem> selectedVideos;
    public ImageView searchIcon;
    public SearchAdapter searchAdapter;

    public ClearableAutoCompleteTextView searchBox;
    public FolderData albumHelper;
    public NetworkChecker networkChecker;
    public VideoLoaderCallbacks videoLoader;

    public ArrayList<String> pathList=new ArrayList<>();

    @Override
    public void onBackPressed() {
        // In selection mode, back clears the selection instead of leaving; with nothing selected
        // it does nothing, so the activity stays open.
        if (folderAdapter.selectionMode) {
            if(folderAdapter.selectedItems.size()>0)
            folderAdapter.clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls and setupToolbar, which look up
        // views in this layout.
        setContentView(R.layout.activity_main);
        // The banner view is inserted into banner_container before loadAd starts the request.
        AdView adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        activityContext = this;
        networkChecker = new NetworkChecker(getApplicationContext());
        networkChecker.check();
        setupToolbar(R.string.app_name, false);
        videoList = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        bottomMenu = (LinearLayout) findViewById(R.id.lin_bottom_menu);
        progressBar = (ProgressBar) findViewById(R.id.images_loader);
        fabButton = (LinearLayout) findViewById(R.id.lin_fab_button);
        lastPlayLayout = (LinearLayout) findViewById(R.id.lin_last_play);
        selectAllIcon = (ImageView) findViewById(R.id.menu_allselect);
        deleteIcon = (ImageView) findViewById(R.id.menu_delete);
        shareIcon = (ImageView) findViewById(R.id.menu_share);
        albumRecyclerView = (RecyclerView) findViewById(R.id.album_recyclerview);
        // A fixed-size list that keeps 20 off-screen item views cached; the GridLayoutManager
        // below has span count 1, so folders form a single column.
        albumRecyclerView.setHasFixedSize(true);
        albumRecyclerView.setItemViewCacheSize(20);
        albumRecyclerView.setDrawingCacheEnabled(true);
        albumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        albumRecyclerView.setLayoutManager(new GridLayoutManager(activityContext, 1));
        lastPlayLayout.setOnClickListener(new ResumeClickListener(this));
        // Each onCreate replaces the static adapter left by any earlier instance.
        folderAdapter = new FolderAdapter(this);

        int sdkVersion = Build.VERSION.SDK_INT;
        // Below M, dangerous permissions are granted at install time, so the loader is built at
        // once.
        if (sdkVersion < Build.VERSION_CODES.M) {
            videoLoader = new VideoLoaderCallbacks(this,3);
            videoLoader.listener = this;
        } else {
            // If either permission is missing, no loader is created here; creation waits for
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ArrayList<String> permissionsList = new ArrayList<String>();
                ArrayList<String> permissionsNeeded = new ArrayList<>();
                // checkAndAddPermission appends each missing permission to permissionsList. Its
                // false result, recorded in permissionsNeeded, only picks between the two branches
                // below, and both send the same request with code 1.
                if (!checkAndAddPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Read Storage");
                }
                if (!checkAndAddPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
                    permissionsNeeded.add("Phone state");
                }

                if (permissionsList.size() > 0) {
                    if (permissionsNeeded.size() > 0) {
                        // The loop body runs exactly once.
                        for (int i = 0; i < 1; i++) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),1);
                            }
                        }
                    } else {
                        Log.e("outsiceforloop0", "forloop");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),1);
                        }
                    }
                }
            } else {
                // Both permissions are already granted, so loading starts now.
                videoLoader = new VideoLoaderCallbacks(this,3);
                videoLoader.listener = this;
            }
        }

        selectAllIcon.setOnClickListener(new SelectAllClickListener(this));
        deleteIcon.setOnClickListener(new DeleteClickListener(this));
        shareIcon.setOnClickListener(new SelectedItemsClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("requestcode", String.valueOf(grantResults));
        // Only the first result is checked. When both permissions were requested it belongs to
        // WRITE_EXTERNAL_STORAGE, because that one is appended first. A grant creates the loader;
        // a denial leaves videoLoader unset. A cancelled request delivers empty arrays and skips
        // this block.
        if (permissions.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                videoLoader = new VideoLoaderCallbacks(this,3);
                videoLoader.listener = this;
            }
        }
        // Whatever the grant outcome, on M and later a dialog that cannot be cancelled appears
        // whenever the app may not modify system settings; its OK button goes to
        // FolderWriteSettingsListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            if (!Settings.System.canWrite(this)) {


                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Important!");
                builder.setCancelable(false);
                builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");

                builder.setPositiveButton("OK", new FolderWriteSettingsListener(this));
                builder.show();

            }

        }

    }

    /**
     * Removes a path's row from the external Files table of the media store. Symbolic links or
     * ".." segments can give one file several path strings, so the row is matched first by
     * canonical path. If that deletes zero rows and the absolute path is a different string, it is
     * tried as well. An error from getCanonicalPath falls back to the absolute path.
     */
    public void deleteMediaFile(String path) {
        final File file = new File(path);
        // Uses the application context's content resolver through MainApps, not this activity's.
        final ContentResolver resolver = MainApps.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");

        if (resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding a second copy of the inflated items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_album_list_settings, menu);
        menu.setGroupVisible(R.id.my_move, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Settings opens with request code 100; onActivityResult only forwards to super, so
            // the result is not acted on here.
            case R.id.settings:
                Intent intent = new Intent(getApplicationContext(), SetingActivity.class);
                startActivityForResult(intent,100);
                break;
            // Home, the up arrow shown in search mode, leaves search mode and hides the arrow
            // again; both cases then return the super result.
            case android.R.id.home:
                setSearchMode(true);
                searchBox.clearComposingText();
                getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }


    public void refreshSelectionBar() {
        // The bottom bar shows only while at least one item is selected, and the title then reads,
        // for example, "3 selected" for three items; at zero it goes back to the app name. The
        // floating button is hidden either way.
        if (folderAdapter.getSelectedCount() > 0) {
            bottomMenu.setVisibility(View.VISIBLE);
        } else {
            bottomMenu.setVisibility(View.GONE);
        }
        fabButton.setVisibility(View.GONE);

        if (bottomMenu.getVisibility() == View.VISIBLE)
            titleText.setText(String.valueOf(folderAdapter.getSelectedCount()) + " selected");
        else
            titleText.setText(getResources().getString(R.string.app_name));

    }

    /**
     * Adds the permission to the list when it is not granted, and returns false only if it is
     * missing and shouldShowRequestPermissionRationale is false, which covers never asked and the
     * user choosing not to be asked again. Below M, result stays 0, which equals
     * PERMISSION_GRANTED, so nothing is added and it returns true.
     */
    public final boolean checkAndAddPermission(List<String> permissionsList, String permission) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            result = checkSelfPermission(permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }
    /**
     * Needs setContentView first, since it looks up the toolbar views in the current layout.
     * ischange sets whether the up arrow starts shown. The search icon enters search mode; a
     * navigation click or a long press on the box leaves it.
     */
    public void setupToolbar(int titleId, boolean ischange) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextViewlato) toolbar.findViewById(R.id.tv_tital);
        titleText.setText(getResources().getString(titleId));
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow));
        searchIcon = (ImageView) toolbar.findViewById(R.id.search_icon);
        searchBox = (ClearableAutoCompleteTextView) toolbar.findViewById(R.id.search_box);

        // The search box starts hidden until setSearchMode(false) reveals it.
        searchBox.setVisibility(View.GONE);
        searchBox.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener() {
            @Override
            public void onClear() {
                searchBox.setText("");
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSearchMode(true);
            }
        });



        // The built-in title is hidden because titleText shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        if (ischange) {
            actionBar.setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            actionBar.setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }


        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchMode(false);
            }
        });
        searchBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setSearchMode(true);
                // Returning false leaves the long press unconsumed after search mode ends.
                return false;
            }
        });

        searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped result goes first in selectedVideos, followed once by each item that
                // appears more than once in searchAdapter.items, judged by VideoItem equals and
                // hashCode. Example: results [A, B, A] and a tap on B at position 1 give [B, A],
                // sent with "pos" 1.
                Log.e("positionofsearch", String.valueOf(videoList));
                searchAdapter.getFilter();
                VideoItem video = searchAdapter.items.get(position);

                selectedVideos.clear();
                selectedVideos.add(video);
                // append the items that occur more than once in the search results
                HashSet<VideoItem> duplicates = new HashSet<>();
                HashSet<VideoItem> seen = new HashSet<>();
                for (VideoItem item : searchAdapter.items) {
                    if (!seen.add(item)) {
                        duplicates.add(item);
                    }
                }
                selectedVideos.addAll(duplicates);
                Intent videoIntent = new Intent(FolderActivity.this, VideoPlayActivity.class);
                videoIntent.putExtra("pos",position);
                videoIntent.putExtra("data", selectedVideos);
                videoIntent.putExtra("type","file");
                startActivityForResult(videoIntent,200);
                // fromSearch is set right after the player starts; the toolbar then returns to
                // title mode and the keyboard is hidden.
                FolderRegistry.fromSearch=true;
                searchBox.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                searchBox.setText("");

            }
        });


    }
    /**
     * isBack true leaves search: it empties and hides the box, shows the title and icon and hides
     * the keyboard. false enters search: it shows the up arrow, focuses the box and asks for the
     * keyboard.
     */
    public void setSearchMode(boolean isBack) {
        if (isBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            searchBox.setText("");
            titleText.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            searchIcon.setVisibility(View.GONE);
            searchBox.setVisibility(View.VISIBLE);
            searchBox.requestFocus();
            titleText.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a request rather than a forced show, so the system may not raise
            // the keyboard.
            imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
