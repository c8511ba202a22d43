// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: loads answer "no fill", nothing is shown.
package com.facebook.ads;

/**
 * A banner size; only the one size the app asks for.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
