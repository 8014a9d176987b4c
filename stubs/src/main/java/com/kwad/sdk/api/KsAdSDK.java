// Stand-in for Kuaishou's SDK entry point: init() records the SDK as started for a non-empty app id,
// and the load manager is handed out only once it is started.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static boolean started;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        started = true;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return started ? loadManager : null;
    }
}
