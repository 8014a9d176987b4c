// Stand-in for Mintegral's reward video handler: load() runs a RewardLoadTask for one campaign of
// the unit, show() plays the loaded template and reports show, completion, end card and close.
package com.mbridge.msdk.out;

import android.content.Context;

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

    public void playVideoMute(int muteMode) {
        this.muteMode = muteMode;
    }

    public void setRewardPlus(boolean rewardPlus) {
        rewardTemplateMode = rewardPlus ? 1 : 0;
    }

    public void load() {
        CampaignEx campaign = new CampaignEx(UUID.randomUUID().toString(),
                "https://cdn.mbridge.example/reward/" + adUnitId + "/template.html");
        task = new RewardLoadTask(this, Collections.singletonList(campaign));
        task.start();
    }

    public void show() {
        MBridgeIds ids = new MBridgeIds(unitId, adUnitId, bidToken);
        if (task == null || task.getTemplateAddress() == null) {
            listener.onShowFail(ids, "no template loaded for " + adUnitId);
            return;
        }
        task = null;
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onEndcardShow(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
