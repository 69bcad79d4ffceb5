/*
 * Callbacks for a banner ad request's outcome and for hiding its view.
 */
package ir.tapsell.xamarin;

public interface BannerAdLoadListener {
    void onNoNetwork();

    void onNoAdAvailable();

    void onError(String error);

    void onRequestFilled();

    void onHideBannerView();
}
