// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: a load loads nothing and shows nothing.
package com.google.android.gms.ads;

/**
 * A banner size; only the one size the app asks for.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
