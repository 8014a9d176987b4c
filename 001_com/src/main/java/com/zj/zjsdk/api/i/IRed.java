/*
 * Red packet handle: set the reward name and nickname, then load and show.
 */
package com.zj.zjsdk.api.i;

public interface IRed {
    void setRewardName(String rewardName);

    void setNickname(String nickname);

    void loadAd();

    void showAd();
}
