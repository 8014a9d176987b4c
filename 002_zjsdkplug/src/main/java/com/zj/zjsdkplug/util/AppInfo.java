/*
 * Static helpers that read the package name, the label and the version name of the app from a
 * Context.
 */
package com.zj.zjsdkplug.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's names and version, for requests.
 */
public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getApplicationId(Context context) {
        // Taken from the ApplicationInfo's packageName field instead of Context.getPackageName.
        return context.getApplicationInfo().packageName;
    }

    public static String getAppName(Context context) {
        // Any failure gives an empty string instead of an exception. The label, a CharSequence, is
        // turned into a String.
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            // A package that cannot be found, or any other failure, gives an empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }
}
