/*
 * Adds load, show, click and error callbacks to the express ad contract. It gives render() and
 * onDestroy() empty defaults, so implementations need not supply those two.
 */
package com.zj.zjsdk.ad;

import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

/**
 * A loaded native express ad the app renders into its container.
 */
public interface ZjNativeAd extends ZjExpressFeedFullVideoAd {

    void onZjAdClicked();

    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdError(ZjAdError adError);

    @Override
    default void render() {
    }

    @Override
    default void onDestroy() {
    }
}
