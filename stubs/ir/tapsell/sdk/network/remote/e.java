// Stand-in for the ad SDK's tracking ping: the url goes to the in-process AdServer.
package ir.tapsell.sdk.network.remote;

import android.content.Context;

public class e {
    public static void a(Context context, String url) {
        AdServer.receive("ping " + url);
    }
}
