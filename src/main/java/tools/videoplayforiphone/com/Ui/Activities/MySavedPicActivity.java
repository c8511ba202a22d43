/*
 * Lists image files from the "HD Video Player" folder in external storage as a two-column grid,
 * sorted by path in reverse, with an Audience Network banner and a back button that closes the
 * screen. onCreate rebuilds the static savedPaths list each time and hands it to SavedPicAdapter,
 * with this activity as its host.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SavedPicAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import tools.app.hdvideoplayer.R;

public class MySavedPicActivity extends AppCompatActivity implements SavedPicAdapter.SavedPicHost {


    /**
     * Static, and cleared in onCreate before each refill.
     */
    public static ArrayList<String> savedPaths = new ArrayList<>();

    public ImageView backButton;
    public SavedPicAdapter picAdapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saved);

        // Audience Network banner
        AdView mAdView = new AdView(MySavedPicActivity.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(mAdView);
        // The banner loads asynchronously after being added to its container.
        mAdView.loadAd();

        initUIcomponent();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // get downloaded pic

        savedPaths.clear();

        String dir;
        try {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HD Video Player";
        } catch (Exception e) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HD Video Player";

        }

        String folder_main = dir + "/";


        File command = new File(folder_main);
        // listFiles returns null when the folder is missing or is not a directory, which leads to
        // the "Empty Folder" branch and an empty grid.
        File[] files = command.listFiles();
        if (files != null) {
            for (int i = files.length; --i >= 0; ) {
                // get path of downloaded pic
                String path = files[i].toString();
                File filepath = new File(path);
                Log.d(filepath.length()+"", filepath.length()+"");
                // Files of 1024 bytes or less are only logged and skipped here. The extension test
                // is a case-sensitive substring match, so "a.JPG" is left out and "a.jpg.bak" is
                // taken.
                if (filepath.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (filepath.toString().contains(".jpg") || filepath.toString().contains(".png") ||
                        filepath.toString().contains(".jpeg")) {
                    savedPaths.add(path);
                }
                System.out.println(path);
            }
            // Sort then reverse gives descending string order of the full path, so "IMG_3.jpg"
            // comes before "IMG_20.jpg", since '3' is greater than '2'.
            Collections.sort(savedPaths);
            Collections.reverse(savedPaths);
        } else {
            System.out.println("Empty Folder");
        }


        //pic adapter

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(MySavedPicActivity.this, 2));
        picAdapter = new SavedPicAdapter(MySavedPicActivity.this, this, savedPaths);
        recyclerView.setAdapter(picAdapter);

    }

    private void initUIcomponent() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);


    }



    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller with no data.
        setResult(RESULT_OK);
        finish();
    }
}
