/*
 * Base for full-screen feed video loaders. A subclass starts a load in loadAd, reports the outcome
 * through the DrawAdListener with itself as the adapter, and then hands the ads out through
 * getAds. The context, activity, config, listener and settings are fixed at construction.
 */
package com.zj.zjsdkplug.report.base;

import android.app.Activity;

import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.listener.DrawAdListener;
import com.zj.zjsdkplug.report.result.DrawAdRecord;

import java.util.List;

/**
 * A platform's full-screen feed video loader: loadAd(), then the loaded ads for the app to render.
 */
public abstract class AbstractDrawAdapter {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    protected final DrawAdListener listener;
    protected final DrawAdRecord settings;
    /**
     * Subclasses keep this flag: GdtFullScreenFeedLoader clears it when loadAd starts and sets it
     * only after a non-empty load.
     */
    protected boolean loaded;

    public AbstractDrawAdapter(AdContext adContext, Activity activity, AdConfig adConfig, DrawAdListener listener, DrawAdRecord settings) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
        this.settings = settings;
    }

    public abstract void loadAd();

    public abstract List<ZjExpressFeedFullVideoAd> getAds();
}
