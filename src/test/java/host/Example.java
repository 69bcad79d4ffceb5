/*
 * Runs the host's whole flow once under Robolectric and asserts nothing. It lays out a page of ad
 * views, clicks a floating menu item and initializes the SDK with settings. It then requests and
 * shows a rewarded ad, requests a banner, and requests and fills a native banner and a native
 * video. Each request is followed by idling the main looper, because the id that recorder.lastId()
 * reads arrives only once the posted callback has run.
 */
package host;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import Dorrator.Notepad.LineEditText;
import it.sephiroth.android.library.floatingmenu.FloatingActionMenu;
import ir.tapsell.xamarin.Recorder;
import ir.tapsell.xamarin.TapsellXamarinSdk;
import mono.it.sephiroth.android.library.floatingmenu.FloatingActionMenu_OnItemClickListenerImplementor;
import peers.MonoShadows;

/**
 * Does the host's part, as the app's C# side would on a device, and prints what happened:
 * callbacks ("callback: ...") and the log lines of this code and its stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MonoShadows.ShadowLineEditText.class, MonoShadows.ShadowOnItemClickListenerImplementor.class})
public class Example {
    @Test
    public void run() {
        // Sends log output to standard output, where it interleaves with the printed callbacks.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(new LineEditText(activity));
        TextView title = new TextView(activity);
        TextView description = new TextView(activity);
        ImageView logo = new ImageView(activity);
        ImageView banner = new ImageView(activity);
        TextView callToAction = new TextView(activity);
        TextView label = new TextView(activity);
        // Receives the VideoView that the native video fill adds.
        FrameLayout videoContent = new FrameLayout(activity);
        for (android.view.View view : new android.view.View[]{title, description, logo, banner, callToAction, label, videoContent}) {
            page.addView(view);
        }
        // Attaches the page to the activity's window before any fill runs.
        activity.setContentView(page);
        new FloatingActionMenu_OnItemClickListenerImplementor().onItemClick(new FloatingActionMenu(), 1);

        Recorder recorder = new Recorder();
        // Turns debug mode on and stores 100 and 50 as the bandwidth limit and its percentage, as
        // TapsellXamarinSdkTest checks for the same call.
        TapsellXamarinSdk.initialize(activity.getApplicationContext(), "app-key", 1, true, 100, 50);
        TapsellXamarinSdk.setRewardListener(recorder);
        TapsellXamarinSdk.requestAd(activity, "rewarded-video", true, recorder);
        ShadowLooper.idleMainLooper();
        TapsellXamarinSdk.showAd(activity, recorder.lastId(), false, false, 0, false, recorder);
        TapsellXamarinSdk.requestBannerAd(activity, "banner", 1, 5, 2, recorder);
        ShadowLooper.idleMainLooper();

        TapsellXamarinSdk.requestNativeBannerAd(activity, "native-banner", recorder);
        ShadowLooper.idleMainLooper();
        TapsellXamarinSdk.fillNativeBannerAd(activity, recorder.lastId(), title, description, banner, logo, callToAction, label, page);
        // Two seconds of looper time let the impression reports go out before the click, as in
        // NativeAdsTest.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        callToAction.performClick();
        System.out.println("native banner: " + title.getText() + " / " + description.getText() + " / " + callToAction.getText());

        TapsellXamarinSdk.requestNativeVideoAd(activity, "native-video", recorder);
        ShadowLooper.idleMainLooper();
        // With both flags on, the video starts once it is on screen and opens full screen on
        // click; page is the container for the click and the impression.
        TapsellXamarinSdk.fillNativeVideoAd(activity, recorder.lastId(), true, true, title, description, videoContent, logo,
                callToAction, label, page);
        ShadowLooper.idleMainLooper();
        // Child 0 is the VideoView added by the posted task that the idle above ran.
        System.out.println("native video: " + title.getText() + " / " + videoContent.getChildAt(0));
    }
}
