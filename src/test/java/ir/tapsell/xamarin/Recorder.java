/*
 * Implements every listener the SDK calls back, so one instance can serve all requests of a test.
 * Each callback becomes one space-joined string in events and is printed with a callback prefix.
 * Tests compare events with expected strings and use lastId to carry an ad id from a callback into
 * the next fill or show.
 */
package ir.tapsell.xamarin;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;

import java.util.ArrayList;
import java.util.List;

/** Records each callback it gets as "method arguments...", in order. */
public class Recorder implements AdRequestListener, AdShowListener, RewardListener, BannerAdLoadListener,
        NativeBannerAdLoadListener, NativeVideoAdLoadListener, TapsellAdRequestListener {
    public final List<String> events = new ArrayList<>();

    private void add(Object... parts) {
        StringBuilder event = new StringBuilder();
        for (Object part : parts) {
            // Separators go only between parts, so add("onNoNetwork") gives onNoNetwork and
            // add("onOpened", "a") gives onOpened a; a null part prints as null.
            event.append(event.length() == 0 ? "" : " ").append(part);
        }
        events.add(event.toString());
        System.out.println("callback: " + event);
    }

    /** The ad id that the last callback carried. */
    public String lastId() {
        // Takes the second word of the last event; it throws when events is empty or when the last
        // event has one word, such as onNoAdAvailable.
        return events.get(events.size() - 1).split(" ")[1];
    }

    @Override public void onError(String error) { add("onError", error); }
    @Override public void onAdAvailable(String adId, String zoneId) { add("onAdAvailable", adId, zoneId); }
    /**
     * The TapsellAd overloads record the same shape as the string ones, so tests of either path
     * compare one format.
     */
    @Override public void onAdAvailable(TapsellAd ad) { add("onAdAvailable", ad.getId(), ad.getZoneId()); }
    @Override public void onNoAdAvailable() { add("onNoAdAvailable"); }
    @Override public void onNoNetwork() { add("onNoNetwork"); }
    @Override public void onExpiring(String adId, String zoneId) { add("onExpiring", adId, zoneId); }
    @Override public void onExpiring(TapsellAd ad) { add("onExpiring", ad.getId(), ad.getZoneId()); }
    @Override public void onOpened(String adId) { add("onOpened", adId); }
    @Override public void onClosed(String adId) { add("onClosed", adId); }
    @Override public void onAdShowFinished(String adId, String zoneId, boolean rewarded, boolean completed) {
        add("onAdShowFinished", adId, zoneId, rewarded, completed);
    }
    @Override public void onRequestFilled() { add("onRequestFilled"); }
    @Override public void onHideBannerView() { add("onHideBannerView"); }
    @Override public void onNativeError(String error) { add("onNativeError", error); }
    @Override public void onNativeNoAdAvailable() { add("onNativeNoAdAvailable"); }
    @Override public void onNativeNoNetwork() { add("onNativeNoNetwork"); }
    @Override public void onNativeRequestFilled(String adId) { add("onNativeRequestFilled", adId); }
}
