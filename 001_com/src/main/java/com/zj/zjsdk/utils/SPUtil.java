/*
 * Lazily created singleton around one private SharedPreferences file. It offers int and string
 * getters and setters, each taking a default for a missing key. Writes go through apply.
 */
package com.zj.zjsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences store, used when ZMMKV cannot be initialised.
 */
public class SPUtil {
    private static final String SP_NAME = "zj_sdk_sp";
    /**
     * Built from the first caller's context, whose application context is used; contexts passed on
     * later calls are ignored.
     */
    private static SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil instance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    public void setIntValueWhitKey(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight afterwards sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    public int getIntValueWhitKey(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
