// Stand-in for the ad SDK's request options: the cache type (1 cached, 2 streamed); the stand-in
// keeps every ad for show, as TapsellXamarin asks.
package ir.tapsell.sdk;

public class TapsellAdRequestOptions implements NoProguard {
    public TapsellAdRequestOptions(int cacheType) {
    }
}
