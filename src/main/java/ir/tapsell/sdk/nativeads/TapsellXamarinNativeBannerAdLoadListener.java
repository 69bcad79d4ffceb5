/*
 * Callbacks reporting how a native banner request ended: filled ad id, no ad, error or no network.
 */
package ir.tapsell.sdk.nativeads;

import ir.tapsell.sdk.NoProguard;

public interface TapsellXamarinNativeBannerAdLoadListener extends NoProguard {

   void onRequestFilled(String adId);

   void onNoAdAvailable();

   void onError(String errorMessage);

   void onNoNetwork();
}
