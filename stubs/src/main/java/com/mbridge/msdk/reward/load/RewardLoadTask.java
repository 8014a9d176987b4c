// Stand-in for Mintegral's reward load task: loads the template of each campaign of a load through
// RewardTemplateRunnable, and keeps the address of the template loaded.
package com.mbridge.msdk.reward.load;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class RewardLoadTask {
    final MBRewardVideoHandler owner;
    final List<CampaignEx> campaignList;
    private String templateAddress;

    public RewardLoadTask(MBRewardVideoHandler owner, List<CampaignEx> campaignList) {
        this.owner = owner;
        this.campaignList = campaignList;
    }

    public void start() {
        try {
            Constructor<?> c = Class.forName("com.mbridge.msdk.reward.load.RewardTemplateRunnable")
                    .getDeclaredConstructor(RewardLoadTask.class, CampaignEx.class, List.class, String.class, String.class, String.class);
            c.setAccessible(true);
            for (CampaignEx campaign : campaignList) {
                ((Runnable) c.newInstance(this, campaign, new ArrayList<>(), owner.unitId, owner.adUnitId, owner.bidToken)).run();
            }
        } catch (ReflectiveOperationException e) {
            owner.listener.onVideoLoadFail(new MBridgeIds(owner.unitId, owner.adUnitId, owner.bidToken), e.toString());
        }
    }

    public String getTemplateAddress() {
        return templateAddress;
    }

    void onTemplateLoaded(String templateAddress) {
        this.templateAddress = templateAddress;
    }
}
