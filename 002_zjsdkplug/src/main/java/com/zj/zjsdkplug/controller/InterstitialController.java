/*
 * Loads an interstitial position through a Kuaishou or Mintegral adapter, which reports back
 * through InterstitialAdData. Each callback maps to one base controller step. showAd shows the
 * adapter only after loadedAd() is non-null, always passing false.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdkplug.base.ad.InterstitialAdBase;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.InterstitialAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.kuaishou.KsInterstitialLoader;
import com.zj.zjsdkplug.mediation.mintegral.NewInterstitialAdapter;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.result.BaseRecord;

/**
 * An interstitial position: its ad is shown over the app, with sound.
 */
public class InterstitialController extends AdController<InterstitialAdBase> implements IInterstitial, InterstitialAdData {
    /**
     * One record is shared by all adapters this controller creates; its sound flag is taken from
     * the context at construction.
     */
    private final BaseRecord settings = new BaseRecord();

    public InterstitialController(Activity activity, String posId, AdContext adContext, ZjInterstitialAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_INTERSTITIAL, adContext, listener);
        settings.soundEnabled = adContext.soundEnabled;
    }

    @Override
    protected InterstitialAdBase createAdapter(AdConfig c) {
        // c.platform must be non-null for the String switch; any platform other than "ks" or
        // "mintegral" yields null.
        switch (c.platform) {
            case "ks":
                return new KsInterstitialLoader(adContext, activity, c, this, settings);
            case "mintegral":
                return new NewInterstitialAdapter(adContext, activity, c, this, settings);
            default:
                return null;
        }
    }

    @Override
    protected void loadAdapter(InterstitialAdBase adapter) {
        adapter.loadAd();
    }

    @Override
    public void showAd() {
        // With no loaded ad the call returns without showing anything.
        if (loadedAd() != null) {
            ad.showAd(false);
        }
    }

    @Override
    public void onAdLoaded(AdConfig adConfig, InterstitialAdBase ad) {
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

    @Override
    public void onAdClosed(AdConfig adConfig) {
        closed(adConfig);
    }
}
