/*
 * Test helpers: a polling wait that keeps draining the main looper, a start routine that runs
 * ZjSdk.init for "app-1" against an SdkServer, and builders that nest tiers in groups, groups in
 * ads and ads in a config in the server's JSON format. AdConfigManager keeps its instance in a
 * static field, so start clears it before each init.
 */
package com.zj.zjsdkplug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.plugin.PlugManager;
import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.util.ServerHost;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdkserver.SdkServer;

/**
 * Waits for the plugin's background work, builds configs in the SDK server's format and starts the
 * SDK on them.
 */
public class TestSupport {

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 8 s; each round first idles the main looper, so callbacks
        // posted to it have run before the condition is checked.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // An exception thrown by the condition ends the wait at once instead of being retried.
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    public static void awaitCall(final Events events, final String call) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return events.has(call);
            }
        });
    }

    public static void forgetConfig() throws Exception {
        // Nulls the static field by reflection; if the field is renamed in AdConfigManager, this
        // throws NoSuchFieldException.
        Field instance = AdConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts the SDK as an app does, for "app-1" of user "user-1", on the config the SDK server
     * stand-in serves, after forgetting the config an earlier start kept in memory; returns the
     * plugin's AdApi.
     */
    public static AdApi start(Activity activity, SdkServer server, JSONObject config) throws Exception {
        forgetConfig();
        server.registerConfig("app-1", config);
        // Set before init so the plugin's server requests go to this server's origin; it stays set
        // for later requests.
        System.setProperty(ServerHost.PROPERTY, server.origin());
        Events init = new Events();
        ZjSdk.init(activity, "app-1", "user-1", init.listener(ZjSdk.ZjSdkInitListener.class));
        // Only initSuccess ends the wait; an initFail leaves it to time out after 8 s.
        awaitCall(init, "initSuccess");
        return PlugManager.INSTANCE.getAdApi();
    }

    public static JSONObject tier(String adId, String platform, JSONObject params) throws JSONException {
        // is_enable is always 1, and a null params becomes an empty object.
        return new JSONObject().put("adId", adId).put("platform", platform).put("is_enable", 1)
                .put("params", params == null ? new JSONObject() : params);
    }

    public static JSONObject group(String price, int showGenre, int timeout, JSONObject... tiers) throws JSONException {
        JSONArray ts = new JSONArray();
        for (JSONObject t : tiers) {
            ts.put(t);
        }
        return new JSONObject().put("pd_price", price).put("show_genre", showGenre).put("timeout", timeout).put("tiers", ts);
    }

    public static JSONObject ad(String zjAdId, String type, JSONObject... groups) throws JSONException {
        JSONArray gs = new JSONArray();
        for (JSONObject g : groups) {
            gs.put(g);
        }
        return new JSONObject().put("zj_adID", zjAdId).put("type", type).put("items_pd", gs);
    }

    public static JSONObject config(JSONArray platforms, JSONObject... ads) throws JSONException {
        JSONArray as = new JSONArray();
        for (JSONObject a : ads) {
            as.put(a);
        }
        // No app_detail is added; a test that needs one puts it on the returned object.
        return new JSONObject().put("platforms", platforms).put("ads", as);
    }
}
