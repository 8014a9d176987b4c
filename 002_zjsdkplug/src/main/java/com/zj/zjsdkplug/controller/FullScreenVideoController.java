/*
 * Loads a full screen video position through a Kuaishou, Mintegral or Sigmob adapter. Each adapter
 * reports through InterstitialAdListener, and each callback becomes one base controller step:
 * loaded, failed, shown, clicked or closed. showAd plays the adapter only once loadedAd() is
 * non-null. Video completion bypasses the base class and goes straight to the app's listener,
 * which is kept here for that.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.api.i.IFullScreenVideo;
import com.zj.zjsdkplug.a.sigmob.SigmobInterstitialAd;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.kuaishou.KsFullScreenVideoLoader;
import com.zj.zjsdkplug.mediation.mintegral.NewInterstitialVideoAdapter;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.result.BaseRecord;

/**
 * A full screen video position: its video plays over the app, with sound.
 */
public class FullScreenVideoController extends AdController<BaseInterstitialAd> implements IFullScreenVideo, InterstitialAdListener {
    /**
     * Kept with its specific type so onVideoCompleted can call onZjAdVideoComplete directly.
     */
    private final ZjFullScreenVideoAdListener listener;
    private final BaseRecord settings = new BaseRecord();

    public FullScreenVideoController(Activity activity, String posId, AdContext adContext, ZjFullScreenVideoAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_FULL_SCREEN_VIDEO, adContext, listener);
        this.listener = listener;
        // Sound is read from the context once, here; every adapter created later shares this
        // record.
        settings.soundEnabled = adContext.soundEnabled;
    }

    @Override
    protected BaseInterstitialAd createAdapter(AdConfig c) {
        // c.platform must be non-null for the String switch; platforms not listed yield null.
        switch (c.platform) {
            case "ks":
                return new KsFullScreenVideoLoader(adContext, activity, c, this, settings);
            case "mintegral":
                return new NewInterstitialVideoAdapter(adContext, activity, c, this, settings);
            case "sigmob":
                return new SigmobInterstitialAd(adContext, activity, c, this, settings);
            default:
                return null;
        }
    }

    @Override
    protected void loadAdapter(BaseInterstitialAd adapter) {
        adapter.loadAd();
    }

    @Override
    public void showAd() {
        // When loadedAd() returns null, the call ends without showing anything.
        if (loadedAd() != null) {
            ad.showAd();
        }
    }

    @Override
    public void onAdLoaded(AdConfig adConfig, BaseInterstitialAd ad) {
        loaded(adConfig);
    }

    @Override
    public void onAdError(AdConfig adConfig, int code, String msg) {
        failed(adConfig, code, msg);
    }

    /**
     * fromShow is ignored, so an error raised while showing reaches failed exactly like a load
     * error.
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
    public void onVideoCompleted(AdConfig adConfig) {
        listener.onZjAdVideoComplete();
    }

    /**
     * Dismissal is routed through onAdClosed, so both callbacks end in the same closed step.
     */
    @Override
    public void onPageDismiss(AdConfig adConfig) {
        onAdClosed(adConfig);
    }

    @Override
    public void onAdClosed(AdConfig adConfig) {
        closed(adConfig);
    }
}
