package com.zj.zjsdkplug.core.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.ThreadPools;
import com.zj.zjsdkplug.core.deviceId.DeviceIds;
import com.zj.zjsdkplug.core.request.BaseRequest;
import com.zj.zjsdkplug.core.request.ConfigRequest;
import com.zj.zjsdkplug.download.PluginLoader;
import com.zj.zjsdkplug.util.AppInfo;
import com.zj.zjsdkplug.util.AppLog;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.KvStorage;
import com.zj.zjsdkplug.util.PlatformFilter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager implements BaseRequest.Callback {

    public static String lastAppId;
    private static final int configVersion = 2410;
    private static AdConfigManager instance = null;
    public static boolean initialized = false;
    public static String sdkKey = "YOUR_SDK_KEY";
    public String appId;
    private JSONArray ads;
    private JSONObject appDetail;
    private ConfigCallback callback;
    WeakReference<Context> contextRef;
    public String extraInfo = null;
    public String lastMessage = null;
    private JSONArray platforms;
    int retryCount;
    private String token = "token";
    private boolean requesting = false;
    private KvStorage storage;
    private String xToken = "xToken";

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    private void saveArray(String key, JSONArray ary) {
        if (key != null && ary != null) {
            this.storage.putString(key, ary.toString());
        }
    }

    private JSONArray loadArray(String key) {
        try {
            String text = this.storage.getString(key);
            if (text != null) {
                return new JSONArray(text);
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    private void saveString(String key, String v) {
        if (key != null && v != null) {
            this.storage.putString(key, v);
        }
    }

    private void setPlatforms(JSONArray ary) {
        this.platforms = ary;
        saveArray("platforms", ary);
    }

    private void setAds(JSONArray ary) {
        this.ads = ary;
        this.storage.putInt("conf_ver", configVersion);
        this.storage.putLong("zj_init_date", System.currentTimeMillis());
        saveArray("ads", ary);
    }

    private void setToken(String t) {
        this.token = t;
        saveString("token", t);
    }

    private JSONArray getAds() {
        if (this.ads == null) {
            this.ads = loadArray("ads");
        }
        return this.ads;
    }

    /**
     * Uses the cached config while it is of the current version and younger than 15 minutes,
     * otherwise requests it again.
     */
    private void updateConfig() {
        if (getAds() != null) {
            if (configVersion <= this.storage.getInt("conf_ver")) {
                long expireTime = this.storage.getLong("zj_init_date") + 900000;
                if (System.currentTimeMillis() < expireTime) {
                    Log.d("test", "updateConfig.init_date1111");
                    if (this.callback != null) {
                        this.callback.onPlatforms(getPlatforms());
                        return;
                    }
                }
            }
            Log.d("test", "updateConfig.init_date");
        }
        requestConfig();
    }

    private void requestConfig() {
        if (this.retryCount < 3) {
            if (!this.requesting) {
                this.requesting = true;
                new ConfigRequest(this.appId, this).executeOnExecutor(ThreadPools.getExecutor(), new Map[0]);
                this.retryCount++;
                return;
            }
            Log.d("main", "Zjrequesting=true");
        } else if (this.callback != null) {
            this.callback.onPlatforms(getPlatforms());
        }
    }

    private void downloadFile(final int dv, final String dexUrl, final String md5) {
        new Thread() {
            @Override
            public void run() {
                try {
                    PluginLoader.downloadPlugin(AdConfigManager.this.getContext(), dexUrl, dv, md5);
                } catch (Throwable th) {
                    Log.w("DOWNLOAD", "downloadFileError..." + th);
                    ErrorUtil.log(th);
                }
            }
        }.start();
    }

    @Override
    public void onConfigResponse(JSONObject r, String msg) {
        JSONArray ary;
        boolean retried = false;
        this.requesting = false;
        if (r == null) {
            updateConfig();
            return;
        }
        try {
            try {
                ary = r.getJSONArray("platforms");
                if (ary != null) {
                    setPlatforms(ary);
                }
                JSONArray ary2 = r.getJSONArray("ads");
                if (ary2 != null) {
                    setAds(ary2);
                }
            } catch (Throwable e2) {
                retried = true;
                updateConfig();
                return;
            }
            try {
                String t = r.getString("token");
                if (t != null) {
                    setToken(t);
                }
            } catch (Throwable th) {
            }
            try {
                this.appDetail = r.getJSONObject("app_detail");
            } catch (Throwable th2) {
            }
            try {
                if (this.appDetail != null) {
                    int dv = this.appDetail.getInt("dex_ver");
                    // only a newer plugin build of the current version line is downloaded
                    if (dv > 2040500 && dv <= 2040599) {
                        downloadFile(dv, this.appDetail.getString("dex_url"), this.appDetail.optString("dex_md5"));
                    }
                }
            } catch (Throwable e) {
            }
        } finally {
            if (!retried && this.callback != null) {
                this.callback.onPlatforms(this.platforms);
            }
        }
    }

    public String getStoredString(String k) {
        try {
            String ret = this.storage.getString(k);
            if (ret != null) {
                return ret;
            }
        } catch (Throwable th) {
        }
        return "";
    }

    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appPkgName", AppInfo.getPackageName(getContext()));
        params.put("applicationId", AppInfo.getApplicationId(getContext()));
        params.put("appName", AppInfo.getAppName(getContext()));
        params.put("appVer", AppInfo.getAppVersion(getContext()));
        params.put("sdkVer", ZjSdk.getSdkVersion(getContext()));
        params.put("plugVer", String.valueOf(2040500));
        if (!TextUtils.isEmpty(DeviceIds.mdid) && !"null".equals(DeviceIds.mdid)) {
            params.put("mdid", DeviceIds.mdid);
        } else {
            params.put("mdid", "12efre63fd");
        }
        if (!TextUtils.isEmpty(DeviceIds.oaid) && !"null".equals(DeviceIds.oaid)) {
            params.put("oaid", DeviceIds.oaid);
        } else {
            params.put("oaid", "2er234536");
        }
        if (!TextUtils.isEmpty(DeviceIds.vaid) && !"null".equals(DeviceIds.vaid)) {
            params.put("vaid", DeviceIds.vaid);
        } else {
            params.put("vaid", "335fg45fwe");
        }
        if (!TextUtils.isEmpty(DeviceIds.aaid) && !"null".equals(DeviceIds.aaid)) {
            params.put("aaid", DeviceIds.aaid);
        } else {
            params.put("aaid", "4sf4sdag");
        }
        params.put("appId", appId);
        params.put("xToken", xToken);
        params.put("token", token);
        return params;
    }

    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    public void init(Context context, String appId2, ConfigCallback callback2) {
        contextRef = new WeakReference<>(context);
        appId = appId2;
        lastAppId = appId;
        callback = callback2;
        storage = KvStorage.getInstance(context);
        String s = getStoredString("token");
        if (s != null) {
            this.xToken = s;
        }
        retryCount = 0;
        updateConfig();
    }

    public JSONArray getPlatforms() {
        if (platforms == null) {
            platforms = loadArray("platforms");
        }
        return platforms;
    }

    public AdConfigItem findAdItem(String target, String type) {
        JSONArray ads2 = getAds();
        if (ads2 != null) {
            JSONObject adJo = null;
            int i = 0;
            while (true) {
                if (i >= ads2.length()) {
                    break;
                }
                try {
                    JSONObject ao = ads2.getJSONObject(i);
                    String zjAdId = ao.optString("zj_adID", "");
                    String t = ao.optString("type", "");
                    if (zjAdId.equals(target) && t.equals(type)) {
                        adJo = ao;
                        break;
                    }
                } catch (JSONException e) {
                    ErrorUtil.log(e);
                }
                i++;
            }
            if (adJo != null) {
                AdConfigItem item = new AdConfigItem();
                item.adId = target;
                item.type = type;
                item.isService = adJo.optInt("is_service", 0) == 1;
                try {
                    JSONArray pds = adJo.getJSONArray("items_pd");
                    LinkedList<AdPriceDetail> pdl = new LinkedList<>();
                    if (pds.length() > 0) {
                        for (int i2 = 0; i2 < pds.length(); i2++) {
                            JSONObject pdJo = pds.getJSONObject(i2);
                            AdPriceDetail pd = new AdPriceDetail();
                            pd.price = pdJo.optString("pd_price", "");
                            pd.showGenre = pdJo.optInt("show_genre", 1);
                            pd.timeout = pdJo.optInt("timeout", 0);
                            JSONArray ts = pdJo.optJSONArray("tiers");
                            LinkedList<AdConfig> cl = new LinkedList<>();
                            if (ts != null && ts.length() > 0) {
                                for (int j = 0; j < ts.length(); j++) {
                                    JSONObject t2 = ts.getJSONObject(j);
                                    AdConfig m = new AdConfig();
                                    m.posId = t2.optString("adId", "");
                                    m.platform = t2.optString("platform", "");
                                    m.enable = t2.optInt("is_enable", 1);
                                    m.startNum = t2.optInt("start_num", 0);
                                    m.loadedNum = t2.optInt("loaded_num", 0);
                                    m.exposedNum = t2.optInt("exposed_num", 0);
                                    m.limitNum = t2.optInt("limit_num", 0);
                                    JSONObject pd1o = t2.optJSONObject("params");
                                    m.extras = new AdParams(pd1o != null ? pd1o.toString() : "");
                                    if (PlatformFilter.INSTANCE.isSupported(m.platform)) {
                                        if (!AdEventRecorder.isAdLimited(m)) {
                                            cl.add(m);
                                        } else {
                                            item.hasLimited = true;
                                        }
                                    }
                                }
                            } else {
                                AppLog.print("ZLoader", "items_pd_" + i2 + ".t.length <= 0...");
                            }
                            pd.configs = cl;
                            if (pd.configs.size() > 0) {
                                pdl.add(pd);
                            }
                        }
                    } else {
                        AppLog.print("ZLoader", "items_pd.length <= 0..." + target);
                    }
                    item.priceDetails = pdl;
                } catch (Throwable th) {
                    ErrorUtil.log(th);
                    AppLog.print("ZLoader", "Unknown error..." + th);
                }
                return item;
            }
            AppLog.print("ZLoader", "pos: " + target + " of type: " + type + " is null");
        }
        return null;
    }

    public String getAdId(String type) {
        JSONArray ads2 = getAds();
        if (ads2 == null) {
            return "";
        }
        for (int adx = 0; adx < ads2.length(); adx++) {
            try {
                JSONObject ao = ads2.getJSONObject(adx);
                String id = ao.getString("zj_adID");
                if (type.equals(ao.getString("type"))) {
                    return id;
                }
            } catch (Throwable th) {
            }
        }
        return "";
    }

    public interface ConfigCallback {
        void onPlatforms(JSONArray jSONArray);
    }
}
