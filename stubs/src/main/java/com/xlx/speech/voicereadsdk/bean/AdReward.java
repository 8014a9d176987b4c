// Stand-in for the voice SDK's reward description: the reward name and count the app chooses.
package com.xlx.speech.voicereadsdk.bean;

public class AdReward {
    private String rewardName;
    private float rewardCount;

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }

    public float getRewardCount() {
        return rewardCount;
    }
}
