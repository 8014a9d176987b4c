/*
 * Sends a config request for one app id, adding appId to the common signed parameters.
 */
package com.zj.zjsdkplug.core.request;

import java.util.Map;

/**
 * Asks the SDK server for the ad configuration of an app.
 */
public class ConfigRequest extends BaseRequest {
    private final String appId;

    public ConfigRequest(String appId, Callback callback) {
        super("https://advert.sdkhost.example/api/app/v2/config", callback);
        this.appId = appId;
    }

    @Override
    protected Map<String, String> buildParams() {
        // The base parameters come first, so an appId key already there is overwritten by this
        // one.
        Map<String, String> params = super.buildParams();
        params.put("appId", appId);
        return params;
    }
}
