/*
 * Robolectric tests of the home screen. Each button is checked by the intent its tap starts, read
 * from the shadow's queue of started activities. The native ad listener is checked by the views it
 * adds to the ad containers. setUp builds a fresh activity for each test.
 */
package tools.app.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.splash.ads.StartNativeAdListener;
import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;
import tools.videoplayforiphone.com.Ui.Activities.MySavedPicActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsAppsWork_StartActivityTest {
    private ToolsAppsWork_StartActivity home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(ToolsAppsWork_StartActivity.class).setup().get();
        // Idling runs main-looper work posted during startup, so clicks meet a fully set-up
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click reads only the
        // intent its own tap produced; it is null if the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    // J2: share offers the app's store link through a chooser.
    @Test
    public void shareOffersStoreLink() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=tools.app.hdvideoplayer",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // J3: rate, more apps and privacy open their pages.
    @Test
    public void linksOpenTheirPages() {
        String[] pages = {"http://play.google.com/store/apps/details?id=tools.app.hdvideoplayer",
                "https://play.google.com/store/apps/developer?id=Example+Developer", "https://privacy-policy.example/"};
        int[] ids = {R.id.rate, R.id.more, R.id.privacy};
        // pages[i] pairs with ids[i], so both arrays must keep the same order. The rate page is
        // expected with http, unlike the https link that share sends.
        for (int i = 0; i < ids.length; i++) {
            Intent view = click(ids[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Comparing Uri objects checks the parsed link rather than the raw text of the intent.
            assertEquals(Uri.parse(pages[i]), view.getData());
        }
    }

    // J4: start opens the video folders, creation the saved pictures.
    @Test
    public void startAndCreationOpenTheirScreens() {
        assertEquals(FolderActivity.class.getName(), click(R.id.spalsh_start).getComponent().getClassName());
        assertEquals(MySavedPicActivity.class.getName(), click(R.id.creation).getComponent().getClassName());
    }

    // J5: the native ad answers no fill and fills nothing; its binding fills native_ad_layout_1 only
    // for the activity's own ad.
    @Test
    public void nativeAdFillsContainerOnlyWhenLoaded() {
        ViewGroup container = home.findViewById(R.id.native_ad_container);
        assertEquals(0, container.getChildCount());
        StartNativeAdListener listener = new StartNativeAdListener(home);
        // An ad built with another placement id is not home.nativeAd. The listener is expected to
        // leave the container empty for it.
        listener.onAdLoaded(new NativeAd(home, "other"));
        assertEquals(0, container.getChildCount());
        // For the activity's own ad, the container gets exactly one child, the inflated
        // nativeAdView, and the ad choices container gets one view.
        listener.onAdLoaded(home.nativeAd);
        assertEquals(1, container.getChildCount());
        assertSame(home.nativeAdView, container.getChildAt(0));
        assertNotNull(home.nativeAdView.findViewById(R.id.native_ad_title));
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
