/*
 * Sends reward-related requests to two ad servers, each on its own new thread. reportReward builds
 * signed query parameters and sends a GET through getIncentive, only logging the answer.
 * requestTransId builds base parameters from AdConfigManager, adds the ad's details as a JSON
 * string under "data", posts them form-encoded through postLog, and hands the "trans_id" from the
 * reply to a StringCallback. Both transport methods report through ResultCallback from the worker
 * thread, so callbacks run off the caller's thread.
 */
package com.zj.zjsdkplug.report.event;

import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.util.AppLog;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.Hash;
import com.zj.zjsdkplug.util.ServerHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdApi2 {

    /**
     * Receives only a string: an empty string stands for any failure, so there is no separate
     * error path.
     */
    public interface StringCallback {
        public void onSuccess(String s);
    }

    /**
     * The sign is Hash.md5 of the trade id followed by the SDK key, and the server result is
     * logged, not returned. AdInfo fields that are null, such as an unset userId, still go out as
     * a bare "key=" pair.
     */
    public static void reportReward(AdInfo adInfo, int rewardAmount, String rewardName, String extraInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("zj_adID", adInfo.adId);
        params.put("user_id", adInfo.userId);
        params.put("appId", AdConfigManager.getInstance().appId);
        params.put("trade_id", adInfo.tradeId);
        params.put("reward_amount", String.valueOf(rewardAmount));
        params.put("reward_name", rewardName);
        params.put("extrainfo", extraInfo);
        params.put("sign", Hash.md5(adInfo.tradeId + AdConfigManager.sdkKey));
        getIncentive(params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                AppLog.info("requestTaskResult", "onSuccess..data=" + result);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                AppLog.error("requestTaskResult", "onFailure..." + errorCode + "|" + errorMessage);
            }
        });
    }

    public static void requestTransId(AdInfo adInfo, int rewardAmount, String rewardName, String extraInfo, final StringCallback callback) {
        // Starts from the shared base parameters, so any key set here replaces one of the same
        // name. The sign here is Hash.md5 of the app id plus the SDK key, not the trade id.
        Map<String, String> params = AdConfigManager.getInstance().buildParams();
        params.put("zj_adID", adInfo.adId);
        params.put("sign", Hash.md5(AdConfigManager.getInstance().appId + AdConfigManager.sdkKey));
        JSONObject jobject = new JSONObject();
        // org.json drops a key whose value is null, so unset AdInfo fields are simply absent from
        // the data object.
        try {
            jobject.put("zj_adID", adInfo.adId);
            jobject.put("ad_type", adInfo.adType);
            jobject.put("zjpm", adInfo.zjpm);
            jobject.put("zjpm_id", adInfo.zjpmId);
            jobject.put("userID", adInfo.userId);
            jobject.put("reward_amount", rewardAmount);
            jobject.put("reward_name", rewardName);
            jobject.put("extra", extraInfo);
        } catch (Exception e) {

        }
        params.put("data", jobject.toString());

        // Every outcome ends in callback.onSuccess: the trans id when the reply's own "code" is
        // 200, otherwise "". The empty result covers HTTP errors, parse errors and network
        // failures alike.
        postLog(params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("requestTaskResult", "onSuccess..." + "data=" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // This code comes from the JSON body; it is checked after postLog has already
                    // seen an HTTP status of 200.
                    if (code == 200) {
                        object = object.getJSONObject("data");
                        String transId = object.optString("trans_id", "");
                        callback.onSuccess(transId);
                        return;
                    }
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                }
                callback.onSuccess("");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.d("requestTaskResult", "onFailure..." + "code=" + errorCode + "&msg=" + errorMessage);
                callback.onSuccess("");
            }
        });

    }

    /**
     * Posts params as a form body to the log endpoint on a new thread and returns at once.
     * onFailure receives the HTTP status on a non-200 reply, 1 for a bad URL, 2 for other I/O
     * errors and 3 for anything else.
     */
    private static void postLog(final Map<String, String> params, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn;
                InputStream is;
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sb.append(entry.getKey()).append("=");
                        // Null or empty values are sent as "key=" with nothing after it.
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            // URLEncoder turns spaces into "+", which is rewritten to "%20", so "a
                            // b" goes out as "a%20b".
                            sb.append(URLEncoder.encode(entry.getValue(), "utf-8").replaceAll("\\+", "%20"));
                        }
                        sb.append("&");
                    }
                    if (sb.length() > 0) {
                        // Removes the trailing "&", so {a=1, b=2} becomes "a=1&b=2", in the map's
                        // iteration order.
                        sb.deleteCharAt(sb.lastIndexOf("&"));
                    }
                    byte[] body = sb.toString().getBytes();
                    URL url = new URL(ServerHost.url("https://advert.sdkhost.example/api/app/v2/log"));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", body.length + "");
                    conn.getOutputStream().write(body);

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();

                        byte[] data = new byte[1024];
                        int len;
                        while ((len = is.read(data)) != -1) {
                            buffer.write(data, 0, len);
                        }

                        if (callback != null) {
                            callback.onSuccess(buffer.toString());
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure(conn.getResponseCode(), conn.getResponseMessage());
                    }
                } catch (MalformedURLException e) {
                    ErrorUtil.log(e);
                    if (callback != null) {
                        callback.onFailure(1, e.toString());
                    }
                } catch (IOException e) {
                    ErrorUtil.log(e);
                    if (callback != null) {
                        callback.onFailure(2, e.toString());
                    }
                } catch (Exception e) {
                    ErrorUtil.log(e);
                    if (callback != null) {
                        callback.onFailure(3, e.toString());
                    }
                }
            }
        }).start();
    }

    /**
     * Follows the same flow as postLog but as a GET with the parameters in the query string. Here
     * only null values are left empty, and "+" is not rewritten, so "a b" goes out as "a+b".
     */
    private static void getIncentive(final Map<String, String> params, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn;
                InputStream inStream;
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sb.append(entry.getKey()).append("=");
                        if (entry.getValue() != null) {
                            sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                        }
                        sb.append("&");
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.lastIndexOf("&"));
                    }
                    // With no parameters the bare URL is used, without a trailing "?".
                    URL url = new URL(ServerHost.url("https://incentive.sdkhost.example/api/sdk/incentive") + (sb.length() > 0 ? ("?" + sb) : ""));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inStream = conn.getInputStream();
                        byte[] data = new byte[1024];
                        int len;
                        while ((len = inStream.read(data)) != -1) {
                            buffer.write(data, 0, len);
                        }
                        if (callback != null) {
                            callback.onSuccess(buffer.toString());
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure(conn.getResponseCode(), conn.getResponseMessage());
                    }
                } catch (MalformedURLException e) {
                    ErrorUtil.log(e);
                    if (callback != null) {
                        callback.onFailure(1, e.toString());
                    }
                } catch (IOException e) {
                    ErrorUtil.log(e);
                    if (callback != null) {
                        callback.onFailure(2, e.toString());
                    }
                } catch (Exception e) {
                    ErrorUtil.log(e);
                    if (callback != null) {
                        callback.onFailure(3, e.toString());
                    }
                }
            }
        }).start();
    }

    /**
     * Both methods are called on the worker thread; a null callback is allowed and skipped.
     */
    protected interface ResultCallback {
        public void onSuccess(final String result);

        public void onFailure(final int errorCode, final String errorMessage);
    }
}
