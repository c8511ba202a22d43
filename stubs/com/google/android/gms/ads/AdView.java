// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: a load loads nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view. It stays empty (no children, so it takes no space when wrapping its content).
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    // The size and the unit id matter only to a real ad service; nothing is kept.
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No banner is loaded and nothing is shown.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
