/*
 * Drives the voice-read red-packet SDK for a shared reward, keeping its own activity, listener and
 * config instead of the base type's. Callers set the user id, and optionally a nickname and a
 * reward name, before loadAd. The SDK then reports load results, asks getRewardInfo for the coin
 * amount, and reports show, close and verify events, all of which go to the VoiceRewardListener.
 * sharingRatio scales both the price given to the listener's reward calculation and the balance
 * reported on verification.
 */
package com.zj.zjsdkplug.a.voice;

import android.app.Activity;
import android.text.TextUtils;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdkplug.base.ad.BaseVoiceAd;
import com.zj.zjsdkplug.base.listener.VoiceRewardListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

public class VoiceShareRewardAd extends BaseVoiceAd implements VoiceAdListener, VoiceAdLoadListener {
    private final Activity activity;
    private final VoiceRewardListener listener;
    private final AdConfig adConfig;
    private final float sharingRatio;
    private String userId;
    private boolean shown;
    private String rewardName = "";
    private String nickname = null;

    public VoiceShareRewardAd(Activity activity, VoiceRewardListener listener, AdConfig adConfig) {
        this.activity = activity;
        this.listener = listener;
        this.adConfig = adConfig;
        // The ratio comes from the config extras key "sharing" and defaults to 0.8; a value that
        // is not a number makes the constructor throw.
        sharingRatio = Float.parseFloat(adConfig.extras.getString("sharing", "0.8"));
    }

    /**
     * Asks the listener for a reward based on the price cut by sharingRatio and truncated to an
     * int; for example, price 9 with ratio 0.5 gives 4. A result that is not above zero falls back
     * to 20 for one question, 300 for two and 300 per question otherwise. This includes NaN, a
     * null listener, or a listener that throws.
     */
    private float calcReward(float price, int questions) {
        float reward = 0;
        try{
            if (listener != null) {
                reward = listener.calculateReward((int) (price * sharingRatio), questions);
            }
        }catch(Throwable e){
            ErrorUtil.log(e);
        }
        if (!(reward > 0f)) {
            switch (questions) {
                case 1:
                    return 20f;
                case 2:
                    return 300f;
                default:
                    return 300f * questions;
            }
        }
        return reward;
    }

    @Override
    public void loadAd() {
        // Reset so that onAdError reports again for this load.
        shown = false;
        // userId is null here unless setUserId ran first.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setUserId(userId)
                .mediaUserId(userId)
                .resourceId(adConfig.posId);
        if (!TextUtils.isEmpty(nickname)) {
            // The nickname is set only when the builder has a nickname(String) method; if that
            // lookup fails, the throw is swallowed and loading continues without it.
            try {
                builder.getClass().getMethod("nickname", String.class);
                builder.nickname(nickname);
            } catch (Throwable ignored) {
            }
        }
        AdSlot adSlot = builder.build(); // 设置广告入参
        try {
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, adSlot, this);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (listener != null) {
                listener.onError(adConfig, 999000, "-95_" + ErrorUtil.describe(e), true);
            }
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void showAd() {
        try {
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, this);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (listener != null) {
                listener.onError(adConfig, 999000, "-96_" + ErrorUtil.describe(e), true);
            }
        }
    }

    public void setRewardName(String rewardName) {
        // Null or empty names are ignored and the previous name is kept; the name starts as an
        // empty string.
        if (rewardName != null && !rewardName.isEmpty()) {
            this.rewardName = rewardName;
        }
    }

    public void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            this.nickname = nickname;
        }
    }

    @Override
    public AdReward getRewardInfo(float price, AdReward adReward, int questions) {
        try {
            adReward.setRewardName(rewardName); // 接口回调的奖品名称
            adReward.setRewardCount(this.calcReward(price, questions)); // 接口回调的奖励数量
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
        return adReward;
    }

    @Override
    public void onAdClose() {
        if (listener != null) listener.onClose(adConfig);
    }

    @Override
    public void onAdError(int errCode) {
        // Once the ad has been shown, SDK errors are no longer passed to the listener or recorded.
        if (!shown && listener != null) {
            listener.onError(adConfig, errCode, "", true);
            AdEventRecorder.recordEventDetail(adConfig, 4, errCode, "");
        }
    }

    @Override
    public void onAdLoadError(int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(adConfig, errCode, errMsg, true);
            AdEventRecorder.recordEventDetail(adConfig, 4, errCode, errMsg);
        }
    }

    @Override
    public void onAdLoadSuccess(float coinBalance, int incomeCoin, int questions) {
        if (listener != null) {
            if (questions > 0) {
                listener.onLoadSuccess(adConfig, this);
            } else {
                listener.onError(adConfig, 999005, "今日红包已抢完", true);
                AdEventRecorder.recordEventDetail(adConfig, 4, 999005, "今日红包已抢完");
            }
        }
    }

    @Override
    public void onAdShow() {
        shown = true;
        if (listener != null) listener.onShow(adConfig);
    }

    @Override
    public void onRewardVerify(String userId, float coinBalance, int incomeCoin) {
        // The reported balance is scaled by sharingRatio and truncated; for example, 50 with ratio
        // 0.8 gives 40. The incoming coin count is passed on unchanged.
        if (listener != null) listener.onReward(adConfig, (int) (coinBalance * sharingRatio), incomeCoin);
    }
}
