// Stand-in for the ad SDK's listener of a done report's outcome.
package ir.tapsell.sdk.utils;

import android.content.Context;

public interface ReportListener {
    void onSuccess(Context context);

    void onError(Context context);

    void onFailure(Context context);
}
