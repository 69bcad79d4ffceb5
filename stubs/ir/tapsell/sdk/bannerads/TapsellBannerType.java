// Stand-in for the ad SDK's banner sizes, in dp.
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50(1, 320, 50),
    BANNER_320x100(2, 320, 100),
    BANNER_250x250(3, 250, 250),
    BANNER_300x250(4, 300, 250);

    private final int value;
    final int width;
    final int height;

    TapsellBannerType(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    /** An unknown value gives the smallest banner. */
    public static TapsellBannerType fromValue(int value) {
        for (TapsellBannerType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return BANNER_320x50;
    }
}
