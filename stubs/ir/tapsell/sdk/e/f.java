// Stand-in for the ad SDK's image load options; the stand-in loader decodes every image the same way.
package ir.tapsell.sdk.e;

public class f {
    public enum b {
        HIGHEST_CONFIG_LOW_MEMORY
    }

    public void a(b config) {
    }
}
