/*
 * Receives interstitial ad callbacks for the start screen, and each callback body is empty. The
 * constructor takes the start activity but does not keep a reference to it.
 */
package app.splash.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import tools.app.hdvideoplayer.ToolsAppsWork_StartActivity;

public class StartAdListener implements InterstitialAdListener {
    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public StartAdListener(ToolsAppsWork_StartActivity activity) {
    }
}
