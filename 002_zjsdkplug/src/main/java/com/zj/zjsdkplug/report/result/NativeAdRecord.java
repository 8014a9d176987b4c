/*
 * Two mutable public fields, set at construction, carry a requested count and a sound flag to
 * native ad loaders.
 */
package com.zj.zjsdkplug.report.result;

/**
 * The app's wishes for native ads: how many (0: one), and sound.
 */
public class NativeAdRecord {
    public int nativeAdNum;
    public boolean soundEnabled;

    public NativeAdRecord(int nativeAdNum, boolean soundEnabled) {
        this.nativeAdNum = nativeAdNum;
        this.soundEnabled = soundEnabled;
    }
}
