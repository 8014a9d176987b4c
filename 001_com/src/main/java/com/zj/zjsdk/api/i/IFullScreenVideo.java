/*
 * Full-screen video handle: load first, then show the video.
 */
package com.zj.zjsdk.api.i;

public interface IFullScreenVideo {
    void loadAd();

    void showAd();
}
