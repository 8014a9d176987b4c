/*
 * Loads a reward video position through a Baidu, Kuaishou, Sigmob, Mintegral or voice adapter, all
 * sharing one AdParams built from the caller's muted flag. Callbacks arrive through
 * RewardAdListener and map onto base controller steps. onPreShow and onShow both end in shown,
 * onPageDismiss and onClose both end in closed, and video completion goes straight to the app. A
 * reward is reported with amount 1 and an empty name, and the app receives it with the transId.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdkplug.a.sigmob.SigmobRewardVideoAd;
import com.zj.zjsdkplug.a.voice.VoiceRewardAd;
import com.zj.zjsdkplug.baidu.BaiduRewardVideoAdapter;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.kuaishou.KsRewardVideo;
import com.zj.zjsdkplug.mediation.mintegral.RewardVideoAdapter;
import com.zj.zjsdkplug.report.event.AdApi2;
import com.zj.zjsdkplug.report.event.AdInfo;
import com.zj.zjsdkplug.report.result.AdParams;

/**
 * A reward video position: its ad plays full screen; a reward is reported to the server.
 */
public class RewardVideoController extends AdController<BaseRewardAd> implements IRewardVideo, RewardAdListener {
    private final ZjRewardVideoAdListener listener;
    /**
     * This is the report.result AdParams, not core.ad.AdParams; it carries the muted flag passed
     * by the caller, not the context's sound setting.
     */
    private final AdParams params;

    public RewardVideoController(Activity activity, String posId, AdContext adContext, boolean muted, ZjRewardVideoAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_REWARD_VIDEO, adContext, listener);
        this.listener = listener;
        this.params = new AdParams(muted);
    }

    @Override
    protected BaseRewardAd createAdapter(AdConfig c) {
        // c.platform must be non-null for the String switch; platforms not listed yield null.
        switch (c.platform) {
            case "baidu":
                return new BaiduRewardVideoAdapter(adContext, activity, c, this, params);
            case "ks":
                return new KsRewardVideo(adContext, activity, c, this, params);
            case "sigmob":
                return new SigmobRewardVideoAd(adContext, activity, c, this, params);
            case "mintegral":
                return new RewardVideoAdapter(adContext, activity, c, this, params);
            case "voice":
                return new VoiceRewardAd(adContext, activity, c, this, params);
            default:
                return null;
        }
    }

    @Override
    protected void loadAdapter(BaseRewardAd adapter) {
        adapter.loadAd();
    }

    @Override
    public void showAd() {
        if (loadedAd() != null) {
            // The controller's own activity is passed to the adapter; nothing is shown until
            // loadedAd() is non-null.
            ad.showAd(activity);
        }
    }

    @Override
    public void onLoadSuccess(AdConfig adConfig, BaseRewardAd ad) {
        loaded(adConfig);
    }

    @Override
    public void onLoadError(AdConfig adConfig, int code, String msg) {
        failed(adConfig, code, msg);
    }

    @Override
    public void onAdError(AdConfig adConfig, int code, String msg, boolean fromShow) {
        failed(adConfig, code, msg);
    }

    /**
     * An adapter that signals before showing is reported as shown at that point, through the same
     * path as onShow.
     */
    @Override
    public void onPreShow(AdConfig adConfig) {
        onShow(adConfig);
    }

    @Override
    public void onShow(AdConfig adConfig) {
        shown(adConfig);
    }

    @Override
    public void onVideoStart(AdConfig adConfig) {
    }

    @Override
    public void onAdClick(AdConfig adConfig) {
        clicked(adConfig);
    }

    @Override
    public void onVideoCompleted(AdConfig adConfig) {
        listener.onZjAdVideoComplete();
    }

    @Override
    public void onReward(AdConfig adConfig) {
        // Every reward counts as 1 with an empty name; onZjAdReward is called only from the
        // callback's onSuccess, with the transId it receives.
        rewarded(adConfig, 1, "", new AdApi2.StringCallback() {
            @Override
            public void onSuccess(String transId) {
                listener.onZjAdReward(transId);
            }
        });
    }

    @Override
    public void onPageDismiss(AdConfig adConfig) {
        onClose(adConfig);
    }

    @Override
    public void onClose(AdConfig adConfig) {
        closed(adConfig);
    }
}
