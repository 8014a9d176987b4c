// Stand-in for Mintegral's reward video handler: load() runs a RewardLoadTask for one campaign of
// the unit, show() plays the loaded template and reports show, completion, end card and close.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSdk;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.load.RewardLoadTask;

import java.util.Collections;
import java.util.UUID;

public class MBRewardVideoHandler {
    public final Context context;
    public final String unitId;
    public final String adUnitId;
    public final String bidToken = null;
    public int rewardTemplateMode;
    public RewardVideoListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int muteMode;
    private RewardLoadTask task;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = placementId;
        this.adUnitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The mute mode is stored but never read, so nothing is muted here, unlike the real handler,
     * which applies it to the video it plays.
     */
    public void playVideoMute(int muteMode) {
        this.muteMode = muteMode;
    }

    public void setRewardPlus(boolean rewardPlus) {
        rewardTemplateMode = rewardPlus ? 1 : 0;
    }

    // Posts the load: onVideoLoadFail before the SDK is started or for a unit id that is not
    // digits, else the RewardLoadTask of one campaign.
    public void load() {
        task = null;
        final String error = MBridgeSdk.loadError(adUnitId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onVideoLoadFail(new MBridgeIds(unitId, adUnitId, bidToken), error);
                    return;
                }
                CampaignEx campaign = new CampaignEx(UUID.randomUUID().toString(),
                        "https://cdn.mbridge.example/reward/" + adUnitId + "/template.html");
                task = new RewardLoadTask(MBRewardVideoHandler.this, Collections.singletonList(campaign));
                task.start();
            }
        });
    }

    // Posts onAdShow, onVideoComplete, onEndcardShow, onAdClose; without a loaded template (or a
    // second time) posts onShowFail.
    public void show() {
        final RewardLoadTask loadedTask = task;
        task = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                MBridgeIds ids = new MBridgeIds(unitId, adUnitId, bidToken);
                if (loadedTask == null || loadedTask.getTemplateAddress() == null) {
                    listener.onShowFail(ids, "no template loaded for " + adUnitId);
                    return;
                }
                // These four callbacks fire in one post without any video being played, and the
                // reward always reports a complete view, whereas the real SDK first plays the
                // video in its own screen.
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onEndcardShow(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}
