/*
 * Implementations get either the ad with its source on success, or the source, code and message on
 * failure.
 */
package com.zj.zjsdkplug.internal.listener;

import com.zj.zjsdkplug.internal.ad.AdItem;
import com.zj.zjsdkplug.internal.model.AdSource;

/**
 * Receives the one ad or the one error a load ends in.
 */
public interface AdListener {
    void onLoaded(AdSource info, AdItem ad);

    void onError(AdSource info, int code, String msg, boolean last);
}
