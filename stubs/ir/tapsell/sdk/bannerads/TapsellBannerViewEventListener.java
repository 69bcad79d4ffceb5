// Stand-in for the ad SDK's banner listener.
package ir.tapsell.sdk.bannerads;

import ir.tapsell.sdk.NoProguard;

public interface TapsellBannerViewEventListener extends NoProguard {
    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String error);

    void onRequestFilled();

    void onHideBannerView();
}
