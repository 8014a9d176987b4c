/*
 * Callbacks a bound native ad fires: exposure, click, and an error carrying a ZjAdError.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * What a native ad the app renders itself tells of its exposure, clicks and errors.
 */
public interface ZjNativeAdEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdError(ZjAdError error);
}
