// Stand-in for the ZMMKV key-value store (MMKV's native store cannot load here): each store is
// kept in a SharedPreferences file of its own.
package com.zj.zmmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ZMMKV {
    public static boolean IS_VALID = true;
    private static Context appContext;

    private final SharedPreferences store;

    private ZMMKV(SharedPreferences store) {
        this.store = store;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/zmmkv";
    }

    public static ZMMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", 1, null);
    }

    /**
     * mode and cryptKey are ignored here, so every store is a plain private SharedPreferences
     * file; MMKV, by contrast, encrypts a store that is opened with a crypt key.
     */
    public static ZMMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call ZMMKV.initialize() first.");
        }
        return new ZMMKV(appContext.getSharedPreferences("zmmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, int value) {
        return store.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return store.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public int decodeInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v != null) {
                editor.putString(e.getKey(), v.toString());
            }
        }
        editor.commit();
        return all.size();
    }
}
