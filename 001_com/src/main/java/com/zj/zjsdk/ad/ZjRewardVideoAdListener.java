/*
 * Reward video callbacks that add required video-complete and reward calls.
 */
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener extends ZjAdListener {
    void onZjAdVideoComplete();

    /**
     * The reward is earned and reported to the server under transId.
     */
    void onZjAdReward(String transId);
}
