/*
 * Builds the signed parameter map that server requests start from. Subclasses such as
 * ConfigRequest call super.buildParams() and add their own keys. The callback and the address,
 * passed through ServerHost.url, go to HttpTask.
 */
package com.zj.zjsdkplug.core.request;

import com.zj.zjsdkplug.core.ad.AdConfigManager;
import com.zj.zjsdkplug.core.net.HttpTask;
import com.zj.zjsdkplug.util.Hash;
import com.zj.zjsdkplug.util.ServerHost;

import java.util.Map;

import org.json.JSONObject;

/**
 * A request to the SDK server with the app's common parameters, signed with the SDK key.
 */
public class BaseRequest extends HttpTask {

    public interface Callback {
        void onConfigResponse(JSONObject response, String msg);
    }

    public BaseRequest(String address, Callback callback) {
        super(callback, ServerHost.url(address));
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = AdConfigManager.getInstance().buildParams();
        // The sign is the MD5 of appId followed directly by sdkKey, which is the value
        // Hash.sign(appId) gives. The map is changed in place, so AdConfigManager.buildParams must
        // return a mutable map.
        params.put("sign", Hash.md5(AdConfigManager.getInstance().appId + AdConfigManager.sdkKey));
        return params;
    }
}
