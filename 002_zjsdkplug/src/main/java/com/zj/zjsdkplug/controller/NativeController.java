/*
 * Loads a native position through a Kuaishou or Mintegral loader, and load results arrive through
 * NativeAdListener with their tier. getAds then makes this controller the event listener of every
 * ad data. Later exposure, clicks and errors arrive through ZjNativeAdEventListener without a tier
 * and are charged to the inherited adConfig.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.kuaishou.KsNativeAdLoader;
import com.zj.zjsdkplug.mediation.mintegral.NativeAdLoader;
import com.zj.zjsdkplug.report.base.AbstractNativeAdapter;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.listener.NativeAdListener;
import com.zj.zjsdkplug.report.result.NativeAdRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A native position: the app binds the loaded ads' data to its own views; their exposure and
 * clicks come back here.
 */
public class NativeController extends AdController<AbstractNativeAdapter> implements INative, NativeAdListener, ZjNativeAdEventListener {
    private final NativeAdRecord settings;

    public NativeController(Activity activity, String posId, AdContext adContext, ZjNativeAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_NATIVE, adContext, listener);
        // Built once with the context's sound flag and shared by every loader this controller
        // creates.
        this.settings = new NativeAdRecord(1, adContext.soundEnabled);
    }

    @Override
    protected AbstractNativeAdapter createAdapter(AdConfig c) {
        // c.platform must be non-null for the String switch; unlisted platforms yield null.
        switch (c.platform) {
            case "ks":
                return new KsNativeAdLoader(adContext, activity, c, this, settings);
            case "mintegral":
                return new NativeAdLoader(adContext, activity, c, this, settings);
            default:
                return null;
        }
    }

    @Override
    protected void loadAdapter(AbstractNativeAdapter adapter) {
        adapter.loadAd();
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        // Before any adapter exists an empty list is returned; every call registers this
        // controller on each ad data again.
        List<ZjNativeAdData> ads = ad == null ? new ArrayList<ZjNativeAdData>() : ad.getAds();
        for (ZjNativeAdData data : ads) {
            data.setNativeAdEventListener(this);
        }
        return ads;
    }

    @Override
    public void onAdLoaded(AdConfig adConfig, AbstractNativeAdapter ad) {
        loaded(adConfig);
    }

    @Override
    public void onAdError(AdConfig adConfig, int code, String msg) {
        failed(adConfig, code, msg);
    }

    @Override
    public void onAdExposed() {
        shown(adConfig);
    }

    @Override
    public void onAdClicked() {
        clicked(adConfig);
    }

    /**
     * This overload comes from an ad data's events and the three-argument one from the loader;
     * both end in failed.
     */
    @Override
    public void onAdError(ZjAdError error) {
        failed(adConfig, error.getErrorCode(), error.getErrorMsg());
    }
}
