// Stand-in for Baidu's reward video: load() checks init and place id, show() plays the loaded ad
// and reports show, completion, reward and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    public final Context context;
    public final String placeId;
    public final boolean option;
    public int downloadAppConfirmPolicy;
    private final RewardVideoAdListener listener;
    private String appSid;
    private boolean loaded;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean option) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
        this.option = option;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        this.downloadAppConfirmPolicy = policy;
    }

    public void load() {
        loaded = false;
        final int code = BDAdConfig.checkLoad(placeId, appSid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    listener.onAdFailed(BDAdConfig.describe(code, placeId));
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (!loaded) {
            throw new IllegalStateException("reward video " + placeId + " not loaded or already shown");
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No video is played: show, completion, a verified reward and close at full play
                // scale all go out in one posted task, whereas the Baidu SDK plays the ad in its
                // own screen first.
                listener.onAdShow();
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1f);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdSkip(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdClose(float playScale);

        void playCompletion();

        void onRewardVerify(boolean verified);
    }
}
