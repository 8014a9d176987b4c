/*
 * Loads a red packet position, served only by "voice" tiers through VoiceShareRewardAd. The app
 * sets the reward name and nickname, and createAdapter copies them, together with the context's
 * user id, into the ad. The ad asks this controller how much reward given coins and questions
 * earn, and the controller passes that question to the app's listener. Rewards go to the base
 * controller's rewarded step, and the app hears of one only through that step's success callback.
 */
package com.zj.zjsdkplug.controller;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdkplug.a.voice.VoiceShareRewardAd;
import com.zj.zjsdkplug.base.ad.BaseVoiceAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.VoiceRewardListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.event.AdApi2;
import com.zj.zjsdkplug.report.event.AdInfo;

/**
 * A red packet position: the user answers the voice ad's questions for coins, of which the user's
 * share is the reward reported to the server.
 */
public class RedController extends AdController<BaseVoiceAd> implements IRed, VoiceRewardListener {
    private final ZjRedAdListener listener;
    /**
     * Read when an adapter is created and again on each reward; set it before loading, because an
     * adapter already built keeps the value it was given.
     */
    private String rewardName;
    private String nickname;

    public RedController(Activity activity, String posId, AdContext adContext, ZjRedAdListener listener) {
        super(activity, posId, AdInfo.AD_TYPE_VOICE_RED, adContext, listener);
        this.listener = listener;
    }

    @Override
    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    protected BaseVoiceAd createAdapter(AdConfig c) {
        // Any other platform yields no adapter; calling equals on the literal also makes a null
        // platform yield null instead of throwing.
        if (!"voice".equals(c.platform)) {
            return null;
        }
        VoiceShareRewardAd ad = new VoiceShareRewardAd(activity, this, c);
        ad.setUserId(adContext.userId);
        ad.setRewardName(rewardName);
        ad.setNickname(nickname);
        return ad;
    }

    @Override
    protected void loadAdapter(BaseVoiceAd adapter) {
        adapter.loadAd();
    }

    @Override
    public void showAd() {
        if (loadedAd() != null) {
            ad.showAd();
        }
    }

    @Override
    public float calculateReward(int coins, int questions) {
        return listener.calculateReward(coins, questions);
    }

    @Override
    public void onLoadSuccess(AdConfig adConfig, BaseVoiceAd ad) {
        loaded(adConfig);
    }

    @Override
    public void onError(AdConfig adConfig, int code, String msg, boolean fromShow) {
        failed(adConfig, code, msg);
    }

    @Override
    public void onShow(AdConfig adConfig) {
        shown(adConfig);
    }

    @Override
    public void onReward(AdConfig adConfig, final int coins, int incomeCoin) {
        // coins is final so the callback can use it; onZjAdReward is called only from onSuccess,
        // together with the transId it receives.
        rewarded(adConfig, coins, rewardName, new AdApi2.StringCallback() {
            @Override
            public void onSuccess(String transId) {
                listener.onZjAdReward(coins, transId);
            }
        });
    }

    @Override
    public void onClose(AdConfig adConfig) {
        closed(adConfig);
    }
}
