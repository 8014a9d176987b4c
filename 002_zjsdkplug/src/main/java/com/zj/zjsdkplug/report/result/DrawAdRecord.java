/*
 * GdtFullScreenFeedLoader clamps drawAdNum to 1..3 before requesting, so values outside that range
 * still work.
 */
package com.zj.zjsdkplug.report.result;

/**
 * The app's wishes for full-screen feed videos: how many.
 */
public class DrawAdRecord {
    public int drawAdNum;

    public DrawAdRecord(int drawAdNum) {
        this.drawAdNum = drawAdNum;
    }
}
