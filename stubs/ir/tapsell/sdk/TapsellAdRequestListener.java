// Stand-in for the ad SDK's request listener.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener extends NoProguard {
    void onError(String error);

    void onAdAvailable(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();

    void onExpiring(TapsellAd ad);
}
