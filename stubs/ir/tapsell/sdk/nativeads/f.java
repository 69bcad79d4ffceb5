// Stand-in for the ad SDK's native ad wrapper: the ad, the loader's report flags and the time it
// has been on screen.
package ir.tapsell.sdk.nativeads;

import ir.tapsell.sdk.network.a.a.g;

/**
 * Plain mutable holder of a native ad plus the report flags and on-screen time kept beside it;
 * setters store without checks.
 */
public class f {
    private g ad;
    private boolean filledReported;
    private boolean doingReported;
    private boolean doneReported;
    private boolean counting;
    private long millisecondsOnScreen;

    public void a(g ad) {
        this.ad = ad;
    }

    public g d() {
        return ad;
    }

    public boolean a() {
        return filledReported;
    }

    public void a(boolean filledReported) {
        this.filledReported = filledReported;
    }

    public boolean b() {
        return doingReported;
    }

    public void b(boolean doingReported) {
        this.doingReported = doingReported;
    }

    public boolean c() {
        return doneReported;
    }

    public void c(boolean doneReported) {
        this.doneReported = doneReported;
    }

    public boolean f() {
        return counting;
    }

    public void d(boolean counting) {
        this.counting = counting;
    }

    public long e() {
        return millisecondsOnScreen;
    }

    public void a(long millisecondsOnScreen) {
        this.millisecondsOnScreen = millisecondsOnScreen;
    }
}
