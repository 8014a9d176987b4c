// Stand-in for the voice SDK's load listener: load success (coins, income, questions) or error.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadError(int errCode, String errMsg);

    void onAdLoadSuccess(float coinBalance, int incomeCoin, int questions);
}
