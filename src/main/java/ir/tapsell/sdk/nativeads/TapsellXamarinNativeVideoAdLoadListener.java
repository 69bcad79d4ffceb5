/*
 * Native video load callbacks, redeclaring the same four methods as the extended banner listener.
 */
package ir.tapsell.sdk.nativeads;

public interface TapsellXamarinNativeVideoAdLoadListener extends TapsellXamarinNativeBannerAdLoadListener {
   void onRequestFilled(String adId);
   void onNoAdAvailable();
   void onError(String errorMessage);
   void onNoNetwork();
}
