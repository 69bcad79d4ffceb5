/*
 * Callbacks for a native banner ad request, giving the filled ad's id.
 */
package ir.tapsell.xamarin;

public interface NativeBannerAdLoadListener {
    void onNativeError(String error);

    void onNativeNoAdAvailable();

    void onNativeNoNetwork();

    void onNativeRequestFilled(String adId);
}
