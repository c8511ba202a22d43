/*
 * Receives interstitial ad callbacks for the splash screen and does nothing in any of them. The
 * constructor accepts a SplashActivity but does not store it.
 */
package app.splash.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import tools.app.hdvideoplayer.SplashActivity;

public class SplashAdListener implements InterstitialAdListener {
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

    public SplashAdListener(SplashActivity splashActivity) {
    }
}
