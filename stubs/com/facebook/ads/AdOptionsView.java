// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: loads answer "no fill", nothing is shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The ad-choices mark of a native ad. No ad is loaded, so it stays empty.
 */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
