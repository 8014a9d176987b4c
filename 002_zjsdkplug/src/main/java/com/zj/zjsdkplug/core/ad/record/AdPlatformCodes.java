/*
 * Maps an error to NF, NM or NE for AdErrorRecorder; the codes are checked first, then the
 * lowercased message is searched for four fixed phrases.
 */
package com.zj.zjsdkplug.core.ad.record;

/**
 * Classifies an ad error by its platform and code: NF the platform had no ad to fill, NM the ad's
 * setup does not match (its id cannot be used, the platform's SDK is not started), NE any other
 * error.
 */
public class AdPlatformCodes {
    public static final String NF = "NF";
    public static final String NM = "NM";
    public static final String NE = "NE";

    // codes of the adapters that mean the ad's setup does not fit
    private static final int[] NO_MATCH_CODES = {999987, 999988};

    public static String toErrorType(String platform, int code, String msg) {
        for (int c : NO_MATCH_CODES) {
            if (c == code) {
                return NM;
            }
        }
        // A null message counts as empty and so gives NE; code 0 with "No Fill" lowercases to "no
        // fill" and gives NF.
        String text = msg == null ? "" : msg.toLowerCase();
        if (text.contains("no ad") || text.contains("no fill") || text.contains("无广告") || text.contains("无填充")) {
            return NF;
        }
        return NE;
    }
}
