/*
 * Receives a full-screen feed loader's result: the loader itself on success, or a code and a
 * message.
 */
package com.zj.zjsdkplug.report.listener;

import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.base.AbstractDrawAdapter;

/**
 * What a full-screen feed video loader reports of its load.
 */
public interface DrawAdListener {
    void onAdLoaded(AdConfig adConfig, AbstractDrawAdapter ad);

    void onAdError(AdConfig adConfig, int code, String msg);
}
