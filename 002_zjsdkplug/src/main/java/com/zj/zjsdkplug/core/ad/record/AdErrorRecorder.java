/*
 * Records one error of a classified type for an ad. It keeps only that type's timestamps younger
 * than ten minutes and adds the current one. When the list reaches the type's limit, it extends
 * the ad's block and empties the list. NM blocks after 2 errors for one hour, NF after 5 for ten
 * minutes, and any other type after 3 for five minutes.
 */
package com.zj.zjsdkplug.core.ad.record;

import android.util.Log;

import com.zj.zjsdkplug.core.ad.AdConfig;

import org.json.JSONArray;

/**
 * Keeps the times of an ad's recent errors of each type; when an ad has had enough errors of one
 * type within the window, it is blocked for that type's time and the type's list starts again.
 */
public class AdErrorRecorder {
    static final long WINDOW_MS = 10 * 60 * 1000;

    public static void record(AdConfig adConfig, AdErrorInfo errors, String errorType) {
        long now = System.currentTimeMillis();
        int limit;
        long blockMs;
        if (AdPlatformCodes.NM.equals(errorType)) {
            limit = 2;
            blockMs = 60 * 60 * 1000;
        } else if (AdPlatformCodes.NF.equals(errorType)) {
            limit = 5;
            blockMs = 10 * 60 * 1000;
        } else {
            limit = 3;
            blockMs = 5 * 60 * 1000;
        }
        JSONArray recent = new JSONArray();
        JSONArray old = AdPlatformCodes.NM.equals(errorType) ? errors.nmList
                : AdPlatformCodes.NF.equals(errorType) ? errors.nfList : errors.neList;
        // A null list is treated as empty.
        if (old != null) {
            for (int i = 0; i < old.length(); i++) {
                long t = old.optLong(i);
                if (now - t < WINDOW_MS) {
                    recent.put(t);
                }
            }
        }
        recent.put(now);
        if (recent.length() >= limit) {
            // Math.max keeps a longer block that is already running. Example: four NF errors still
            // inside the window plus this one make five, so the block ends ten minutes from now.
            errors.blockEndTime = Math.max(errors.blockEndTime, now + blockMs);
            recent = new JSONArray();
            Log.w("test", adConfig.posId + " blocked for " + errorType + " until " + errors.blockEndTime);
        }
        if (AdPlatformCodes.NM.equals(errorType)) {
            errors.nmList = recent;
        } else if (AdPlatformCodes.NF.equals(errorType)) {
            errors.nfList = recent;
        } else {
            errors.neList = recent;
        }
    }
}
