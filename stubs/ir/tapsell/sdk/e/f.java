// Stand-in for the ad SDK's image load options.
package ir.tapsell.sdk.e;

public class f {
    public enum b {
        HIGHEST_CONFIG_LOW_MEMORY
    }

    b config;

    public void a(b config) {
        this.config = config;
    }
}
