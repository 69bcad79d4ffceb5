// Stand-in for the ad SDK's show listener.
package ir.tapsell.sdk;

public interface TapsellAdShowListener extends NoProguard {
    void onOpened(TapsellAd ad);

    void onClosed(TapsellAd ad);
}
