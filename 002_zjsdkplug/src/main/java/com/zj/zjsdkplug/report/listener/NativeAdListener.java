/*
 * Receives a native ad loader's result: the loader itself on success, or a code and a message.
 */
package com.zj.zjsdkplug.report.listener;

import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.base.AbstractNativeAdapter;

/**
 * What a native ad loader reports of its load.
 */
public interface NativeAdListener {
    void onAdLoaded(AdConfig adConfig, AbstractNativeAdapter ad);

    void onAdError(AdConfig adConfig, int code, String msg);
}
