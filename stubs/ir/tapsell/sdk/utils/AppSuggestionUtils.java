// Stand-in for the ad SDK's hooks on an app suggestion's doing and done steps: it logs them.
package ir.tapsell.sdk.utils;

import android.content.Context;
import android.util.Log;

public class AppSuggestionUtils {
    public static void onDoing(Context context) {
        Log.i("Tapsell", "app suggestion doing");
    }

    public static void onDone(Context context) {
        Log.i("Tapsell", "app suggestion done");
    }
}
