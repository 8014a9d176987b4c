/*
 * Holds what one platform's full screen video needs: the request's context, the host activity, the
 * tier's config, the listener and a settings record. Subclasses do the loading and showing. The
 * base never writes loaded or shown, so both start false.
 */
package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.result.BaseRecord;

/**
 * A platform's full screen video: loadAd() then showAd(), once per load.
 */
public abstract class BaseInterstitialAd {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    protected final InterstitialAdListener loadListener;
    /**
     * This is the same object as loadListener, because both fields take the constructor's one
     * listener argument.
     */
    protected final InterstitialAdListener adListener;
    protected final BaseRecord settings;
    protected boolean loaded;
    protected boolean shown;

    public BaseInterstitialAd(AdContext adContext, Activity activity, AdConfig adConfig, InterstitialAdListener listener, BaseRecord settings) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.loadListener = listener;
        this.adListener = listener;
        this.settings = settings;
    }

    public abstract void loadAd();

    public abstract void showAd();
}
