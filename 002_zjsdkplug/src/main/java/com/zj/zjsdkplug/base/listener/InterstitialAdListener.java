/*
 * The contract a full screen video adapter uses to report back to its controller. Every call
 * carries the tier's AdConfig, so one receiver can serve several tiers.
 */
package com.zj.zjsdkplug.base.listener;

import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.core.ad.AdConfig;

/**
 * What a full screen video adapter reports of its load and show.
 */
public interface InterstitialAdListener {
    void onAdLoaded(AdConfig adConfig, BaseInterstitialAd ad);

    void onAdError(AdConfig adConfig, int code, String msg);

    /**
     * fromShow separates an error raised while showing from one raised while loading.
     */
    void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow);

    void onAdShow(AdConfig adConfig);

    void onAdClick(AdConfig adConfig);

    void onVideoCompleted(AdConfig adConfig);

    void onPageDismiss(AdConfig adConfig);

    void onAdClosed(AdConfig adConfig);
}
