/*
 * Reward video handle: load first, then show the video.
 */
package com.zj.zjsdk.api.i;

public interface IRewardVideo {
    void loadAd();

    void showAd();
}
