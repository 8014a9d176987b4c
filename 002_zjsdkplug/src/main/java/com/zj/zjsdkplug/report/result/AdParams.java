/*
 * One mutable public flag, set at construction and changeable later.
 */
package com.zj.zjsdkplug.report.result;

/**
 * The app's wishes for a reward video: whether it plays muted.
 */
public class AdParams {
    public boolean muted;

    public AdParams(boolean muted) {
        this.muted = muted;
    }
}
