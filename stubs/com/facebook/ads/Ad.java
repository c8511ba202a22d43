// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: loads answer "no fill", nothing is shown.
package com.facebook.ads;

/**
 * An ad handed to the listeners; InterstitialAd and NativeAd are ads.
 */
public interface Ad {
}
