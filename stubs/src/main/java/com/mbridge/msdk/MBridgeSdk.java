// Stand-in for the Mintegral SDK's start-up: records whether the SDK was started with an app id and
// key, and tells a handler whether a load of its unit can run.
package com.mbridge.msdk;

import android.text.TextUtils;

public final class MBridgeSdk {
    private static boolean started;

    private MBridgeSdk() {
    }

    // Each call replaces the state: the SDK counts as started after a call with a non-empty app id and key.
    public static boolean start(String appId, String appKey) {
        started = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        return started;
    }

    public static boolean isStarted() {
        return started;
    }

    // Returns why a load of the unit cannot run, or null when it can.
    public static String loadError(String unitId) {
        if (!started) {
            return "sdk not initialised (40001)";
        }
        if (unitId == null || !unitId.matches("[0-9]+")) {
            return "invalid unit id '" + unitId + "' (40002)";
        }
        return null;
    }
}
