/*
 * Starts the ad SDK with an app id and key read from the JSON config, caching both in static
 * fields. initSdk returns true once the init call has been issued, not when it succeeds; the
 * callback only logs the outcome.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdkplug.util.ErrorUtil;

import org.json.JSONObject;

public class SdkInitAdapter extends com.zj.zjsdkplug.base.SdkInitAdapter {
    public SdkInitAdapter(Context ctx, JSONObject config) {
        super(ctx, config);
    }

    /**
     * Static, so values set by the first successful read are reused by later instances and config
     * changes are ignored.
     */
    public static String appId;
    public static String appKey;

    @Override
    public boolean initSdk() {
        if (config == null || getContext() == null)
            return false;
        try {
            if (TextUtils.isEmpty(appId)) {
                // getString throws when the key is missing; this is caught below and initSdk
                // returns false.
                appId = config.getString("appId");
            }
            if (TextUtils.isEmpty(appKey)) {
                appKey = config.getString("appKey");
            }
            if (appId != null) {
                // The helper receives the key before the id.
                MintegralHelper.getInstance().init(this.getContext(), appKey, appId, true, null, new MintegralHelper.InitCallback() {
                    @Override
                    public void onInitFail(String error) {
                        Log.e("SDKInitStatus", "onInitFail");
                    }

                    @Override
                    public void onInitSuccess(String appId, String appKey) {
                        Log.e("SDKInitStatus", "onInitSuccess");
                    }
                });

                return true;
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
        return false;
    }
}
