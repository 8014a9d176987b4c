// Stand-in for GDT's NativeUnifiedADData: one loaded native ad that is bound to the host's views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Declares only part of GDT's NativeUnifiedADData, whose interface also has image and icon
 * getters.
 */
public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    int getAdPatternType();

    boolean isAppAd();

    int getAppStatus();

    int getProgress();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
            List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void startVideo();

    void setVideoMute(boolean mute);

    void resume();

    void destroy();
}
