package com.zj.zjsdkplug.report.result;

/**
 * The base of the records an ad request carries.
 */
public class BaseRecord {
}
