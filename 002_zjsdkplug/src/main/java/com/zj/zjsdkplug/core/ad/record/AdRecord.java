/*
 * Plain data pairing a date text with that day's AdRecordCounts.
 */
package com.zj.zjsdkplug.core.ad.record;

/**
 * The counts of one ad on one day.
 */
public class AdRecord {
    public String date;
    public AdRecordCounts counts;
}
