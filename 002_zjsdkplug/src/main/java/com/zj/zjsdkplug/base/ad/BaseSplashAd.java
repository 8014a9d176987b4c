/*
 * Holds what one platform's splash ad needs: the request's context, the host activity, the tier's
 * config, one listener stored under two names, the params and a container. Subclasses do the
 * loading and showing.
 */
package com.zj.zjsdkplug.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.result.SplashAdParams;

/**
 * A platform's splash ad: loadAd() then showAd(container); the listener hears both.
 */
public abstract class BaseSplashAd {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    protected final SplashAdData loadListener;
    protected final SplashAdData showListener;
    protected final SplashAdParams params;
    /**
     * Unlike the other fields, this one is not final. It is given at construction, and
     * showAd(container) passes a container again, so a subclass may replace it.
     */
    protected ViewGroup container;

    public BaseSplashAd(AdContext adContext, Activity activity, AdConfig adConfig, SplashAdData listener, ViewGroup container, SplashAdParams params) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.loadListener = listener;
        this.showListener = listener;
        this.container = container;
        this.params = params;
    }

    public abstract void loadAd();

    public abstract void showAd(ViewGroup container);
}
