/*
 * Interstitial handle: load first, then show the ad.
 */
package com.zj.zjsdk.api.i;

public interface IInterstitial {
    void loadAd();

    void showAd();
}
