/*
 * Callbacks for interstitial ad requests, carrying ads as id and zone strings.
 */
package ir.tapsell.xamarin;

public interface AdRequestListener {
    void onError(String error);

    void onAdAvailable(String adId, String zoneId);

    void onNoAdAvailable();

    void onNoNetwork();

    void onExpiring(String adId, String zoneId);
}
