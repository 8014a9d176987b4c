/*
 * Initialises the Baidu ad SDK from the plugin's JSON config. A non-empty appId is stored in
 * AdConfigManager as baiduAppSid and used to build and init a BDAdConfig with HTTPS on and dialog
 * type and animation style 0. After a successful init, it copies privacy permissions from the
 * shared ZjKsCustomController onto MobadsPermissionSettings when custom control is supported.
 * initSdk returns true only if the init ran without throwing, and the privacy step never changes
 * that result.
 */
package com.zj.zjsdkplug.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.kwad.sdk.api.KsCustomController;
import com.zj.zjsdk.ZjKsCustomController;
import com.zj.zjsdkplug.base.SdkInitAdapter;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.util.ErrorUtil;

import org.json.JSONObject;

public class BaiduSdkInitAdapter extends SdkInitAdapter {
    public BaiduSdkInitAdapter(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    @Override
    public boolean initSdk() {
        boolean isGood = false;
        // A null config or a null context skips everything and returns false.
        if (config != null) {
            Context context = getContext();
            if (context != null) {
                try {
                    // A failing appId lookup is caught below and returns false.
                    String objAppId = config.getString("appId");
                    Log.d("main", "ZjBdSdkInitAdapter.objAppId=" + objAppId);
                    if (!TextUtils.isEmpty(objAppId)) {
                        // Stored before the init call, so it stays set even when the init below
                        // throws and false is returned.
                        AdConfigManager.getInstance().baiduAppSid = objAppId;
                        new BDAdConfig
                                .Builder()
                                .setAppsid(objAppId)
                                .setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build())
                                .setHttps(true)
                                .build(context)
                                .init();
                        isGood = true;
                    } else {
                        return isGood;
                    }
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                    Log.d("main", "ZjBdSdkInitAdapter.e=" + e.getMessage());
                    return isGood;
                }
                //隐私处理
                try {
                    Class.forName("com.baidu.mobads.sdk.api.MobadsPermissionSettings");
                    //判断是否支持自定义
                    ZjKsCustomController customController = ZjKsCustomController.getInstance();
                    KsCustomController ksCustomController = customController.getKsCustomController();
                    // Permissions are copied only when custom control is supported and a
                    // controller exists; otherwise none are set here.
                    if (customController.isSupport() && ksCustomController != null) {
                        MobadsPermissionSettings.setPermissionReadDeviceID(ksCustomController.canUsePhoneState());
                        MobadsPermissionSettings.setPermissionAppList(ksCustomController.canReadInstalledPackages());
                        MobadsPermissionSettings.setPermissionLocation(ksCustomController.canReadLocation());
                        MobadsPermissionSettings.setPermissionStorage(ksCustomController.canUseStoragePermission());
                    }
                } catch (Throwable ignored) {

                }
            }
        }
        return isGood;
    }
}
