// Stand-in for the ad SDK's native ad suggestion: the project's Suggestion under the SDK's
// obfuscated names, with h as its creative.
package ir.tapsell.sdk.network.a.a;

import android.content.Context;

import ir.tapsell.sdk.network.suggestion.Suggestion;
import ir.tapsell.sdk.utils.ReportListener;

import java.util.UUID;

public class g extends Suggestion<h> {
    public UUID a() {
        return getSuggestionId();
    }

    public void a(Context context, ReportListener listener) {
        reportDone(context, listener);
    }

    public void b(Context context) {
        reportFilled(context);
    }

    public void c(Context context) {
        reportDoing(context);
    }

    public String c() {
        return getTitle();
    }

    public String h() {
        return getDescription();
    }

    public String e() {
        return getIconUrl();
    }

    public h g() {
        return getCreative();
    }
}
