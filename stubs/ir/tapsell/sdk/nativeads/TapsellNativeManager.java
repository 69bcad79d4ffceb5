// Stand-in for the ad SDK's native ad manager: it asks the in-process AdServer for a zone's native
// ad, read with Gson under a fresh suggestion id, and fills it only when it is eligible here.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.tapsell.sdk.d;
import ir.tapsell.sdk.network.a.a.g;
import ir.tapsell.sdk.network.remote.AdServer;

import java.util.UUID;

public class TapsellNativeManager {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void getNativeBannerAd(Context context, String zoneId, e listener) {
        request(context, zoneId, "nativeBanner", listener);
    }

    public static void getNativeVideoAd(Context context, String zoneId, e listener) {
        request(context, zoneId, "nativeVideo", listener);
    }

    private static void request(final Context context, final String zoneId, final String type, final e listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsonObject zone = AdServer.zone(zoneId, type);
                if (!d.isInitialized()) {
                    listener.a("Tapsell is not initialized");
                } else if (!AdServer.online(context)) {
                    listener.b();
                } else if (zone == null) {
                    listener.a();
                } else {
                    zone.addProperty("suggestionId", UUID.randomUUID().toString());
                    g ad = new Gson().fromJson(zone, g.class);
                    if (ad.isEligible(context)) {
                        listener.a(ad);
                    } else {
                        listener.a();
                    }
                }
            }
        });
    }
}
