/*
 * Requests GDT unified native ads for the configured position and wraps them for the app as
 * full-screen feed videos. loadAd starts the request with this object as the listener. GDT then
 * calls onADLoaded or onNoAD, which store the ads and report to the DrawAdListener. getAds builds
 * wrappers from the stored list, muted when sound is off in the ad context.
 */
package com.zj.zjsdkplug.gdt.fullscreen;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.report.base.AbstractDrawAdapter;
import com.zj.zjsdkplug.report.listener.DrawAdListener;
import com.zj.zjsdkplug.report.result.DrawAdRecord;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads GDT unified native ads and hands each out as a GdtFullScreenFeedAd.
 */
public class GdtFullScreenFeedLoader extends AbstractDrawAdapter implements NativeADUnifiedListener {
    private List<NativeUnifiedADData> ads;

    public GdtFullScreenFeedLoader(AdContext adContext, Activity activity, AdConfig adConfig, DrawAdListener listener, DrawAdRecord settings) {
        super(adContext, activity, adConfig, listener, settings);
    }

    @Override
    public void loadAd() {
        // Cleared first so that a reload reads as not loaded until onADLoaded succeeds.
        this.loaded = false;
        try {
            // The count is clamped to 1..3: a drawAdNum of 0 asks for 1, 5 asks for 3, and 2 asks
            // for 2.
            new NativeUnifiedAD(activity, adConfig.posId, this).loadData(Math.max(1, Math.min(settings.drawAdNum, 3)));
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (listener != null) {
                listener.onAdError(adConfig, 999000, ErrorUtil.describe(e));
            }
        }
    }

    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        List<ZjExpressFeedFullVideoAd> list = new ArrayList<>();
        if (ads != null) {
            for (NativeUnifiedADData ad : ads) {
                // New wrappers are built on every call, so two calls give distinct objects for the
                // same GDT ads.
                list.add(new GdtFullScreenFeedAd(activity, ad, adConfig, !adContext.soundEnabled));
            }
        }
        return list;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (listener != null) {
            // Without a listener nothing is stored and loaded stays false. A null or empty list is
            // reported as an error with code 999986 instead of as a load.
            if (list != null && !list.isEmpty()) {
                ads = list;
                loaded = true;
                listener.onAdLoaded(adConfig, this);
            } else {
                listener.onAdError(adConfig, 999986, "adList is empty");
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            // The failure is also recorded as event 4 with GDT's code and message, but only when a
            // listener is set.
            listener.onAdError(adConfig, error.getErrorCode(), error.getErrorMsg());
            AdEventRecorder.recordEventDetail(adConfig, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }
}
