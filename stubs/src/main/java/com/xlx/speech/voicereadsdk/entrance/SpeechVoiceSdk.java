// Stand-in for the voice SDK's entry point: init() records the start when given an app id;
// getAdManger() hands out the single ad manager.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {
    private static final VoiceAdManager AD_MANAGER = new VoiceAdManager();
    static boolean started;

    public static void init(Context context, VoiceConfig config) {
        started = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
    }

    public static VoiceAdManager getAdManger() {
        return AD_MANAGER;
    }
}
