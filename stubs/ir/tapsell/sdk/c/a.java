// Stand-in for the ad SDK's error reporter: logs the throwable.
package ir.tapsell.sdk.c;

import android.util.Log;

public class a {
    public static void a(Throwable t) {
        Log.e("Tapsell", "error", t);
    }
}
