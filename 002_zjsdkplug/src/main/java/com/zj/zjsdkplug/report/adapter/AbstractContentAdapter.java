/*
 * Base for platform content adapters that show a platform page as a fragment. Subclasses load and
 * show the page and expose or hide its fragment. They share the context, config, listeners and
 * result info fixed at construction.
 */
package com.zj.zjsdkplug.report.adapter;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.config.ContentAdConfig;
import com.zj.zjsdkplug.report.result.ResultInfo;

/**
 * A platform's content page shown as a fragment: loadAd(), then showAd() into the container the
 * result info names; its pages and videos are told to the app's content listener.
 */
public abstract class AbstractContentAdapter {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    /**
     * loadListener and eventListener both hold the one ContentAdConfig passed as listener, so load
     * and show reports go to the same receiver.
     */
    protected final ContentAdConfig loadListener;
    protected final ContentAdConfig eventListener;
    protected final ZjContentAdListener contentListener;
    protected final ResultInfo resultInfo;

    public AbstractContentAdapter(AdContext adContext, Activity activity, AdConfig adConfig, ContentAdConfig listener, ZjContentAdListener contentListener, ResultInfo resultInfo) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.loadListener = listener;
        this.eventListener = listener;
        this.contentListener = contentListener;
        this.resultInfo = resultInfo;
    }

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void hideFragment();

    /**
     * Returned as Object, so callers cast it to the fragment type of the platform.
     */
    public abstract Object getFragment();
}
