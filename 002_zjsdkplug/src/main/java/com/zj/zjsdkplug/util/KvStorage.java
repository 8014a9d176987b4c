/*
 * One shared store writes and reads strings, ints and longs through either ZMMKV or a private
 * SharedPreferences file. The choice is made again on every call from ZMMKV.IS_VALID, so values
 * written while one store was chosen are not seen through the other.
 */
package com.zj.zjsdkplug.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zmmkv.ZMMKV;

/**
 * The plugin's key-value store: ZMMKV when it could be initialised, SharedPreferences otherwise.
 */
public class KvStorage {
    private static KvStorage instance;
    private final SharedPreferences sp;

    private KvStorage(Context context) {
        // The application context is kept instead of the caller's, so an Activity passed in is not
        // held.
        sp = context.getApplicationContext().getSharedPreferences("zj_plug_kv", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context is used
     * only on the first call.
     */
    public static synchronized KvStorage getInstance(Context context) {
        if (instance == null) {
            instance = new KvStorage(context);
        }
        return instance;
    }

    public static boolean useMmkv() {
        return ZMMKV.IS_VALID;
    }

    public void putString(String key, String value) {
        if (useMmkv()) {
            ZMMKV.defaultMMKV().encode(key, value);
        } else {
            // apply writes to disk in the background, but later reads in the same process already
            // see the value.
            sp.edit().putString(key, value).apply();
        }
    }

    public String getString(String key) {
        // A missing key reads as null.
        return useMmkv() ? ZMMKV.defaultMMKV().decodeString(key, null) : sp.getString(key, null);
    }

    public void putInt(String key, int value) {
        if (useMmkv()) {
            ZMMKV.defaultMMKV().encode(key, value);
        } else {
            sp.edit().putInt(key, value).apply();
        }
    }

    public int getInt(String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0; getLong behaves
        // the same way.
        return useMmkv() ? ZMMKV.defaultMMKV().decodeInt(key, 0) : sp.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        if (useMmkv()) {
            ZMMKV.defaultMMKV().encode(key, value);
        } else {
            sp.edit().putLong(key, value).apply();
        }
    }

    public long getLong(String key) {
        return useMmkv() ? ZMMKV.defaultMMKV().decodeLong(key, 0) : sp.getLong(key, 0);
    }
}
