// Stand-in for the ad SDK's logger.
package ir.tapsell.sdk.log;

import android.util.Log;

public class Logger {
    public static void logThrowable(Throwable throwable) {
        Log.e("Tapsell", "error", throwable);
    }

    public static void logException(String tag, Exception e) {
        Log.e(tag, "exception", e);
    }
}
