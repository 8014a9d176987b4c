/*
 * Plain mutable fields; controllers switch on platform to pick an adapter, and SplashController
 * also reads extras.
 */
package com.zj.zjsdkplug.core.ad;

/**
 * One tier of an ad position: a platform's ad id, its daily limits and its extra settings.
 */
public class AdConfig {
    public String posId;
    public String platform;
    public int enable;
    public int startNum;
    public int loadedNum;
    public int exposedNum;
    public int limitNum;
    public AdParams extras;
}
