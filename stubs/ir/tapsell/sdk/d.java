// Stand-in for the ad SDK's core: it keeps the settings in SharedPreferences, asks the in-process
// AdServer for ads, keeps them for show until shown or expired, and sends every request and show
// outcome through the one TapsellXamarin's onDirect* callbacks.
package ir.tapsell.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import ir.tapsell.sdk.c.b;
import ir.tapsell.sdk.network.remote.AdServer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Runs each ad request on the main-thread handler and answers through the one TapsellXamarin's
 * onDirect* callbacks; served ads stay in cachedAds, keyed by ad id, until shown or their lifetime
 * runs out.
 */
public class d {
    private static final TapsellXamarin core = new TapsellXamarin();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, TapsellAd> cachedAds = new HashMap<>();
    private static boolean initialized;

    public static a c() {
        return core;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("tapsell_settings", Context.MODE_PRIVATE);
    }

    public static String a() {
        return "stand-in 1.0";
    }

    /** An empty key fails, and requests get an error until a later initialize succeeds. */
    public static boolean a(Context context, TapsellConfiguration configuration, String appKey) {
        // A null or empty key leaves initialized false, so later posted requests report an error.
        initialized = appKey != null && !appKey.isEmpty();
        if (!initialized) {
            b.a("Initialize failed: empty app key");
        } else if (configuration != null) {
            settings(context).edit()
                    .putInt("permission_handler_mode", configuration.permissionHandlerMode)
                    .putBoolean("debug_mode", configuration.debugMode)
                    .putInt("max_bandwidth_usage", configuration.maxAllowedBandwidthUsage)
                    .putInt("max_bandwidth_usage_percentage", configuration.maxAllowedBandwidthUsagePercentage)
                    .apply();
        }
        return initialized;
    }

    public static boolean a(Context context) {
        return settings(context).getBoolean("debug_mode", false);
    }

    public static void a(Context context, boolean debugMode) {
        settings(context).edit().putBoolean("debug_mode", debugMode).apply();
    }

    public static void a(Context context, int maxDailyDataUsage) {
        settings(context).edit().putInt("max_bandwidth_usage", maxDailyDataUsage).apply();
    }

    public static void b(Context context, int dailyDataUsagePercentage) {
        settings(context).edit().putInt("max_bandwidth_usage_percentage", dailyDataUsagePercentage).apply();
    }

    public static void b(Context context) {
        settings(context).edit().remove("max_bandwidth_usage").remove("max_bandwidth_usage_percentage").apply();
    }

    /** The listener subscribes under its zone (a null zone: the default subscribers); the answer is posted. */
    public static boolean a(final Context context, final String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        if (listener != null) {
            if (zoneId == null) {
                core.defaultSubscribers.add(listener);
            } else {
                if (!core.adRequestSubscribers.containsKey(zoneId)) {
                    core.adRequestSubscribers.put(zoneId, core.getNewRequestSubscribersList());
                }
                core.adRequestSubscribers.get(zoneId).add(listener);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsonObject zone = AdServer.zone(zoneId, "video");
                if (!initialized) {
                    core.onDirectError(zoneId, "Tapsell is not initialized");
                } else if (!AdServer.online(context)) {
                    core.onDirectNoNetwork(zoneId);
                } else if (zone == null) {
                    core.onDirectNoAdAvailable(zoneId);
                } else {
                    serve(zoneId, zone);
                }
            }
        });
        return true;
    }

    private static void serve(final String zoneId, JsonObject zone) {
        final TapsellAd ad = new TapsellAd(UUID.randomUUID().toString(), zoneId == null ? AdServer.defaultZone() : zoneId,
                zone.get("rewarded").getAsBoolean());
        if (core.needsDirectAdCaching()) {
            cachedAds.put(ad.getId(), ad);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The removal is the check: an ad already shown has left cachedAds, so it
                    // never gets an expiring callback.
                    if (cachedAds.remove(ad.getId()) != null) {
                        core.onDirectAdExpiring(zoneId, ad);
                    }
                }
            }, zone.get("lifetimeMillis").getAsLong());
        }
        core.onDirectAdAvailable(zoneId, ad);
    }

    public static boolean b(Context context, String zoneId, TapsellAdRequestOptions options) {
        for (TapsellAd ad : cachedAds.values()) {
            if (ad.getZoneId().equals(zoneId)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the kept ad with this id: opened, closed and show-finished follow. */
    public static void a(Context context, String adId, boolean caching, boolean backDisabled, int orientation, boolean banners,
                         TapsellAdShowListener listener) {
        // Removing the ad lets each id be shown once; an unknown or expired id is only logged.
        final TapsellAd ad = cachedAds.remove(adId);
        if (ad == null) {
            b.a("No ad to show: " + adId);
            return;
        }
        core.adShowSubscribers.put(ad.getZoneId(), listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                core.onDirectAdOpened(ad.getZoneId(), ad);
                core.onDirectAdClosed(ad.getZoneId(), ad);
                core.onDirectAdShowFinished(ad.getZoneId(), ad, true);
            }
        });
    }
}
