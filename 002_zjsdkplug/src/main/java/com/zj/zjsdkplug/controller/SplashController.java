/*
 * Loads a splash position through a Baidu, Kuaishou, Sigmob or Mintegral adapter. Each adapter is
 * built with this controller as its SplashAdData listener and one SplashAdParams holding the
 * caller's delay time. showAd hands the app's container to the adapter once loadedAd() is
 * non-null. Adapter callbacks map onto the base controller's steps, and both skipping and ending
 * finish in closed.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdkplug.a.sigmob.SigmobSplashAd;
import com.zj.zjsdkplug.baidu.BaiduSplashAdapter;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.kuaishou.KsNativeSplash;
import com.zj.zjsdkplug.kuaishou.KsSplash;
import com.zj.zjsdkplug.mediation.mintegral.SplashAdapter;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.result.SplashAdParams;

/**
 * A splash position: its ad is shown in the app's container. A Kuaishou tier with the "native"
 * extra 1 is served as a native splash.
 */
public class SplashController extends AdController<BaseSplashAd> implements ISplash, SplashAdData {
    private final SplashAdParams params;

    public SplashController(Activity activity, String posId, AdContext adContext, int delayTime, ZjSplashAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_SPLASH, adContext, listener);
        // Built once from delayTime and shared by every adapter; the fifth adapter argument is
        // always null here.
        this.params = new SplashAdParams(delayTime);
    }

    @Override
    protected BaseSplashAd createAdapter(AdConfig c) {
        switch (c.platform) {
            case "baidu":
                return new BaiduSplashAdapter(adContext, activity, c, this, null, params);
            case "ks":
                // getInt returns 0 when "native" is missing or not numeric, so such tiers get
                // KsSplash, while extras {"native":1} gives KsNativeSplash; extras must be
                // non-null for ks tiers.
                return c.extras.getInt("native") == 1 ? new KsNativeSplash(adContext, activity, c, this, null, params)
                        : new KsSplash(adContext, activity, c, this, null, params);
            case "sigmob":
                return new SigmobSplashAd(adContext, activity, c, this, null, params);
            case "mintegral":
                return new SplashAdapter(adContext, activity, c, this, null, params);
            default:
                return null;
        }
    }

    @Override
    protected void loadAdapter(BaseSplashAd adapter) {
        adapter.loadAd();
    }

    @Override
    public void showAd(ViewGroup container) {
        if (loadedAd() != null) {
            ad.showAd(container);
        }
    }

    @Override
    public void onLoadSuccess(AdConfig adConfig, BaseSplashAd ad) {
        loaded(adConfig);
    }

    @Override
    public void onAdError(AdConfig adConfig, int code, String msg) {
        failed(adConfig, code, msg);
    }

    /**
     * fromShow is ignored, so a show-time error is reported the same way as a load error.
     */
    @Override
    public void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow) {
        failed(adConfig, code, msg);
    }

    @Override
    public void onAdShow(AdConfig adConfig) {
        shown(adConfig);
    }

    @Override
    public void onAdClick(AdConfig adConfig) {
        clicked(adConfig);
    }

    /**
     * A skip is handled as an end, so both paths reach closed through onAdEnd.
     */
    @Override
    public void onAdSkip(AdConfig adConfig) {
        onAdEnd(adConfig);
    }

    @Override
    public void onAdEnd(AdConfig adConfig) {
        closed(adConfig);
    }
}
