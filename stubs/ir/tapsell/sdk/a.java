// Stand-in for the ad SDK's base of its entry class: the subscribers that the direct-ad callbacks
// are routed to, and the reward listener.
package ir.tapsell.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds request subscribers per zone (a default list for a null zone), show subscribers per zone
 * and the reward listener, which d fills before firing the onDirect* callbacks.
 */
public abstract class a {
    protected final List<TapsellAdRequestListener> defaultSubscribers = new ArrayList<>();
    protected final Map<String, List<TapsellAdRequestListener>> adRequestSubscribers = new HashMap<>();
    protected final Map<String, TapsellAdShowListener> adShowSubscribers = new HashMap<>();
    protected TapsellRewardListener listener;

    protected List<TapsellAdRequestListener> getNewRequestSubscribersList() {
        return new ArrayList<>();
    }

    public void a(TapsellRewardListener listener) {
        this.listener = listener;
    }

    public abstract boolean needsDirectAdCaching();

    public abstract void onDirectAdAvailable(String zoneId, TapsellAd tapsellAd);

    public abstract void onDirectAdClosed(String zoneId, TapsellAd tapsellAd);

    public abstract void onDirectAdExpiring(String zoneId, TapsellAd tapsellAd);

    public abstract void onDirectAdOpened(String zoneId, TapsellAd tapsellAd);

    public abstract void onDirectAdShowFinished(String zoneId, TapsellAd tapsellAd, boolean completed);

    public abstract void onDirectError(String zoneId, String error);

    public abstract void onDirectNoAdAvailable(String zoneId);

    public abstract void onDirectNoNetwork(String zoneId);
}
