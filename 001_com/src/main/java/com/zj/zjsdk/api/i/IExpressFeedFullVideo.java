/*
 * Handle that loads express feed video ads and gives them to the app through getAds.
 */
package com.zj.zjsdk.api.i;

import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.util.List;

public interface IExpressFeedFullVideo {
    void loadAd();

    /**
     * The loaded ads, for the app to render.
     */
    List<ZjExpressFeedFullVideoAd> getAds();
}
