/*
 * The contract a reward video adapter uses to report back to its controller, from load through
 * pre-show, show, reward and close. Each call names the tier's AdConfig.
 */
package com.zj.zjsdkplug.base.listener;

import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.core.ad.AdConfig;

/**
 * What a reward video adapter reports of its load and show.
 */
public interface RewardAdListener {
    /**
     * Hands back the adapter itself, so the receiver can later call showAd() on it.
     */
    void onLoadSuccess(AdConfig adConfig, BaseRewardAd ad);

    void onLoadError(AdConfig adConfig, int code, String msg);

    /**
     * fromShow separates an error raised while showing from one raised at load.
     */
    void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow);

    void onPreShow(AdConfig adConfig);

    void onShow(AdConfig adConfig);

    void onVideoStart(AdConfig adConfig);

    void onAdClick(AdConfig adConfig);

    void onVideoCompleted(AdConfig adConfig);

    void onReward(AdConfig adConfig);

    void onPageDismiss(AdConfig adConfig);

    void onClose(AdConfig adConfig);
}
