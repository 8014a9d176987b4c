/*
 * Logs a throwable with its stack trace at error level under the tag ZjSdk, and turns it into text
 * through ErrorFormatter.
 */
package com.zj.zjsdkplug.util;

import android.util.Log;

import com.zj.zjsdkplug.internal.util.ErrorFormatter;

/**
 * Logs the plugin's caught errors and describes them for error messages.
 */
public class ErrorUtil {

    public static void log(Throwable t) {
        Log.e("ZjSdk", "error", t);
    }

    public static String describe(Throwable t) {
        return ErrorFormatter.format(t);
    }
}
