// Stand-in for the TooMee web-task helper library: keeps the application context for its utils.
package com.jxw.demo.utils;

import android.content.Context;

public class TooMeeUtils {
    private static Context context;

    public static void init(Context context) {
        TooMeeUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
