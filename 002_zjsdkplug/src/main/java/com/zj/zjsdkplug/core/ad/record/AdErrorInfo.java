/*
 * Each list holds millisecond timestamps written by AdErrorRecorder.record, which replaces the
 * lists rather than editing them.
 */
package com.zj.zjsdkplug.core.ad.record;

import org.json.JSONArray;

/**
 * The times of an ad's recent errors by type (no fill, no match, other), and the time its block
 * ends.
 */
public class AdErrorInfo {
    public JSONArray nfList = new JSONArray();
    public JSONArray nmList = new JSONArray();
    public JSONArray neList = new JSONArray();
    public long blockEndTime;
}
