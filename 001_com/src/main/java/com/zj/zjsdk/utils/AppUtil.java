/*
 * Looks up the current process name and caches it in a static field, and rewrites ad network names
 * in text to Zj.
 */
package com.zj.zjsdk.utils;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {

    private static String processName = null;

    /**
     * Returns an empty string for a null context, for any exception, or when no process matches.
     * Empty results are not cached, so the next call searches again.
     */
    public static String getProcessName(Context context) {
        if (context == null) return "";

        try {
            // Reuses the cached name once it has been looked up
            if (processName != null && !processName.isEmpty()) {
                return processName;
            }

            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this process by matching its pid among the running app processes.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    return processName;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Replaces ad network names in the text with "Zj"
    public static String sanitizeZjName(String name) {
        // The GDT replacements run before the TT ones, and name must not be null. Example:
        // "GDT与穿山甲" becomes "Zj与穿山甲", then "Zj与Zj".
        name = normalizeGdtName(name);
        name = normalizeTtName(name);
        return name;
    }

    private static String normalizeTtName(String name) {
        return name
                .replace("穿山甲", "Zj")
                .replace("TT", "Zj");
    }

    private static String normalizeGdtName(String name) {
        return name
                .replace("广点通", "Zj")
                .replace("GDT", "Zj")
                .replace("gdt", "Zj")
                .replace("优量汇", "Zj")
                .replace("腾讯", "Zj");
    }
}
