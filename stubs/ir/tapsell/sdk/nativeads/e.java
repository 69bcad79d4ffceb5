// Stand-in for the ad SDK's native ad request callback: no ad, filled, error, no network.
package ir.tapsell.sdk.nativeads;

import ir.tapsell.sdk.network.a.a.g;

public interface e {
    void a();

    void a(g nativeAd);

    void a(String message);

    void b();
}
