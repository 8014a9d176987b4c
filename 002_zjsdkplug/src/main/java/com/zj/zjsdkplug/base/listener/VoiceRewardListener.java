/*
 * A two-way contract for a voice red packet ad. Besides the load, show, reward and close reports,
 * the receiver must answer calculateReward for a coin and question count.
 */
package com.zj.zjsdkplug.base.listener;

import com.zj.zjsdkplug.base.ad.BaseVoiceAd;
import com.zj.zjsdkplug.core.ad.AdConfig;

/**
 * What a voice red packet ad reports, and asks: the reward for the coins it would pay.
 */
public interface VoiceRewardListener {
    /**
     * This is the one method here that returns a value to the adapter instead of only hearing from
     * it.
     */
    float calculateReward(int coins, int questions);

    void onLoadSuccess(AdConfig adConfig, BaseVoiceAd ad);

    void onError(AdConfig adConfig, int code, String msg, boolean fromShow);

    void onShow(AdConfig adConfig);

    void onReward(AdConfig adConfig, int coins, int incomeCoin);

    void onClose(AdConfig adConfig);
}
