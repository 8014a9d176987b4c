/*
 * A plain mutable holder of the app's feed settings, handed to feed adapters through their
 * constructor.
 */
package com.zj.zjsdkplug.base.data;

import com.zj.zjsdkplug.report.result.FeedViewOptions;

/**
 * The app's wishes for a feed ad: sound, and the size of its view (none: the screen's width).
 */
public class FeedAdSlot {
    public boolean soundEnabled;
    /**
     * May be null; feed adapters must check for that.
     */
    public FeedViewOptions view;

    public FeedAdSlot(boolean soundEnabled, FeedViewOptions view) {
        this.soundEnabled = soundEnabled;
        this.view = view;
    }
}
