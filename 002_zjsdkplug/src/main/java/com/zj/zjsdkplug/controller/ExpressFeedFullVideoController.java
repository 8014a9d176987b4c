/*
 * Loads a full-screen feed video position through a Kuaishou or GDT draw adapter, whichever the
 * tier names. The adapter reports load success or failure through DrawAdListener, each tied to its
 * tier. getAds then registers this controller on every ad, so exposure, clicks, render failures
 * and closing arrive through the interaction callbacks. Those callbacks carry no tier and are
 * charged to the inherited adConfig field.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;
import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.gdt.fullscreen.GdtFullScreenFeedLoader;
import com.zj.zjsdkplug.kuaishou.KsDrawAdLoader;
import com.zj.zjsdkplug.report.base.AbstractDrawAdapter;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.listener.DrawAdListener;
import com.zj.zjsdkplug.report.result.DrawAdRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen feed video position: the app renders the loaded ads; their exposure, clicks and
 * render failures come back here.
 */
public class ExpressFeedFullVideoController extends AdController<AbstractDrawAdapter> implements IExpressFeedFullVideo, DrawAdListener,
        ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener {
    /**
     * Created once per controller, so every adapter built for any of its tiers receives this same
     * DrawAdRecord instance.
     */
    private final DrawAdRecord settings = new DrawAdRecord(1);

    public ExpressFeedFullVideoController(Activity activity, String posId, AdContext adContext, ZjExpressFeedFullVideoListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_EXPRESS_FULL_VIDEO_FEED, adContext, listener);
    }

    @Override
    protected AbstractDrawAdapter createAdapter(AdConfig c) {
        // c.platform must be non-null, because a switch on a null String throws
        // NullPointerException; any platform other than "ks" or "gdt" yields null.
        switch (c.platform) {
            case "ks":
                return new KsDrawAdLoader(adContext, activity, c, this, settings);
            case "gdt":
                return new GdtFullScreenFeedLoader(adContext, activity, c, this, settings);
            default:
                return null;
        }
    }

    @Override
    protected void loadAdapter(AbstractDrawAdapter adapter) {
        adapter.loadAd();
    }

    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        // Before any adapter exists the app gets a new empty list; each call registers this
        // controller on every ad again.
        List<ZjExpressFeedFullVideoAd> ads = ad == null ? new ArrayList<ZjExpressFeedFullVideoAd>() : ad.getAds();
        for (ZjExpressFeedFullVideoAd feedAd : ads) {
            feedAd.setExpressInteractionListener(this);
        }
        return ads;
    }

    @Override
    public void onAdLoaded(AdConfig adConfig, AbstractDrawAdapter ad) {
        loaded(adConfig);
    }

    @Override
    public void onAdError(AdConfig adConfig, int code, String msg) {
        failed(adConfig, code, msg);
    }

    @Override
    public void onAdShow(View view, int type) {
        // The view and type are not used; the show is reported for whichever tier the inherited
        // adConfig holds at that moment.
        shown(adConfig);
    }

    @Override
    public void onAdClicked(View view, int type) {
        clicked(adConfig);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
    }

    @Override
    public void onRenderFail(View view, ZjAdError error) {
        // A render failure takes the same path as a load failure, with the error's own code and
        // message.
        failed(adConfig, error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onZjAdClose() {
        closed(adConfig);
    }
}
