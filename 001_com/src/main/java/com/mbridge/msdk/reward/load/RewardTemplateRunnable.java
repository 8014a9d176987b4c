/*
 * Runnable that hands one campaign's template load to the RewardTemplateLoader singleton,
 * combining fields from the task's owner, the task's campaign list and the values captured at
 * construction, and passing a RewardTemplateCallback built around itself.
 */
package com.mbridge.msdk.reward.load;

import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.adapter.RewardTemplateLoader;

import java.util.List;

final class RewardTemplateRunnable implements Runnable {

    final RewardLoadTask task;

    final CampaignEx campaign;

    final List list;

    final String first;

    final String second;

    final String third;

    /**
     * Stores references as given with no checks, so a null campaign only fails when run()
     * dereferences it.
     */
    RewardTemplateRunnable(RewardLoadTask task, CampaignEx campaign, List list, String first, String second, String third) {
        this.task = task;
        this.campaign = campaign;
        this.list = list;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Loads the campaign's reward template using the owning task's settings.
    @Override
    public final void run() {
        // The template URL is read twice: passed directly, and resolved through H5DownLoadManager
        // into a resource address.
        RewardTemplateLoader.getInstance().loadTemplate(task.owner.context, task.owner.unitId, task.owner.adUnitId, task.owner.bidToken, null,
                this.campaign.getRewardTemplateMode().getTemplateUrl(), task.owner.rewardTemplateMode, task.campaignList, this.list,
                H5DownLoadManager.getInstance().getH5ResAddress(this.campaign.getRewardTemplateMode().getTemplateUrl()), this.first, this.second, this.third,
                this.campaign.getRequestIdNotice(), task.owner.listener, new RewardTemplateCallback(this));
    }
}
