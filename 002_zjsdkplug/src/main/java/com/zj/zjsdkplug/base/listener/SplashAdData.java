/*
 * The contract a splash adapter uses to report back to its controller, from load through show,
 * click, skip and end. Each call names the tier's AdConfig.
 */
package com.zj.zjsdkplug.base.listener;

import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.core.ad.AdConfig;

/**
 * What a splash adapter reports of its load and show.
 */
public interface SplashAdData {
    void onLoadSuccess(AdConfig adConfig, BaseSplashAd ad);

    void onAdError(AdConfig adConfig, int code, String msg);

    /**
     * fromShow separates an error raised while showing from one raised at load.
     */
    void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow);

    void onAdShow(AdConfig adConfig);

    void onAdClick(AdConfig adConfig);

    void onAdSkip(AdConfig adConfig);

    void onAdEnd(AdConfig adConfig);
}
