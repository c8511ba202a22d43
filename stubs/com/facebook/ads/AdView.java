// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: loads answer "no fill", nothing is shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view. It stays empty (no children, so it takes no space when wrapping its content).
 */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * No banner is loaded and nothing is shown; no listener is set, so no one is told.
     */
    public void loadAd() {
    }
}
