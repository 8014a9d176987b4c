/*
 * Wraps a JSONObject parsed once at construction; every getter reads it through opt calls, so a
 * missing key gives the default rather than an exception.
 */
package com.zj.zjsdkplug.core.ad;

import org.json.JSONObject;

/**
 * The extra settings of a tier, from its "params" JSON.
 */
public class AdParams {
    private final JSONObject json;

    /**
     * Any text that does not parse as a JSON object leaves an empty object, so every getter then
     * returns its default.
     */
    public AdParams(String text) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(text);
        } catch (Exception e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public String getString(String key, String defValue) {
        return json.optString(key, defValue);
    }

    /**
     * Returns 0 when the key is missing or not numeric.
     */
    public int getInt(String key) {
        return json.optInt(key);
    }

    public int getInt(String key, int defValue) {
        return json.optInt(key, defValue);
    }

    /**
     * Whether the ad's whole area may be clicked, and downloads start without a confirmation:
     * the "clickable" extra, 1 unless it is 0.
     */
    public boolean isClickable() {
        return json.optInt("clickable", 1) == 1;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
