/*
 * Adds a result's type, code and untyped payload to BaseRecord.
 */
package com.zj.zjsdkplug.report.result;

public class ResultInfo extends BaseRecord {
    public int type;
    public Object payload;
    public int code;
}
