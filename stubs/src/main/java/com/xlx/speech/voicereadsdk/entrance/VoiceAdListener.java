// Stand-in for the voice SDK's show listener: reward query, show, reward, close and error.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {
    AdReward getRewardInfo(float price, AdReward adReward, int questions);

    void onAdClose();

    void onAdError(int errCode);

    void onAdShow();

    void onRewardVerify(String userId, float coinBalance, int incomeCoin);
}
