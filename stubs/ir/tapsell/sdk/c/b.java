// Stand-in for the ad SDK's logger.
package ir.tapsell.sdk.c;

import android.util.Log;

public class b {
    public static void a(String message) {
        Log.i("Tapsell", message);
    }
}
