/*
 * Operations offered by one native ad. It has getters for texts, images and app details, a price
 * level through getECPM and getECPMLevel, and the count and progress of a download. It also binds
 * into the app's container and media view, wires events, and has resume and destroy for its
 * lifetime. ZjNativeAdData passes calls on to part of these.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A platform's native ad behind ZjNativeAdData.
 */
public interface ZjNativeAdDataAdapter {
    void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener listener);

    void destroy();

    int getAdLogoResId();

    int getAdPatternType();

    double getAppPrice();

    int getAppScore();

    int getAppStatus();

    String getCTAText();

    String getDesc();

    long getDownloadCount();

    int getECPM();

    String getECPMLevel();

    String getIconUrl();

    List<String> getImgList();

    String getImgUrl();

    int getPictureHeight();

    int getPictureWidth();

    int getProgress();

    String getTitle();

    int getVideoDuration();

    boolean isAppAd();

    void resume();

    void setNativeAdEventListener(ZjNativeAdEventListener listener);
}
