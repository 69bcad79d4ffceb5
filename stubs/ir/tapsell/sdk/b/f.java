// Stand-in for the ad SDK's access to the one entry object that the core created.
package ir.tapsell.sdk.b;

import ir.tapsell.sdk.d;

public class f {
    public static ir.tapsell.sdk.a a() {
        return d.c();
    }
}
