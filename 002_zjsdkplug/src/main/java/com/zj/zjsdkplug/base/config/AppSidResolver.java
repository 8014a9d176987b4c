/*
 * Picks the Baidu app sid for each tier, falling back to the sid held by AdConfigManager.
 */
package com.zj.zjsdkplug.base.config;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdConfigManager;

/**
 * The app sid a Baidu ad loads with: the tier's own "appId" extra, else the one the SDK was
 * started with.
 */
public class AppSidResolver {

    public static String resolve(Activity activity, AdConfig adConfig) {
        String sid = adConfig.extras.getString("appId", "");
        // A missing key and an empty value both give an empty string here, so either case falls
        // back to the global sid.
        return TextUtils.isEmpty(sid) ? AdConfigManager.getInstance().baiduAppSid : sid;
    }
}
