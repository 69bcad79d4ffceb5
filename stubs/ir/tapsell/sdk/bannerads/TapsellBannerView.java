// Stand-in for the ad SDK's banner view: a plain solid placeholder that shows the banner's title
// from the in-process AdServer.
package ir.tapsell.sdk.bannerads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.tapsell.sdk.d;
import ir.tapsell.sdk.network.remote.AdServer;

public class TapsellBannerView extends TextView {
    private final String zoneId;

    public TapsellBannerView(Activity activity, TapsellBannerType type, String zoneId) {
        super(activity);
        this.zoneId = zoneId;
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (type.width * density));
        setMinHeight((int) (type.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF1565C0);
        setTextColor(Color.WHITE);
    }

    /** Asks the server for the zone and tells the listener the outcome. */
    public void setEventListener(TapsellBannerViewEventListener listener) {
        JsonObject zone = AdServer.zone(zoneId, "banner");
        if (!d.isInitialized()) {
            listener.onError("Tapsell is not initialized");
        } else if (!AdServer.online(getContext())) {
            listener.onNoNetwork();
        } else if (zone == null) {
            listener.onNoAdAvailable();
            setVisibility(GONE);
            listener.onHideBannerView();
        } else {
            setText(zone.get("title").getAsString());
            listener.onRequestFilled();
        }
    }
}
