/*
 * Shows a full-screen splash, starts loading an interstitial ad, and on API 23 and later checks
 * the two storage permissions before moving on. Each path that continues posts a task on the
 * shared handler after 3000 ms. When both permissions are already granted that task is a
 * SplashStarter; before API 23, or after the user grants a request, it is a runnable calling
 * proceedToStart, which opens the start screen, shows the ad if ready and finishes the splash. A
 * denied request ends the activity with a toast instead, and onDestroy cancels pending tasks and
 * destroys the ad.
 */
package tools.app.hdvideoplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

import app.splash.ads.SplashStarter;
import app.splash.ads.SplashAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

    /**
     * Created and loaded in onCreate, shown by proceedToStart and destroyed in onDestroy.
     */
    public InterstitialAd interstitialAd;
    /**
     * All delayed starts go through this one handler, so a single removeCallbacksAndMessages(null)
     * in onDestroy cancels every one of them.
     */
    public Handler handler = new Handler();

    // Adds the permission to the list when it is not granted yet and tells whether a rationale should be shown.
    public final boolean addMissingPermission(List<String> permissionList, String permission) {
        // Below API 23, or when the permission is already granted, the list stays untouched and
        // true is returned; a missing permission the user has never denied is added and gives
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    /**
     * Static and takes the activity explicitly so the anonymous runnables can call it; finish()
     * afterwards removes the splash, so back from the start screen does not return here.
     */
    public static void proceedToStart(SplashActivity splashActivity) {
        splashActivity.startActivity(new Intent(splashActivity, ToolsAppsWork_StartActivity.class));
        // The double negative reduces to: ad exists, is loaded and is not invalidated; otherwise
        // only the navigation and finish happen.
        if (!(splashActivity.interstitialAd == null || !splashActivity.interstitialAd.isAdLoaded() || splashActivity.interstitialAd.isAdInvalidated())) {
            splashActivity.interstitialAd.show();
        }
        splashActivity.finish();
    }



    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        SplashAdListener splashAdListener = new SplashAdListener(this);
        // Load an ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(splashAdListener)
                        .build());
        // On API 23 and later the start waits for the permission check; the else branch below
        // schedules it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            if (!addMissingPermission(arrayList, "android.permission.READ_EXTERNAL_STORAGE")) {
                arrayList2.add("Read Storage");
            }
            if (!addMissingPermission(arrayList, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                arrayList2.add("Write Storage");
            }
            // When anything is missing, the request uses code 111, which
            // onRequestPermissionsResult checks, and returning skips the delayed start; that
            // method schedules it instead.
            if (arrayList.size() > 0) {
                requestPermissions((String[]) arrayList.toArray(new String[arrayList.size()]), 111);
                return;
            }
            // Reached only when both permissions are already granted.
            handler.postDelayed(new SplashStarter(this), 3000);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            handler.postDelayed(new Runnable() {

                public void run() {
                    SplashActivity.proceedToStart(SplashActivity.this);
                }
            }, 3000);
        }
    }

    public void onDestroy() {
        // Back or a destroy before the delay ends cancels the pending start.
        handler.removeCallbacksAndMessages(null);
        // interstitialAd is assigned in onCreate, so the check only guards an early failure there.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Results for any other request code are handed to the superclass untouched.
        if (i != 111) {
            super.onRequestPermissionsResult(i, strArr, iArr);
            return;
        }
        // Both keys start as granted so a permission left out of the request, because it was
        // already granted, does not count as denied; e.g. only WRITE requested and denied gives
        // READ granted, WRITE denied, and the toast path.
        Map<String, Integer> results = new HashMap<>();
        results.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        // strArr and iArr are paired by index; if the arrays come back empty, both defaults stay
        // granted and the start is scheduled.
        for (int i2 = 0; i2 < strArr.length; i2++) {
            results.put(strArr[i2], iArr[i2]);
        }
        // Either denial is enough to stop; the Integer values are unboxed for the comparison.
        if (results.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions." + "\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                // Finishing without posting a start leaves the user on no screen of this app.
                finish();
            }
        } else {
            // Same 3000 ms delay as the other paths, cancelled by onDestroy if the splash goes
            // away first.
            handler.postDelayed(new Runnable() {

                public void run() {
                    SplashActivity.proceedToStart(SplashActivity.this);
                }
            }, 3000);
        }
    }

}
