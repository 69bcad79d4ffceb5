/*
 * Tests the SDK's static entry points under Robolectric, each after a plain initialize with an app
 * key. The cases are settings written by initialize and its setters, the error when uninitialized,
 * each outcome of an ad request, a show's callbacks, the ready check and banner placement.
 * Outcomes are read from a Recorder, and offline cases come from clearing the active network.
 */
package ir.tapsell.xamarin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ir.tapsell.sdk.TapsellXamarin;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

@RunWith(RobolectricTestRunner.class)
public class TapsellXamarinSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    @Before
    public void initialize() {
        TapsellXamarinSdk.initialize(app, "app-key");
    }

    /**
     * With no active network info the SDK answers requests with no network; package-private so
     * NativeAdsTest can use it.
     */
    static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void initializeAppliesSettingsThatCanBeChangedAndCleared() {
        // Here the arguments turn debug mode on and store 100 and 20 under max_bandwidth_usage and
        // max_bandwidth_usage_percentage in the tapsell_settings preferences.
        TapsellXamarinSdk.initialize(app, "app-key", 1, true, 100, 20);
        SharedPreferences settings = app.getSharedPreferences("tapsell_settings", Context.MODE_PRIVATE);
        assertTrue(TapsellXamarin.isDebugMode(app));
        assertEquals(100, settings.getInt("max_bandwidth_usage", 0));
        assertEquals(20, settings.getInt("max_bandwidth_usage_percentage", 0));

        TapsellXamarinSdk.setDebugMode(app, false);
        assertFalse(TapsellXamarin.isDebugMode(app));
        TapsellXamarinSdk.setDebugMode(app, true);
        assertTrue(TapsellXamarin.isDebugMode(app));
        TapsellXamarinSdk.setMaxAllowedBandwidthUsage(app, 50);
        TapsellXamarinSdk.setMaxAllowedBandwidthUsagePercentage(app, 10);
        assertEquals(50, settings.getInt("max_bandwidth_usage", 0));
        assertEquals(10, settings.getInt("max_bandwidth_usage_percentage", 0));
        // Clearing removes both keys rather than writing a zero.
        TapsellXamarinSdk.clearBandwidthUsageConstrains(app);
        assertFalse(settings.contains("max_bandwidth_usage") || settings.contains("max_bandwidth_usage_percentage"));
        assertNotNull(TapsellXamarin.getVersion());
    }

    @Test
    public void anEmptyKeyFailsInitializeAndRequestsGetAnError() {
        // An empty key undoes the initialize from the setup, so the request gets only the
        // not-initialized error.
        TapsellXamarinSdk.initialize(app, "");
        TapsellXamarinSdk.requestAd(app, "rewarded-video", true, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onError Tapsell is not initialized"), recorder.events);
    }

    @Test
    public void requestAdAnswersEachOutcome() {
        TapsellXamarinSdk.requestAd(app, "rewarded-video", true, recorder);
        ShadowLooper.idleMainLooper();
        String first = recorder.lastId();
        assertEquals("onAdAvailable " + first + " rewarded-video", recorder.events.get(0));
        // Ten minutes of looper time are enough for the first ad to expire.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertEquals("onExpiring " + first + " rewarded-video", recorder.events.get(1));

        // Even with the boolean argument false, a new request yields a different ad id.
        TapsellXamarinSdk.requestAd(app, "rewarded-video", false, recorder);
        ShadowLooper.idleMainLooper();
        assertNotEquals(first, recorder.lastId());
        TapsellXamarinSdk.requestAd(app, "no-such-zone", true, recorder);
        ShadowLooper.idleMainLooper();
        // Index 3, because events 0 to 2 are the first ad's availability and expiry and the second
        // ad's availability.
        assertEquals("onNoAdAvailable", recorder.events.get(3));

        goOffline(app);
        TapsellXamarinSdk.requestAd(app, "rewarded-video", true, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals("onNoNetwork", recorder.events.get(4));
    }

    @Test
    public void showAdOpensClosesAndRewards() {
        TapsellXamarinSdk.requestAd(app, "rewarded-video", true, recorder);
        ShadowLooper.idleMainLooper();
        String id = recorder.lastId();
        TapsellXamarinSdk.setRewardListener(recorder);
        TapsellXamarinSdk.showAd(app, id, false, false, 0, false, recorder);
        ShadowLooper.idleMainLooper();
        // subList(1, 4) skips the availability at index 0; the show ends with rewarded and
        // completed both true.
        assertEquals(List.of("onOpened " + id, "onClosed " + id, "onAdShowFinished " + id + " rewarded-video true true"),
                recorder.events.subList(1, 4));
    }

    @Test
    public void isAdReadyToShowNeedsAKeptAdAContextAndThePhoneStatePermission() {
        TapsellXamarinSdk.requestAd(app, "interstitial-video", true, recorder);
        ShadowLooper.idleMainLooper();
        // The check fails until READ_PHONE_STATE is granted; a null context also fails, and after
        // showAd the ad is no longer ready.
        assertFalse(TapsellXamarin.isAdReadyToShow(app, "interstitial-video"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(TapsellXamarin.isAdReadyToShow(app, "interstitial-video"));
        assertFalse(TapsellXamarin.isAdReadyToShow(null, "interstitial-video"));

        TapsellXamarinSdk.showAd(app, recorder.lastId(), false, false, 0, false, recorder);
        assertFalse(TapsellXamarin.isAdReadyToShow(app, "interstitial-video"));
    }

    @Test
    public void requestBannerAdPlacesTheBannerOverTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Banners are placed into the activity's android.R.id.content. The request made with the
        // application context answers onHideBannerView instead and adds nothing, which leaves two
        // children.
        TapsellXamarinSdk.requestBannerAd(activity, "banner", 1, 3, 1, recorder);
        TapsellXamarinSdk.requestBannerAd(activity, "no-such-zone", 1, 0, 0, recorder);
        TapsellXamarinSdk.requestBannerAd(app, "banner", 1, 3, 1, recorder);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("onRequestFilled", "onNoAdAvailable", "onHideBannerView"), recorder.events);
        assertEquals(2, content.getChildCount());
        // Each child of content is a container whose first child is the banner view, checked by
        // its FrameLayout gravity; the top one shows the filled banner's text.
        TapsellBannerView top = (TapsellBannerView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
        assertEquals("Notes everywhere: sync your notepad", top.getText().toString());
        TapsellBannerView bottom = (TapsellBannerView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
    }
}
