/*
 * Serves a content position through AdController's shared load path, building adapters only for
 * "ks" tiers. Each tier gets a ResultInfo shared with its adapter: code carries the tier's "feed"
 * extra and type receives the container id at show time. showAd() and hideAd() act on the chosen
 * adapter and feed the base's once-only exposure and close reporting. The adapter's load and error
 * callbacks return through loaded() and failed().
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.kuaishou.KsContentPageAdapter;
import com.zj.zjsdkplug.report.adapter.AbstractContentAdapter;
import com.zj.zjsdkplug.report.config.ContentAdConfig;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.result.ResultInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A content position: a content page (or, with the tier's "feed" extra 1, a feed page) shown as a
 * fragment in the app's FragmentActivity; its pages and videos are told to the app's listener.
 */
public class ContentController extends AdController<AbstractContentAdapter> implements IContent, ContentAdConfig {
    private final ZjContentAdListener listener;
    /**
     * Holds one page per tier config. It is written at show time and read by the adapter that
     * received the same object.
     */
    private final Map<AdConfig, ResultInfo> pages = new ConcurrentHashMap<>();

    public ContentController(Activity activity, String posId, AdContext adContext, ZjContentAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_CONTENT_VIDEO, adContext, listener);
        this.listener = listener;
    }

    @Override
    protected AbstractContentAdapter createAdapter(AdConfig c) {
        // Only "ks" tiers get an adapter. Any other platform yields null, so createAd() offers the
        // loader no ad for it.
        if (!"ks".equals(c.platform)) {
            return null;
        }
        ResultInfo page = new ResultInfo();
        page.code = c.extras.getInt("feed");
        pages.put(c, page);
        return new KsContentPageAdapter(adContext, activity, c, this, listener, page);
    }

    @Override
    protected void loadAdapter(AbstractContentAdapter adapter) {
        adapter.loadAd();
    }

    @Override
    public void showAd(int containerId) {
        if (loadedAd() != null) {
            // The container id is written into the shared page before showAd(), so the adapter can
            // read where to place its fragment.
            pages.get(adConfig).type = containerId;
            ad.showAd();
            // Exposure is counted only if a fragment exists after the show, so a show that
            // produced no fragment is never reported.
            if (ad.getFragment() != null) {
                shown(adConfig);
            }
        }
    }

    @Override
    public void hideAd() {
        // Does nothing before any load. Repeated hides are reported as a close only once per
        // loaded ad.
        if (ad != null) {
            ad.hideFragment();
            closed(adConfig);
        }
    }

    @Override
    public void onAdLoaded(AdConfig adConfig, AbstractContentAdapter ad) {
        // Sends the adapter's success through the base, which counts it and signals the loader.
        loaded(adConfig);
    }

    @Override
    public void onAdLoadFailed(AdConfig adConfig, int code, String msg) {
        failed(adConfig, code, msg);
    }

    @Override
    public void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow) {
        // Load and show errors take the same route. failed() decides whether the app or the loader
        // hears of them.
        failed(adConfig, code, msg);
    }
}
