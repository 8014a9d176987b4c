/*
 * One mutable public field set at construction; nothing here checks its range.
 */
package com.zj.zjsdkplug.report.result;

/**
 * The app's wishes for a splash ad: how long, in seconds, it waits for the ad.
 */
public class SplashAdParams {
    public int fetchDelay;

    public SplashAdParams(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }
}
