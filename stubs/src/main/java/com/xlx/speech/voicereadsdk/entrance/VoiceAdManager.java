// Stand-in for the voice SDK's ad manager: loadVoiceAd() derives questions and coins from the slot's
// resource id; showVoiceAd() asks for the reward and reports show, reward and close once per load.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;

public class VoiceAdManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdSlot loadedSlot;
    private int questions;
    private float coinBalance;
    private int incomeCoin;
    private AdReward lastReward;

    VoiceAdManager() {
    }

    public void loadVoiceAd(Activity activity, final AdSlot slot, final VoiceAdLoadListener listener) {
        loadedSlot = null;
        final String resourceId = slot == null ? null : slot.getResourceId();
        final int errCode;
        final String errMsg;
        if (!SpeechVoiceSdk.started) {
            errCode = 40001;
            errMsg = "sdk not initialised";
        } else if (!isDigits(resourceId)) {
            errCode = 40002;
            errMsg = "invalid resource id '" + resourceId + "'";
        } else {
            errCode = 0;
            errMsg = null;
        }
        if (errCode != 0) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoadError(errCode, errMsg);
                }
            });
            return;
        }
        loadedSlot = slot;
        // Questions, coins and income are made up from the resource id's length alone; the real
        // voice SDK does not derive them this way. For example, a 6-digit id gives 6 % 4 = 2
        // questions, 200 coins and 20 income, while a 4-digit id gives 0 of each.
        questions = resourceId.length() % 4;
        coinBalance = 100f * questions;
        incomeCoin = 10 * questions;
        final float coins = coinBalance;
        final int income = incomeCoin;
        final int left = questions;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadSuccess(coins, income, left);
            }
        });
    }

    public void showVoiceAd(Activity activity, final VoiceAdListener listener) {
        final AdSlot slot = loadedSlot;
        loadedSlot = null;
        if (slot == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(40003);
                }
            });
            return;
        }
        final float coins = coinBalance;
        final int income = incomeCoin;
        lastReward = listener.getRewardInfo(coins, new AdReward(), questions);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onRewardVerify(slot.getUserId(), coins, income);
                listener.onAdClose();
            }
        });
    }

    public AdReward getLastReward() {
        return lastReward;
    }

    private static boolean isDigits(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
