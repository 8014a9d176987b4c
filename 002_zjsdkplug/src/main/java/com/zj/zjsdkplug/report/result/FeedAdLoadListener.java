/*
 * Receives each step of a feed adapter's use: load success or failure, errors flagged fromShow
 * when they occur while showing, then show, click and close. Each step is tagged with the ad
 * config.
 */
package com.zj.zjsdkplug.report.result;

import com.zj.zjsdkplug.base.ad.BaseFeedAdapter;
import com.zj.zjsdkplug.core.ad.AdConfig;

/**
 * What a feed adapter reports of its load and show.
 */
public interface FeedAdLoadListener {
    void onAdLoaded(AdConfig adConfig, BaseFeedAdapter ad);

    void onAdLoadFailed(AdConfig adConfig, int code, String msg);

    void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow);

    void onAdShown(AdConfig adConfig);

    void onAdClicked(AdConfig adConfig);

    void onAdClosed(AdConfig adConfig);
}
