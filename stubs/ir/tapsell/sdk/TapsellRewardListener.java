// Stand-in for the ad SDK's reward listener, called when a shown ad finishes.
package ir.tapsell.sdk;

public interface TapsellRewardListener extends NoProguard {
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
