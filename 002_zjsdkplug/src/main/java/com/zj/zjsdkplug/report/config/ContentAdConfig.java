/*
 * Receives a content adapter's results: the adapter itself once it has loaded, a load failure, or
 * an error flagged with whether it came from showing.
 */
package com.zj.zjsdkplug.report.config;

import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.adapter.AbstractContentAdapter;

/**
 * What a content page adapter reports of its load and show.
 */
public interface ContentAdConfig {
    void onAdLoaded(AdConfig adConfig, AbstractContentAdapter ad);

    void onAdLoadFailed(AdConfig adConfig, int code, String msg);

    void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow);
}
