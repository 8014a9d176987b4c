/*
 * Native express handle: load it, then either show it in the wrap container or take the ads
 * through getNativeAds and render them yourself.
 */
package com.zj.zjsdk.api.i;

import com.zj.zjsdk.ad.ZjNativeAd;

import java.util.List;

public interface INativeExpress {
    void loadAd();

    /**
     * Shows the loaded ad in the wrap container.
     */
    void showAd();

    /**
     * The loaded ad as ads the app renders itself, where its platform offers them.
     */
    List<ZjNativeAd> getNativeAds();
}
