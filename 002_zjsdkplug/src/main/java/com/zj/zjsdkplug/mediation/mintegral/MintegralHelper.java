/*
 * One shared instance starts the Mintegral SDK and builds reward video handlers from an activity,
 * a placement id and a unit id.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBridgeSdk;
import com.mbridge.msdk.out.MBRewardVideoHandler;

/**
 * Starts the Mintegral SDK and creates its reward video handlers.
 */
public class MintegralHelper {
    private static final MintegralHelper INSTANCE = new MintegralHelper();

    private MintegralHelper() {
    }

    public static MintegralHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK with the app's id and key and reports the result to the callback:
     * onInitSuccess(appId, appKey), or onInitFail with the cause. Without a context the SDK is not
     * touched. consent and channel are not used.
     */
    public void init(Context context, String appKey, String appId, boolean consent, String channel, InitCallback callback) {
        // The error is worked out before the callback check, so the SDK is started even when no
        // callback is given.
        String error;
        if (context == null) {
            error = "context is null";
        } else if (MBridgeSdk.start(appId, appKey)) {
            error = null;
        } else {
            error = "appId or appKey is empty";
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onInitSuccess(appId, appKey);
        } else {
            callback.onInitFail(error);
        }
    }

    public MBRewardVideoHandler createRewardVideoHandler(Activity activity, String placementId, String unitId) {
        // A new handler is created for every call; nothing is cached here.
        return new MBRewardVideoHandler(activity, placementId, unitId);
    }

    public interface InitCallback {
        void onInitFail(String error);

        void onInitSuccess(String appId, String appKey);
    }
}
