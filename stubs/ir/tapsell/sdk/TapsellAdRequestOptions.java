// Stand-in for the ad SDK's request options: the cache type (1 cached, 2 streamed).
package ir.tapsell.sdk;

public class TapsellAdRequestOptions implements NoProguard {
    final int cacheType;

    public TapsellAdRequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }
}
