/*
 * Static entry point that starts the SDK only in the app's main process. It sets up the key-value
 * store, has PlugManager load the plugin and initialize its API, then passes on the user id. The
 * shorter overloads all lead into the four-argument init, with null for an omitted user id or
 * listener.
 */
package com.zj.zjsdk;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.plugin.PlugManager;
import com.zj.zjsdk.utils.AppUtil;
import com.zj.zmmkv.ZMMKV;

public class ZjSdk {
    private static final String VERSION = "2.4.5.0";

    public interface ZjSdkInitListener {
        void initSuccess();
        void initFail();
    }

    public static String getSdkVersion(Context context) {
        return VERSION;
    }

    public static void init(Context context, String appId) {
        init(context, appId, (ZjSdkInitListener) null);
    }

    public static void init(Context context, String appId, ZjSdkInitListener listener) {
        init(context, appId, null, listener);
    }

    public static void init(Context context, String appId, String userId) {
        init(context, appId, userId, null);
    }

    public static void init(Context context, String appId, String userId, ZjSdkInitListener listener) {
        String processName = AppUtil.getProcessName(context);
        // The process name is compared with the application's own process name, so a secondary
        // process (one whose name has a ":suffix") only logs and returns.
        if (processName.equals(context.getApplicationInfo().processName)) {
            try {
                ZMMKV.initialize(context.getApplicationContext());
            } catch (Throwable e) {
                e.printStackTrace();
                ZMMKV.IS_VALID = false;
            }
            PlugManager.INSTANCE.init(context.getApplicationContext(), appId, listener);
            // This runs after PlugManager.init because PlugManager.setUserId does nothing until
            // the plugin's API object exists.
            setUserId(context, userId);
        } else {
            Log.w("ZjSdk", "ignore init on process: " + processName);
        }
    }

    public static boolean setPersonalizedState(int personalizedState) {
        return PlugManager.INSTANCE.setPersonalizedState(personalizedState);
    }

    public static void setUserId(Context context, String userId) {
        // A null or empty id is ignored, so init without a user id does not touch the plugin.
        if (userId != null && !userId.isEmpty()) {
            PlugManager.INSTANCE.setUserId(context, userId);
        }
    }

}
