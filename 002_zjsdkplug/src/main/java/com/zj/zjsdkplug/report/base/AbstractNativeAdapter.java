/*
 * Base for native ad loaders. loadAd starts a load, the subclass reports to the NativeAdListener
 * with itself as the adapter, and getAd and getAds then give the loaded data as ZjNativeAdData.
 */
package com.zj.zjsdkplug.report.base;

import android.app.Activity;

import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.listener.NativeAdListener;
import com.zj.zjsdkplug.report.result.NativeAdRecord;

import java.util.List;

/**
 * A platform's native ad loader: loadAd(), then the loaded ads' data for the app to render.
 */
public abstract class AbstractNativeAdapter {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    protected final NativeAdListener listener;
    protected final NativeAdRecord settings;
    /**
     * NativeAdLoader clears this flag when a load starts and sets it only when campaigns arrive.
     */
    protected boolean loaded;

    public AbstractNativeAdapter(AdContext adContext, Activity activity, AdConfig adConfig, NativeAdListener listener, NativeAdRecord settings) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
        this.settings = settings;
    }

    public abstract void loadAd();

    /**
     * NativeAdLoader returns its first ad here, or null when it has none.
     */
    public abstract ZjNativeAdData getAd();

    public abstract List<ZjNativeAdData> getAds();
}
