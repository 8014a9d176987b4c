/*
 * Plain counters for one ad, plus its error timestamps and block end.
 */
package com.zj.zjsdkplug.core.ad.record;

public class AdRecordCounts {
    public int startCount;
    public int loadCount;
    public int exposeCount;
    public int limitCount;
    public AdErrorInfo errors;
}
