/*
 * Fetches the ad configuration for an app, caches it, and answers lookups against it. init stores
 * the context weakly, opens key-value storage and calls updateConfig. updateConfig either gives
 * the cached platforms to the ConfigCallback or starts a ConfigRequest. The request calls back
 * into onConfigResponse, which stores the platforms, ads and token, may start a plugin download in
 * the background, and then reports the platforms. findAdItem and getAdId read the cached ads
 * array, which is loaded lazily from storage, and findAdItem asks AdEventRecorder to drop tiers
 * whose daily counts are used up. init must run before any other method, since storage is only set
 * there.
 */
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
    /**
     * Stamped into storage with every saved ads array; updateConfig treats a cache stamped with a
     * lower value as stale.
     */
    private static final int configVersion = 2410;
    /**
     * Lazily created singleton; AdEventRecorder also takes its context from this instance.
     */
    private static AdConfigManager instance = null;
    public static boolean initialized = false;
    public static String sdkKey = "YOUR_SDK_KEY";
    public String appId;
    private JSONArray ads;
    private JSONObject appDetail;
    private ConfigCallback callback;
    /**
     * Held weakly so the manager does not keep the Context alive; getContext returns null once the
     * Context is collected.
     */
    WeakReference<Context> contextRef;
    public String ksAppId = null;
    public String baiduAppSid = null;
    private JSONArray platforms;
    /**
     * Number of ConfigRequests started since the last init; requestConfig stops sending once it
     * reaches 3.
     */
    int retryCount;
    private String token = "token";
    /**
     * Set while a ConfigRequest is in flight so that a second call does not start another;
     * onConfigResponse clears it before doing anything else.
     */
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

    /**
     * Returns null both when the key is absent and when the stored text is not a valid JSON array,
     * so a corrupt cache looks the same as no cache.
     */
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

    /**
     * Stamps the version and the save time along with the array; updateConfig reads both to decide
     * whether the cache is still usable.
     */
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

    /**
     * Falls back to the stored copy on first use, so lookups can work from cache before any
     * response arrives.
     */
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
        // The cached path returns early only when a callback is set; without one, even a fresh
        // cache leads to a request. Example: ads saved at time T with version 2410 are served from
        // cache until T plus 900000 ms.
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

    /**
     * retryCount is 0 after init, so up to three requests are sent. A fourth call, for example
     * after three null responses, gives the callback whatever platforms are cached, possibly null.
     * A call made while a request is pending only logs and does not count as a retry.
     */
    private void requestConfig() {
        if (this.retryCount < 3) {
            if (!this.requesting) {
                this.requesting = true;
                // The request runs on the shared executor and reports back through
                // onConfigResponse, since this object is its callback.
                new ConfigRequest(this.appId, this).executeOnExecutor(ThreadPools.getExecutor(), new Map[0]);
                this.retryCount++;
                return;
            }
            Log.d("main", "Zjrequesting=true");
        } else if (this.callback != null) {
            this.callback.onPlatforms(getPlatforms());
        }
    }

    /**
     * Runs the download on its own thread so the response handler returns at once; failures are
     * logged and otherwise ignored.
     */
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
        // A null response goes back through updateConfig, which serves a fresh cache or retries
        // within the limit of three requests.
        if (r == null) {
            updateConfig();
            return;
        }
        try {
            try {
                // getJSONArray throws when the key is missing, so a response without platforms or
                // ads takes the retry path. Platforms saved before a failure on ads stay stored.
                ary = r.getJSONArray("platforms");
                if (ary != null) {
                    setPlatforms(ary);
                }
                JSONArray adArray = r.getJSONArray("ads");
                if (adArray != null) {
                    setAds(adArray);
                }
            } catch (Throwable e2) {
                // Marks that updateConfig has taken over reporting. The finally block still runs
                // after this return, and the flag stops it from calling the callback a second
                // time.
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
                // When the response has no app_detail, the earlier value is kept, so a plugin
                // named in a previous response is checked again.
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
            // Reports the platforms stored from this response; on the retry path, updateConfig
            // reports instead.
            if (!retried && this.callback != null) {
                this.callback.onPlatforms(this.platforms);
            }
        }
    }

    /**
     * Never returns null: a missing key or a read failure gives an empty string.
     */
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

    /**
     * Builds the request parameters from app info, the device ids and both tokens. Each device id
     * is replaced by a fixed fallback string when it is empty or is the literal text "null".
     */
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
        // xToken holds the stored token read in init. token starts at its default and is replaced
        // by the token of each successful response.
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

    /**
     * Each call resets retryCount, which allows three more requests, and replaces the callback
     * used by later responses.
     */
    public void init(Context context, String appId, ConfigCallback callback) {
        contextRef = new WeakReference<>(context);
        this.appId = appId;
        lastAppId = appId;
        this.callback = callback;
        storage = KvStorage.getInstance(context);
        String storedToken = getStoredString("token");
        // getStoredString never returns null, so xToken is always replaced here, by an empty
        // string when no token is stored.
        if (storedToken != null) {
            this.xToken = storedToken;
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

    /**
     * Finds the first ad whose zj_adID and type both match, and converts it into an AdConfigItem.
     * Returns null when no ads are cached or none match. Entries that cannot be read as objects
     * are logged and skipped.
     */
    public AdConfigItem findAdItem(String target, String type) {
        JSONArray adArray = getAds();
        if (adArray != null) {
            JSONObject adJo = null;
            int i = 0;
            while (true) {
                if (i >= adArray.length()) {
                    break;
                }
                try {
                    JSONObject ao = adArray.getJSONObject(i);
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
                    // Any exception while reading the price details, such as a missing items_pd
                    // array, is logged and the item is still returned, with priceDetails left
                    // unassigned.
                    JSONArray pds = adJo.getJSONArray("items_pd");
                    LinkedList<AdPriceDetail> pdl = new LinkedList<>();
                    if (pds.length() > 0) {
                        for (int pdIndex = 0; pdIndex < pds.length(); pdIndex++) {
                            JSONObject pdJo = pds.getJSONObject(pdIndex);
                            AdPriceDetail pd = new AdPriceDetail();
                            pd.price = pdJo.optString("pd_price", "");
                            pd.showGenre = pdJo.optInt("show_genre", 1);
                            pd.timeout = pdJo.optInt("timeout", 0);
                            JSONArray ts = pdJo.optJSONArray("tiers");
                            LinkedList<AdConfig> cl = new LinkedList<>();
                            if (ts != null && ts.length() > 0) {
                                for (int j = 0; j < ts.length(); j++) {
                                    JSONObject tierJo = ts.getJSONObject(j);
                                    AdConfig m = new AdConfig();
                                    m.posId = tierJo.optString("adId", "");
                                    m.platform = tierJo.optString("platform", "");
                                    m.enable = tierJo.optInt("is_enable", 1);
                                    // The limits default to 0, which AdEventRecorder.isAdLimited
                                    // treats as no limit.
                                    m.startNum = tierJo.optInt("start_num", 0);
                                    m.loadedNum = tierJo.optInt("loaded_num", 0);
                                    m.exposedNum = tierJo.optInt("exposed_num", 0);
                                    m.limitNum = tierJo.optInt("limit_num", 0);
                                    JSONObject paramsJo = tierJo.optJSONObject("params");
                                    m.extras = new AdParams(paramsJo != null ? paramsJo.toString() : "");
                                    // Tiers of unsupported platforms are dropped without trace.
                                    // Supported tiers whose counts or error block have reached a
                                    // limit are also dropped, and hasLimited records that this
                                    // happened.
                                    if (PlatformFilter.INSTANCE.isSupported(m.platform)) {
                                        if (!AdEventRecorder.isAdLimited(m)) {
                                            cl.add(m);
                                        } else {
                                            item.hasLimited = true;
                                        }
                                    }
                                }
                            } else {
                                AppLog.print("ZLoader", "items_pd_" + pdIndex + ".t.length <= 0...");
                            }
                            pd.configs = cl;
                            // A price detail left with no usable tiers is omitted, so priceDetails
                            // can be empty even when items_pd is not.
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

    /**
     * Returns the zj_adID of the first ad of the given type, or an empty string when nothing is
     * cached or nothing matches. Entries missing either key are skipped, because getString throws.
     */
    public String getAdId(String type) {
        JSONArray adArray = getAds();
        if (adArray == null) {
            return "";
        }
        for (int adx = 0; adx < adArray.length(); adx++) {
            try {
                JSONObject ao = adArray.getJSONObject(adx);
                String id = ao.getString("zj_adID");
                if (type.equals(ao.getString("type"))) {
                    return id;
                }
            } catch (Throwable th) {
            }
        }
        return "";
    }

    /**
     * Receives the platform array, possibly null, from the cache, from a response, or after the
     * retries run out.
     */
    public interface ConfigCallback {
        void onPlatforms(JSONArray platforms);
    }
}
