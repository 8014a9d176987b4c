/*
 * Holds one immutable width set at construction; no height is kept.
 */
package com.zj.zjsdkplug.report.result;

/**
 * The size the app wants a feed ad's view to have, in dp.
 */
public class FeedViewOptions {
    private final int width;

    public FeedViewOptions(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
