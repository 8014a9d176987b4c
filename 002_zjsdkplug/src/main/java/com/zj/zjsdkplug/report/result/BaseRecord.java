/*
 * Two separate public flags, both false by default, with no constructor to set them.
 */
package com.zj.zjsdkplug.report.result;

/**
 * The app's wishes for an interstitial or full screen video: whether it plays with sound, or
 * muted.
 */
public class BaseRecord {
    public boolean soundEnabled;
    public boolean muted;
}
