// Stand-in for the Yw SDK: Companion.init() records the start when given an app id.
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {
    public static final Companion Companion = new Companion();
    private static boolean initialised;

    public static boolean isInitialised() {
        return initialised;
    }

    public static final class Companion {
        private Companion() {
        }

        public void init(Application application, String appKey, String appId, String mediaUserId, String deviceId) {
            initialised = appId != null && !appId.isEmpty();
        }
    }
}
