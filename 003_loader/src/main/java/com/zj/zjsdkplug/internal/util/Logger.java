/*
 * Debug messages go to Log.d; the overload that takes a throwable logs at error level with its
 * stack trace.
 */
package com.zj.zjsdkplug.internal.util;

import android.util.Log;

/**
 * The loader's debug log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
