/*
 * Ads that implement it go to the loader's header ranking instead of its pool.
 */
package com.zj.zjsdkplug.internal.ad;

/**
 * A header (bidding) ad: ranked by its score, the price it bid scaled by 100.
 */
public interface RankedAdItem {
    int getScore();

    String getSourceId();
}
