/*
 * Native handle that loads ads and gives their data to the app through getAds.
 */
package com.zj.zjsdk.api.i;

import com.zj.zjsdk.ad.natives.ZjNativeAdData;

import java.util.List;

public interface INative {
    void loadAd();

    /**
     * The loaded ads' data, for the app to bind into its ZjNativeAdContainer.
     */
    List<ZjNativeAdData> getAds();
}
