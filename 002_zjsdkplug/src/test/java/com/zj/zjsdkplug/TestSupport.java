package com.zj.zjsdkplug;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waits for the plugin's background work and builds configs in the SDK server's format.
 */
public class TestSupport {

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    public static JSONObject tier(String adId, String platform, JSONObject params) throws JSONException {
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
        return new JSONObject().put("platforms", platforms).put("ads", as);
    }
}
