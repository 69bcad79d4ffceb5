/*
 * Checks the reports and eligibility of g objects built from JSON with Gson. Sent reports are read
 * from the shared AdServer.received list, and packages are installed on Robolectric's package
 * manager. Repeated reports go out once. An object without suggestionId sends no filled or doing
 * report but records its tracker action on done. Validation rules of type 2 and 3 are compared
 * with the installed versionCode.
 */
package ir.tapsell.sdk.network.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ir.tapsell.sdk.network.a.a.g;
import ir.tapsell.sdk.network.remote.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    private static final String ID = "0d9e7c1a-5b2f-4e8a-9c3d-2a1b0f4e6d7c";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The JSON in these tests uses unquoted keys and single quotes, which Gson's fromJson accepts.
     */
    private static g suggestion(String json) {
        return new Gson().fromJson(json, g.class);
    }

    private static boolean eligible(Application app, int type, String rule) {
        // For type 2 and the rule versionCode: 1, this parses {suggestionValidationRule: {type: 2,
        // versionCode: 1}}.
        return suggestion("{suggestionValidationRule: {type: " + type + ", " + rule + "}}").isEligible(app);
    }

    /**
     * Public so that NativeAdsTest can install a package before requesting a zone that needs it.
     */
    public static void install(Context context, String packageName, int versionCode) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.versionCode = versionCode;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(installed);
    }

    @Test
    public void eachReportGoesOutOnce() {
        g once = suggestion("{suggestionId: '" + ID + "'}");
        for (int i = 0; i < 2; i++) {
            once.reportFilled(app);
            once.reportDoing(app);
            once.reportDone(app, null);
        }
        // Compared against the tail because received keeps every test's messages; after two passes
        // the tail still holds one each of 5, 2 and 4.
        assertEquals(List.of("report " + ID + " 5", "report " + ID + " 2", "report " + ID + " 4"),
                AdServer.received.subList(AdServer.received.size() - 3, AdServer.received.size()));
    }

    @Test
    public void withoutIdOnlyDoneRecordsItsTrackerAction() {
        g anonymous = suggestion("{tracker: {trackingType: 1}}");
        int before = AdServer.received.size();
        anonymous.reportFilled(app);
        anonymous.reportDoing(app);
        assertEquals(before, AdServer.received.size());
        anonymous.reportDone(app, null);
        assertEquals(List.of("action null null"), AdServer.received.subList(before, AdServer.received.size()));
    }

    @Test
    public void validationRulesFollowTheInstalledVersion() {
        // With the package installed at 10, type 2 passes for 9 and 10 and fails for 11, and type
        // 3 is the reverse. With no packageName both types pass, and a missing package fails type
        // 2.
        install(app, "com.example.notes", 10);
        String pkg = "packageName: 'com.example.notes', versionCode: ";

        assertTrue(eligible(app, 2, pkg + 9));
        assertTrue(eligible(app, 2, pkg + 10));
        assertFalse(eligible(app, 2, pkg + 11));
        assertFalse(eligible(app, 3, pkg + 9));
        assertFalse(eligible(app, 3, pkg + 10));
        assertTrue(eligible(app, 3, pkg + 11));
        assertTrue(eligible(app, 2, "versionCode: 1"));
        assertTrue(eligible(app, 3, "versionCode: 1"));
        assertFalse(eligible(app, 2, "packageName: 'com.example.missing'"));
    }
}
