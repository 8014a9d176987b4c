/*
 * Holds what one platform's interstitial needs: the request's context, the host activity, the
 * tier's config, one listener stored under two names and a settings record. The base never writes
 * loaded or shown, so both start false until a subclass sets them.
 */
package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.InterstitialAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.result.BaseRecord;

/**
 * A platform's interstitial: loadAd() then showAd(isRenderAd), once per load.
 */
public abstract class InterstitialAdBase {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    protected final InterstitialAdData loadListener;
    protected final InterstitialAdData showListener;
    protected final BaseRecord settings;
    protected boolean loaded;
    protected boolean shown;

    public InterstitialAdBase(AdContext adContext, Activity activity, AdConfig adConfig, InterstitialAdData listener, BaseRecord settings) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.loadListener = listener;
        this.showListener = listener;
        this.settings = settings;
    }

    public abstract void loadAd();

    /**
     * The base gives isRenderAd no meaning; each subclass decides what it selects.
     */
    public abstract void showAd(boolean isRenderAd);
}
