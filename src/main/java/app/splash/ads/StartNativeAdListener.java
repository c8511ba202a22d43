/*
 * Fills the start activity's native ad container once its NativeAd finishes loading. The listener
 * reads and writes the activity's nativeAd, nativeAdLayout and nativeAdView fields directly. It
 * inflates an ad layout, binds the ad's text and options view, and registers the views so the ad
 * SDK can track clicks and impressions. Every other callback is left empty.
 */
package app.splash.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import tools.app.hdvideoplayer.R;
import tools.app.hdvideoplayer.ToolsAppsWork_StartActivity;

public class StartNativeAdListener implements NativeAdListener {
    public final ToolsAppsWork_StartActivity activity;

    public StartNativeAdListener(ToolsAppsWork_StartActivity activity) {
        this.activity = activity;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
        ToolsAppsWork_StartActivity activity = this.activity;
        NativeAd nativeAd = activity.nativeAd;
        // Only the ad the activity currently holds is bound. A load reported for any other Ad
        // instance is ignored.
        if (nativeAd != null && nativeAd == ad) {
            // Clears any earlier view registration of this ad before it is bound to a newly
            // inflated view.
            nativeAd.unregisterView();
            activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflates with attachToRoot false, so the view is added exactly once, by the explicit
            // addView on the next line.
            activity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, activity.nativeAdLayout, false);
            activity.nativeAdLayout.addView(activity.nativeAdView);
            LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayout);
            // Emptying the container first means a repeated load shows one options view rather
            // than a stack of them.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView adIcon = (MediaView) activity.nativeAdView.findViewById(R.id.native_ad_icon);
            TextView adTitle = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_title);
            MediaView adMedia = (MediaView) activity.nativeAdView.findViewById(R.id.native_ad_media);
            TextView adSocialContext = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView adBody = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            Button callToAction = (Button) activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
            adTitle.setText(nativeAd.getAdvertiserName());
            adBody.setText(nativeAd.getAdBodyText());
            adSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE, not GONE, so the button keeps its space in the layout even when the ad
            // has no call to action.
            callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            // Only the title and the call-to-action button are passed as clickable. The media and
            // icon views are registered separately in the next call.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(adTitle);
            clickableViews.add(callToAction);
            nativeAd.registerViewForInteraction(activity.nativeAdView, adMedia, adIcon, clickableViews);
        }
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
