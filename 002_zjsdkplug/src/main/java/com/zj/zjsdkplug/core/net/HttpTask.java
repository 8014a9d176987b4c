/*
 * Runs one form POST on an AsyncTask. doInBackground builds the body, sends it and parses the
 * reply off the main thread, storing the server's message in a field. onPostExecute then passes
 * the result and that message to the callback on the main thread. Every failure yields null,
 * whether from the HTTP status, the network, parsing or the server code, so the callback must
 * check for it.
 */
package com.zj.zjsdkplug.core.net;

import android.os.AsyncTask;

import com.zj.zjsdkplug.core.request.BaseRequest;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts form parameters to a server address. The server answers {"code", "msg", "data"}; the
 * callback, if any, gets data when the code is 200, else null, with the message.
 */
public class HttpTask extends AsyncTask<Map<String, String>, Void, JSONObject> {
    private final BaseRequest.Callback callback;
    private final String url;
    private String message;

    public HttpTask(BaseRequest.Callback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * Used only when execute gets no map or a null first map; subclasses may override it, and the
     * base returns an empty map, so an empty body is posted.
     */
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }

    @Override
    protected JSONObject doInBackground(Map<String, String>... params) {
        Map<String, String> p = params.length > 0 && params[0] != null ? params[0] : buildParams();
        try {
            StringBuilder sb = new StringBuilder();
            // Keys are written raw and values UTF-8 form-encoded, and a null value leaves "key=";
            // {a: "x y"} gives "a=x+y", in the map's iteration order.
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=');
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(e.getValue(), "utf-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(sb.toString().getBytes("utf-8"));
            os.close();
            // Any status other than 200 ends here with a message such as "http 500", and no body
            // is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                message = "http " + conn.getResponseCode();
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            is.close();
            JSONObject json = new JSONObject(body.toString("utf-8"));
            message = json.optString("msg");
            // A reply whose code is not 200 still passes its msg on, with a null result.
            return json.optInt("code") == 200 ? json.optJSONObject("data") : null;
        } catch (Throwable e) {
            ErrorUtil.log(e);
            message = ErrorUtil.describe(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (callback != null) {
            callback.onConfigResponse(result, message);
        }
    }
}
