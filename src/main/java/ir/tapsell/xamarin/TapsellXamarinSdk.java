/*
 * Exposes the SDK to Xamarin bindings through static methods that take only strings, primitives
 * and Android views. Each request method forwards to TapsellXamarin or a native ad loader and
 * wraps the caller's listener in an anonymous SDK listener. That wrapper turns TapsellAd objects
 * into their id and zone strings. An id delivered by a request callback is what showAd and the
 * fill methods take. Listeners are called without null checks, so each one passed in must be
 * non-null.
 */
package ir.tapsell.xamarin;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellConfiguration;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellXamarin;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.nativeads.TapsellXamarinNativeBannerAdLoadListener;
import ir.tapsell.sdk.nativeads.TapsellXamarinNativeBannerAdLoader;
import ir.tapsell.sdk.nativeads.TapsellXamarinNativeVideoAdLoadListener;
import ir.tapsell.sdk.nativeads.TapsellXamarinNativeVideoAdLoader;

public class TapsellXamarinSdk {
    /**
     * Initializes with default settings; the overload below builds a TapsellConfiguration first.
     */
    public static void initialize(Context applicationContext, String key) {
        TapsellXamarin.initialize(applicationContext, key);
    }

    public static void initialize(Context applicationContext, String key, int permissionHandlerMode, boolean debugMode, int maxAllowedBandwidthUsage, int maxAllowedBandwidthUsagePercentage) {
        // Every setting is placed on the configuration before TapsellXamarin.initialize receives
        // it.
        TapsellConfiguration configuration = new TapsellConfiguration(applicationContext);
        configuration.setPermissionHandlerMode(permissionHandlerMode);
        configuration.setDebugMode(debugMode);
        configuration.setMaxAllowedBandwidthUsage(maxAllowedBandwidthUsage);
        configuration.setMaxAllowedBandwidthUsagePercentage(maxAllowedBandwidthUsagePercentage);
        TapsellXamarin.initialize(applicationContext, configuration, key);
    }


    public static void requestAd(Context activity, String zoneId, boolean cacheable, final AdRequestListener adRequestListener) {
        // Maps the flag to an option code: cacheable true gives 1, false gives 2.
        TapsellAdRequestOptions options = new TapsellAdRequestOptions(cacheable ? 1 : 2);
        TapsellXamarin.requestAd(activity, zoneId, options, new TapsellAdRequestListener() {
            @Override
            public void onError(String error) {
                adRequestListener.onError(error);
            }

            @Override
            public void onAdAvailable(TapsellAd tapsellAd) {
                // Only the ad's id and zone cross to the Xamarin side; the TapsellAd object stays
                // here.
                adRequestListener.onAdAvailable(tapsellAd.getId(), tapsellAd.getZoneId());
            }

            @Override
            public void onNoAdAvailable() {
                adRequestListener.onNoAdAvailable();
            }

            @Override
            public void onNoNetwork() {
                adRequestListener.onNoNetwork();
            }

            @Override
            public void onExpiring(TapsellAd tapsellAd) {
                // Expiring ads are reported with the same id and zone pair as available ones, so
                // the caller can match them.
                adRequestListener.onExpiring(tapsellAd.getId(), tapsellAd.getZoneId());
            }
        });
    }

    /**
     * Takes the ad id that requestAd's listener delivered; the show options are passed through
     * unchanged and each opened or closed event is reduced to the ad id.
     */
    public static void showAd(Context activity, String ad_id, boolean back_disabled, boolean immersive_mode, int rotation_mode, boolean show_dialog, final AdShowListener adShowListener) {
        TapsellXamarin.showAd(activity, ad_id, back_disabled, immersive_mode, rotation_mode, show_dialog, new TapsellAdShowListener() {
            @Override
            public void onOpened(TapsellAd tapsellAd) {
                adShowListener.onOpened(tapsellAd.getId());
            }

            @Override
            public void onClosed(TapsellAd tapsellAd) {
                adShowListener.onClosed(tapsellAd.getId());
            }
        });
    }

    public static void setRewardListener(final RewardListener rewardListener) {
        // The rewarded flag is read from the ad itself, since the SDK callback supplies only
        // completed.
        TapsellXamarin.setRewardListener(new TapsellRewardListener() {
            @Override
            public void onAdShowFinished(TapsellAd tapsellAd, boolean completed) {
                rewardListener.onAdShowFinished(tapsellAd.getId(), tapsellAd.getZoneId(), tapsellAd.isRewardedAd(), completed);
            }
        });
    }

    /**
     * This and the next three setters forward straight to TapsellXamarin with the context, without
     * building a TapsellConfiguration.
     */
    public static void setDebugMode(Context applicationContext, boolean debugMode) {
        TapsellXamarin.setDebugMode(applicationContext, debugMode);
    }

    public static void setMaxAllowedBandwidthUsage(Context applicationContext, int maxAllowedBandwidthUsage) {
        TapsellXamarin.setMaxAllowedBandwidthUsage(applicationContext, maxAllowedBandwidthUsage);
    }

    public static void setMaxAllowedBandwidthUsagePercentage(Context applicationContext, int maxAllowedBandwidthUsagePercentage) {
        TapsellXamarin.setMaxAllowedBandwidthUsagePercentage(applicationContext, maxAllowedBandwidthUsagePercentage);
    }

    public static void clearBandwidthUsageConstrains(Context applicationContext) {
        TapsellXamarin.clearBandwidthUsageConstrains(applicationContext);
    }

    public static void requestBannerAd(Context activity, String zoneId, int size, int horizontal_gravity, int vertical_gravity, final BannerAdLoadListener loadListener) {
        // Banner events carry no ad object, so each one is relayed as it arrives.
        TapsellXamarin.requestBannerAd(activity, zoneId, size, vertical_gravity, horizontal_gravity, new TapsellBannerViewEventListener() {
            @Override
            public void onNoAdAvailable() {
                loadListener.onNoAdAvailable();
            }

            @Override
            public void onNoNetwork() {
                loadListener.onNoNetwork();
            }

            @Override
            public void onError(String error) {
                loadListener.onError(error);
            }

            @Override
            public void onRequestFilled() {
                loadListener.onRequestFilled();
            }

            @Override
            public void onHideBannerView() {
                loadListener.onHideBannerView();
            }
        });
    }

    public static void requestNativeVideoAd(Context context, String zoneId, final NativeVideoAdLoadListener loadListener) {
        // Native video callbacks are relayed to the onNative-prefixed methods; onRequestFilled
        // hands over the id that fillNativeVideoAd takes.
        TapsellXamarinNativeVideoAdLoader.requestNativeVideoAd(context, zoneId, new TapsellXamarinNativeVideoAdLoadListener() {
            @Override
            public void onNoAdAvailable() {
                loadListener.onNativeNoAdAvailable();
            }

            @Override
            public void onNoNetwork() {
                loadListener.onNativeNoNetwork();

            }

            @Override
            public void onError(String error) {
                loadListener.onNativeError(error);
            }

            @Override
            public void onRequestFilled(String ad_id) {
                loadListener.onNativeRequestFilled(ad_id);
            }
        });
    }

    public static void fillNativeVideoAd(Context context,
                                         String ad_id,
                                         boolean auto_start_video_on_screen,
                                         boolean full_screen_on_click,
                                         TextView txtTitle,
                                         TextView txtDescription,
                                         ViewGroup adContent,
                                         ImageView imgLogo,
                                         TextView txtCallToAction,
                                         TextView txtSponsored,
                                         ViewGroup adParent) {
        // The loader receives the ad id, both video flags and every view as given.
        TapsellXamarinNativeVideoAdLoader.fillNativeVideoAd(context, ad_id, auto_start_video_on_screen, full_screen_on_click, txtTitle, txtDescription,
                adContent, imgLogo, txtCallToAction, txtSponsored, adParent);
    }

    public static void requestNativeBannerAd(Context context, String zoneId, final NativeBannerAdLoadListener loadListener) {
        // Mirrors requestNativeVideoAd for banners; the filled id is what fillNativeBannerAd
        // takes.
        TapsellXamarinNativeBannerAdLoader.requestNativeBannerAd(context, zoneId, new TapsellXamarinNativeBannerAdLoadListener() {

            @Override
            public void onNoAdAvailable() {
                loadListener.onNativeNoAdAvailable();
            }

            @Override
            public void onNoNetwork() {
                loadListener.onNativeNoNetwork();

            }

            @Override
            public void onError(String error) {
                loadListener.onNativeError(error);
            }

            @Override
            public void onRequestFilled(String ad_id) {
                loadListener.onNativeRequestFilled(ad_id);
            }
        });
    }

    public static void fillNativeBannerAd(Context context,
                                          String ad_id,
                                          TextView txtTitle,
                                          TextView txtDescription,
                                          ImageView imgBanner,
                                          ImageView imgLogo,
                                          TextView txtCallToAction,
                                          TextView txtSponsored,
                                          ViewGroup adParent) {
        // Hands the ad id and the title, description, banner, logo, call-to-action, sponsored and
        // parent views to the loader unchanged.
        TapsellXamarinNativeBannerAdLoader.fillNativeBannerAd(context, ad_id, txtTitle, txtDescription, imgBanner, imgLogo, txtCallToAction, txtSponsored, adParent);

    }
}
