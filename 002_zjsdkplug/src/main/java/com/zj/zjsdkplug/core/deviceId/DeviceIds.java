/*
 * Static fields shared by the whole process; each stays null until some code assigns it.
 */
package com.zj.zjsdkplug.core.deviceId;

/**
 * The device's advertising ids, as far as they are known; requests send defaults for those not.
 */
public class DeviceIds {
    public static String mdid;
    public static String oaid;
    public static String vaid;
    public static String aaid;
}
