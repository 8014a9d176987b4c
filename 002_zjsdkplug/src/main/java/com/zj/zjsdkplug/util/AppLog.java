/*
 * Each method passes the tag and message straight to the matching android.util.Log call, with no
 * filtering or formatting.
 */
package com.zj.zjsdkplug.util;

import android.util.Log;

/**
 * The plugin's log, at debug, info and error level.
 */
public class AppLog {

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
