/*
 * Holds everything one platform's feed ad needs: the request's context, the host activity, the
 * tier's config, the app's view wishes, the container to render into and the listener. Subclasses
 * do the loading and showing. The base never writes loaded or shown, so both start false.
 */
package com.zj.zjsdkplug.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform's feed ad: loadAd() then showAd() into the container, or its ads handed out as
 * ZjNativeAds.
 */
public abstract class BaseFeedAdapter {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    protected final FeedAdSlot feedParams;
    protected final ViewGroup container;
    protected final FeedAdLoadListener loadListener;
    /**
     * This is the same object as loadListener, because both fields take the constructor's one
     * argument and can never differ.
     */
    protected final FeedAdLoadListener eventListener;
    protected boolean loaded;
    protected boolean shown;

    public BaseFeedAdapter(AdContext adContext, Activity activity, AdConfig adConfig, FeedAdSlot feedParams, ViewGroup container, FeedAdLoadListener listener) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.feedParams = feedParams;
        this.container = container;
        this.loadListener = listener;
        this.eventListener = listener;
    }

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * Returns a fresh empty list unless a subclass overrides it, so callers can iterate without a
     * null check.
     */
    public List<ZjNativeAd> getNativeAds() {
        return new ArrayList<>();
    }
}
