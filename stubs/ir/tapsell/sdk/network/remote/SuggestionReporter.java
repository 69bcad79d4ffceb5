// Stand-in for the ad SDK's report sender: the report goes to the in-process AdServer, and fails
// when there is no active network.
package ir.tapsell.sdk.network.remote;

import android.content.Context;

import java.util.UUID;

public class SuggestionReporter {
    public interface Callback<T> {
        void onSuccess(T requestId);

        void onError(int error, Throwable throwable);

        void onFailure();
    }

    public static void sendReport(Context context, UUID suggestionId, int code, Callback<String> callback) {
        if (AdServer.online(context)) {
            callback.onSuccess(AdServer.receive("report " + suggestionId + " " + code));
        } else {
            callback.onFailure();
        }
    }
}
