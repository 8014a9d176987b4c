/*
 * Loads a native express position through a Baidu, Kuaishou or Mintegral feed adapter. Each
 * adapter receives the same slot and the app's container at creation. The adapter reports through
 * FeedAdLoadListener, whose callbacks map one to one onto the base controller's loaded, failed,
 * shown, clicked and closed. showAd renders only after a load has succeeded, and getNativeAds
 * passes on the adapter's ads.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdkplug.baidu.BaiduFeedAdapter;
import com.zj.zjsdkplug.base.ad.BaseFeedAdapter;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.kuaishou.KsFeedAdapter;
import com.zj.zjsdkplug.mediation.mintegral.NativeAdvancedAdapter;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A native express position: its ad is rendered into the app's wrap container, which it leaves
 * when closed.
 */
public class NativeExpressController extends AdController<BaseFeedAdapter> implements INativeExpress, FeedAdLoadListener {
    /**
     * Handed to every adapter at creation; this controller never adds or removes views itself.
     */
    private final ViewGroup container;
    private final FeedAdSlot slot;

    public NativeExpressController(Activity activity, String posId, AdContext adContext, ViewGroup container, ZjNativeExpressAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_NATIVE_EXPRESS, adContext, listener);
        this.container = container;
        // Sound comes from the context once; the second argument is always null here.
        this.slot = new FeedAdSlot(adContext.soundEnabled, null);
    }

    @Override
    protected BaseFeedAdapter createAdapter(AdConfig c) {
        // c.platform must be non-null for the String switch; platforms not listed yield null.
        switch (c.platform) {
            case "baidu":
                return new BaiduFeedAdapter(adContext, activity, c, slot, container, this);
            case "ks":
                return new KsFeedAdapter(adContext, activity, c, slot, container, this);
            case "mintegral":
                return new NativeAdvancedAdapter(adContext, activity, c, slot, container, this);
            default:
                return null;
        }
    }

    @Override
    protected void loadAdapter(BaseFeedAdapter adapter) {
        adapter.loadAd();
    }

    @Override
    public void showAd() {
        // Does nothing while loadedAd() returns null.
        if (loadedAd() != null) {
            ad.showAd();
        }
    }

    @Override
    public List<ZjNativeAd> getNativeAds() {
        // Before any adapter exists a new empty list is returned instead of null.
        return ad == null ? new ArrayList<ZjNativeAd>() : ad.getNativeAds();
    }

    @Override
    public void onAdLoaded(AdConfig adConfig, BaseFeedAdapter ad) {
        loaded(adConfig);
    }

    @Override
    public void onAdLoadFailed(AdConfig adConfig, int code, String msg) {
        failed(adConfig, code, msg);
    }

    /**
     * Both load failures and later errors end in failed; fromShow makes no difference.
     */
    @Override
    public void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow) {
        failed(adConfig, code, msg);
    }

    @Override
    public void onAdShown(AdConfig adConfig) {
        shown(adConfig);
    }

    @Override
    public void onAdClicked(AdConfig adConfig) {
        clicked(adConfig);
    }

    @Override
    public void onAdClosed(AdConfig adConfig) {
        closed(adConfig);
    }
}
