/*
 * The contract an interstitial adapter uses to report back to its controller. Every call carries
 * the tier's AdConfig, so one receiver can serve several tiers.
 */
package com.zj.zjsdkplug.base.listener;

import com.zj.zjsdkplug.base.ad.InterstitialAdBase;
import com.zj.zjsdkplug.core.ad.AdConfig;

/**
 * What an interstitial adapter reports of its load and show.
 */
public interface InterstitialAdData {
    void onAdLoaded(AdConfig adConfig, InterstitialAdBase ad);

    void onAdError(AdConfig adConfig, int code, String msg);

    /**
     * fromShow separates an error raised while showing from one raised while loading.
     */
    void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow);

    void onAdShow(AdConfig adConfig);

    void onAdClick(AdConfig adConfig);

    void onAdClosed(AdConfig adConfig);
}
