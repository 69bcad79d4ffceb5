/*
 * Callbacks telling when a shown ad opens and closes, by ad id.
 */
package ir.tapsell.xamarin;

public interface AdShowListener {
    void onOpened(String adId);

    void onClosed(String adId);
}
