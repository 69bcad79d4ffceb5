// Stand-in for the ad SDK's ad: the id it was served under, its zone and whether it rewards.
package ir.tapsell.sdk;

public class TapsellAd implements NoProguard {
    private final String id;
    private final String zoneId;
    private final boolean rewardedAd;

    public TapsellAd(String id, String zoneId, boolean rewardedAd) {
        this.id = id;
        this.zoneId = zoneId;
        this.rewardedAd = rewardedAd;
    }

    public String getId() {
        return id;
    }

    public String getZoneId() {
        return zoneId;
    }

    public boolean isRewardedAd() {
        return rewardedAd;
    }
}
