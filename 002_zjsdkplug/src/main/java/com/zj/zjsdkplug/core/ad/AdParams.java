package com.zj.zjsdkplug.core.ad;

import org.json.JSONObject;

/**
 * The extra settings of a tier, from its "params" JSON.
 */
public class AdParams {
    private final JSONObject json;

    public AdParams(String text) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(text);
        } catch (Exception e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
