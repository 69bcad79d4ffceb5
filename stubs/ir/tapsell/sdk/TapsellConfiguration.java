// Stand-in for the ad SDK's settings, applied by a successful initialize.
package ir.tapsell.sdk;

import android.content.Context;

/**
 * The constructor ignores its context; d.a copies these fields into SharedPreferences only when
 * initialize succeeds.
 */
public class TapsellConfiguration implements NoProguard {
    int permissionHandlerMode;
    boolean debugMode;
    int maxAllowedBandwidthUsage;
    int maxAllowedBandwidthUsagePercentage;

    public TapsellConfiguration(Context context) {
    }

    public void setPermissionHandlerMode(int permissionHandlerMode) {
        this.permissionHandlerMode = permissionHandlerMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMaxAllowedBandwidthUsage(int maxAllowedBandwidthUsage) {
        this.maxAllowedBandwidthUsage = maxAllowedBandwidthUsage;
    }

    public void setMaxAllowedBandwidthUsagePercentage(int maxAllowedBandwidthUsagePercentage) {
        this.maxAllowedBandwidthUsagePercentage = maxAllowedBandwidthUsagePercentage;
    }
}
