/*
 * Sends event reports to the event endpoint through the HttpTask base class. report builds a
 * canonical query from the parameters, signs it, adds the result as "sign" to the same map and
 * hands the map to the shared executor.
 */
package com.zj.zjsdkplug.report.event;

import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdkplug.ThreadPools;
import com.zj.zjsdkplug.core.net.HttpTask;
import com.zj.zjsdkplug.util.AppLog;
import com.zj.zjsdkplug.util.Hash;
import com.zj.zjsdkplug.util.ServerHost;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EventReporter extends HttpTask {

    public EventReporter() {
        super(null, ServerHost.url("http://events.sdkhost.example/api/app/event"));
    }

    /**
     * Sorts entries by key so the signed text does not depend on map order, then drops entries
     * whose key or value is null or empty. It URL-encodes the values and joins them with "&":
     * {b=2, a="x y", c=""} gives "a=x+y&b=2". Returns null if anything throws.
     */
    private static String buildQuery(Map<String, String> params) {
        String result = null;
        try {
            List<Map.Entry<String, String>> paramsList = new ArrayList<>(params.entrySet());
            // 按字典排序
            Collections.sort(paramsList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                    // 按字典排序
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });

            StringBuilder sb = new StringBuilder();

            for (Map.Entry<String, String> entry : paramsList) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }

                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    value = "";
                } else {
                    value = URLEncoder.encode(value, "utf-8");
                }

                sb.append(key).append("=").append(value).append("&");
            }
            result = sb.toString();
            if (!result.isEmpty()) {
                result = result.substring(0, result.length() - 1);
            }
        } catch (Exception e) {
            Log.d("test", "sign.formatmap.e=" + e);
        }
        return result;
    }

    public final void report(Map<String, String> params) {
        AppLog.info("test", "sign.formatmap.log=" + params.toString());
        try {
            String builtQuery = buildQuery(params);
            // The sign is added after the query is built, so it is never part of the signed text.
            // The caller's map must be mutable, because it is changed in place.
            String signed = Hash.sign(Hash.md5(builtQuery));
            params.put("sign", signed);
            // Any exception is swallowed, so a failed report leaves no trace for the caller.
            executeOnExecutor(ThreadPools.getExecutor(), params);
        } catch (Exception e) {
        }
    }

}
