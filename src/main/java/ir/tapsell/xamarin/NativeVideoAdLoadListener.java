/*
 * Callbacks for a native video ad request, giving the filled ad's id.
 */
package ir.tapsell.xamarin;

public interface NativeVideoAdLoadListener {
    void onNativeError(String error);

    void onNativeNoAdAvailable();

    void onNativeNoNetwork();

    void onNativeRequestFilled(String adId);
}
