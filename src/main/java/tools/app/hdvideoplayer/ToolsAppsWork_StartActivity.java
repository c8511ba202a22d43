/*
 * Home screen opened by the splash. onCreate loads a native ad once and wires six image buttons:
 * share, rate, more and privacy hand off to external apps through intents, while start and
 * creation open FolderActivity or MySavedPicActivity and then call showInterstitialAd. The
 * interstitial is rebuilt on every onResume, so those two buttons show the ad loaded since the
 * latest resume. onDestroy destroys whichever interstitial the field holds and the native ad. The
 * ad listeners receive the activity itself, which is why its fields are public.
 */
package tools.app.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.splash.ads.StartAdListener;
import app.splash.ads.StartNativeAdListener;

import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;
import tools.videoplayforiphone.com.Ui.Activities.MySavedPicActivity;

public class ToolsAppsWork_StartActivity extends Activity {

    public ImageView creationButton;
    public ImageView moreButton;
    /**
     * Created once per onCreate with StartNativeAdListener; it is not reloaded on resume.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdView;
    public ImageView privacyButton;
    public ImageView rateButton;
    public ImageView shareButton;
    public ImageView startButton;
    /**
     * Null until the first onResume, then replaced on each later one.
     */
    public InterstitialAd interstitialAd;

    /**
     * Does nothing when there is no ad, it is not loaded yet, or it is invalidated; callers have
     * already started the next activity, so navigation never waits on the ad.
     */
    public static void showInterstitialAd(ToolsAppsWork_StartActivity activity) {
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
            if (!activity.interstitialAd.isAdInvalidated()) {
                activity.interstitialAd.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.start_toolsapp);
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        // Set listeners for the Native Ad
        StartNativeAdListener startNativeAdListener = new StartNativeAdListener(this);
        // Load an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(startNativeAdListener)
                        .build());

        // Each findViewById expects the id in start_toolsapp; a missing id returns null and the
        // following setOnClickListener throws.
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // ACTION_SEND with plain text carrying the store listing link for this package;
                // createChooser makes the user pick the target app on every share.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("https://play.google.com/store/apps/details?id=");
                stringBuilder.append(getPackageName());
                intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                ToolsAppsWork_StartActivity.this.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        rateButton = (ImageView) findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The link is built from getPackageName(), so it always points to whatever package
                // id the app is installed under.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("http://play.google.com/store/apps/details?id=");
                stringBuilder.append(getPackageName());
                // If no app handles ACTION_VIEW for the link, startActivity throws
                // ActivityNotFoundException; the same holds for the more and privacy buttons.
                ToolsAppsWork_StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString())));
            }
        });

        moreButton = (ImageView) findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                ToolsAppsWork_StartActivity.this.startActivity(intent);
            }
        });

        privacyButton = (ImageView) findViewById(R.id.privacy);
        privacyButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://privacy-policy.example/"));
                ToolsAppsWork_StartActivity.this.startActivity(intent);
            }
        });

        // R.id.spalsh_start must match the id spelled this way in the layout.
        startButton = (ImageView) findViewById(R.id.spalsh_start);
        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(ToolsAppsWork_StartActivity.this, FolderActivity.class);
                ToolsAppsWork_StartActivity.this.startActivity(intent);
                // The ad is requested after FolderActivity is started, so a missing or unloaded ad
                // does not block navigation.
                ToolsAppsWork_StartActivity.showInterstitialAd(ToolsAppsWork_StartActivity.this);
            }
        });

        creationButton = (ImageView) findViewById(R.id.creation);
        creationButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(ToolsAppsWork_StartActivity.this, MySavedPicActivity.class);
                ToolsAppsWork_StartActivity.this.startActivity(intent);
                // Same order as the start button: open MySavedPicActivity first, then try the
                // interstitial.
                ToolsAppsWork_StartActivity.showInterstitialAd(ToolsAppsWork_StartActivity.this);
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Replaced on every resume, so the start and creation buttons show the ad loaded on the
        // latest resume; the one it replaces is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

             // Set listeners for the Interstitial Ad
        StartAdListener startAdListener = new StartAdListener(this);

        // Load an ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(startAdListener)
                        .build());

    }

    /**
     * The interstitial currently held in the field and the native ad are destroyed.
     */
    public void onDestroy() {
        // interstitialAd is still null if the activity is destroyed before its first onResume.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
