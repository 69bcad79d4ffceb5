/*
 * Callback after an ad finishes showing, with reward and completion flags.
 */
package ir.tapsell.xamarin;

public interface RewardListener {
    void onAdShowFinished(String adId, String zoneId, boolean rewarded, boolean completed);
}
