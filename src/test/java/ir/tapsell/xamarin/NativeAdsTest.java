/*
 * Tests native banner and video ads end to end under Robolectric. Each test lays the ad views into
 * a shown activity, initializes the SDK, requests an ad and takes its id from the recorder's last
 * callback. It then fills the views and idles the main looper so posted work runs. Results are
 * read from the views, from AdServer.received filtered by ad id, from started intents and from
 * saved failed reports. The cases cover impressions, clicks, refills, a missing ad or network,
 * eligibility and video playback.
 */
package ir.tapsell.xamarin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ir.tapsell.sdk.network.remote.AdServer;
import ir.tapsell.sdk.network.suggestion.SuggestionTest;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * Field initializers run in declaration order, so parent exists before the view fields below
     * call add.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();
    private final LinearLayout parent = new LinearLayout(activity);
    private final TextView title = add(new TextView(activity));
    private final TextView description = add(new TextView(activity));
    private final TextView callToAction = add(new TextView(activity));
    private final TextView label = add(new TextView(activity));
    private final ImageView logo = add(new ImageView(activity));
    private final ImageView banner = add(new ImageView(activity));
    private final FrameLayout adContent = add(new FrameLayout(activity));

    private <V extends View> V add(V view) {
        parent.addView(view);
        return view;
    }

    @Before
    public void showViews() {
        // Runs before each test; the content view is set so that filled views are attached to the
        // activity's window.
        activity.setContentView(parent);
        TapsellXamarinSdk.initialize(activity, "app-key");
    }

    private String requestNativeBanner(String zoneId) {
        TapsellXamarinSdk.requestNativeBannerAd(activity, zoneId, recorder);
        ShadowLooper.idleMainLooper();
        return recorder.lastId();
    }

    /**
     * Filters by id because AdServer.received is shared and keeps the messages of earlier tests.
     */
    private static List<String> received(String id) {
        return AdServer.received.stream().filter(message -> message.contains(id)).collect(Collectors.toList());
    }

    /**
     * Bitmap width tells the two images apart: the logo gets 16 and the banner 64 in these ads.
     */
    private static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void nativeBannerIsFilledCountsItsImpressionAndOpensItsActionOnClick() {
        String id = requestNativeBanner("native-banner");
        TapsellXamarinSdk.fillNativeBannerAd(activity, id, title, description, banner, logo, callToAction, label, parent);
        ShadowLooper.idleMainLooper();
        assertEquals("Notepad Sync", title.getText().toString());
        assertEquals("Keep your notes on every device.", description.getText().toString());
        assertEquals("Install", callToAction.getText().toString());
        assertEquals("آگهی", label.getText().toString());
        assertEquals(16, width(logo));
        assertEquals(64, width(banner));
        // Right after the fill only report 5 has gone out; report 4 and the action message follow
        // once two more seconds pass.
        assertEquals(List.of("report " + id + " 5"), received(id));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("report " + id + " 5", "report " + id + " 4", "action " + id + " 6f1c2a4e-0b7d-4d55-9a51-3f6a1b2c9d10"),
                received(id));
        int before = AdServer.received.size();
        // The click sends two pings and starts an ACTION_VIEW intent but adds no message with the
        // ad id, so received(id) stays at 3.
        callToAction.performClick();
        assertEquals(List.of("ping https://example.com/track/click", "ping https://example.com/track/install"),
                AdServer.received.subList(before, AdServer.received.size()));
        Intent action = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, action.getAction());
        assertEquals("https://example.com/notepad-sync", action.getDataString());
        assertEquals(3, received(id).size());

        // The first fill removed the id from the cache, so refilling with it fails when the looper
        // runs the posted task.
        TapsellXamarinSdk.fillNativeBannerAd(activity, id, title, description, banner, logo, callToAction, label, parent);
        assertThrows(IllegalArgumentException.class, ShadowLooper::idleMainLooper);
        id = requestNativeBanner("native-banner");
        // A fresh id with a null title view fails the same way.
        TapsellXamarinSdk.fillNativeBannerAd(activity, id, null, description, banner, logo, callToAction, label, parent);
        assertThrows(IllegalArgumentException.class, ShadowLooper::idleMainLooper);
    }

    @Test
    public void aViewFilledAgainCountsOnlyItsNewAd() {
        // The parent is hidden during the first fill, so the earlier ad gets only report 5. The
        // same views are then filled with a new id and shown. A scroll and two seconds later, the
        // new ad has report 2 and the earlier ad has nothing more.
        parent.setVisibility(View.GONE);
        String earlier = requestNativeBanner("native-banner");
        TapsellXamarinSdk.fillNativeBannerAd(activity, earlier, title, description, banner, logo, callToAction, label, parent);
        ShadowLooper.idleMainLooper();
        parent.setVisibility(View.VISIBLE);
        String id = requestNativeBanner("native-banner");
        TapsellXamarinSdk.fillNativeBannerAd(activity, id, title, description, banner, logo, callToAction, label, parent);
        ShadowLooper.idleMainLooper();
        // dispatchOnScrollChanged is hidden API, so it is called by reflection to run the scroll
        // listeners.
        ReflectionHelpers.callInstanceMethod(parent.getViewTreeObserver(), "dispatchOnScrollChanged");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("report " + earlier + " 5"), received(earlier));
        assertTrue(received(id).contains("report " + id + " 2"));
    }

    @Test
    public void nativeRequestsWithoutAdOrNetworkSayWhy() {
        TapsellXamarinSdk.requestNativeBannerAd(activity, "no-such-zone", recorder);
        // An unknown zone answers no ad for both banner and video requests; after going offline, a
        // known zone answers no network.
        TapsellXamarinSdk.requestNativeVideoAd(activity, "no-such-zone", recorder);
        ShadowLooper.idleMainLooper();
        TapsellXamarinSdkTest.goOffline(activity);
        TapsellXamarinSdk.requestNativeBannerAd(activity, "native-banner", recorder);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onNativeNoAdAvailable", "onNativeNoAdAvailable", "onNativeNoNetwork"), recorder.events);
    }

    @Test
    public void onlyAnEligibleSuggestionIsFilledAndAFailedReportIsKept() {
        // Before the package is installed the zone has no ad; installing it at version 3 makes the
        // next request fill.
        TapsellXamarinSdk.requestNativeBannerAd(activity, "native-banner-for-owners", recorder);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onNativeNoAdAvailable"), recorder.events);
        SuggestionTest.install(activity, "com.example.notepad.pro", 3);
        String id = requestNativeBanner("native-banner-for-owners");

        TapsellXamarinSdkTest.goOffline(activity);
        TapsellXamarinSdk.fillNativeBannerAd(activity, id, title, description, banner, logo, callToAction, label, parent);
        // Read without idling the looper, so the failed report 5 is stored under the id plus :5
        // within the fill call itself, and nothing reaches received.
        assertTrue(activity.getSharedPreferences("tapsell_failed_reports", Context.MODE_PRIVATE).getBoolean(id + ":5", false));
        assertEquals(List.of(), received(id));
    }

    @Test
    public void nativeVideoIsFilledPlaysOnScreenAndOpensFullScreenOnClick() {
        TapsellXamarinSdk.requestNativeVideoAd(activity, "native-video", recorder);
        ShadowLooper.idleMainLooper();
        TapsellXamarinSdk.fillNativeVideoAd(activity, recorder.lastId(), true, true, title, description, adContent, logo,
                callToAction, label, parent);
        // Runs the posted video task; with both flags on, the on-screen video starts, and a click
        // opens it in an ACTION_VIEW intent.
        ShadowLooper.idleMainLooper();
        assertEquals("Notepad in one minute", title.getText().toString());
        assertEquals("Watch more", callToAction.getText().toString());
        assertEquals(16, width(logo));
        VideoView video = (VideoView) adContent.getChildAt(0);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals("https://example.com/ads/notepad-tour.mp4", shadowVideo.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        video.performClick();
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fullScreen.getAction());
        assertEquals("https://example.com/ads/notepad-tour.mp4", fullScreen.getDataString());

        TapsellXamarinSdk.requestNativeVideoAd(activity, "native-video", recorder);
        ShadowLooper.idleMainLooper();
        // A second fill of the same ad content with both flags off replaces the video, leaves it
        // unstarted and sets no click action.
        TapsellXamarinSdk.fillNativeVideoAd(activity, recorder.lastId(), false, false, title, description, adContent, logo,
                callToAction, label, parent);
        ShadowLooper.idleMainLooper();
        assertEquals(1, adContent.getChildCount());
        video = (VideoView) adContent.getChildAt(0);
        assertTrue(shadowOf(video).getCurrentVideoState() != ShadowVideoView.START);
        video.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
