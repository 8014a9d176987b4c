/*
 * Thin wrapper that passes each getter and binding call straight to the ZjNativeAdDataAdapter
 * given at construction. The app sees only part of the adapter's interface, and every result comes
 * from the adapter unchanged.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A loaded native ad the app renders itself: its texts and images, bound to the app's views.
 */
public class ZjNativeAdData {
    /**
     * Never reassigned; if it is null, every method here throws NullPointerException.
     */
    private final ZjNativeAdDataAdapter adapter;

    public ZjNativeAdData(ZjNativeAdDataAdapter adapter) {
        this.adapter = adapter;
    }

    public String getTitle() {
        return adapter.getTitle();
    }

    public String getDesc() {
        return adapter.getDesc();
    }

    public String getImgUrl() {
        return adapter.getImgUrl();
    }

    public int getAdLogoResId() {
        return adapter.getAdLogoResId();
    }

    public int getAdPatternType() {
        return adapter.getAdPatternType();
    }

    /**
     * The container, the logo layout and the views that should count as clicks all go to the
     * adapter, which does the binding.
     */
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        adapter.bindAdToView(context, container, logoParams, clickViews);
    }

    /**
     * Playback events of the bound media view arrive on the listener.
     */
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener listener) {
        adapter.bindMediaView(mediaView, listener);
    }

    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        adapter.setNativeAdEventListener(listener);
    }
}
