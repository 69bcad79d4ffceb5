// Stand-in for the ad SDK's store of reports that failed to send, kept in SharedPreferences under
// "suggestion id:report code".
package ir.tapsell.sdk.network.remote;

import android.content.Context;

public class FailedReportStore {
    public static void save(Context context, String suggestionId, int code) {
        context.getSharedPreferences("tapsell_failed_reports", Context.MODE_PRIVATE).edit()
                .putBoolean(suggestionId + ":" + code, true).apply();
    }
}
