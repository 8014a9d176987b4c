// Stand-in for Mintegral's campaign entity: the request it came from and its reward template.
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
    private final String requestIdNotice;
    private final RewardTemplateMode rewardTemplateMode;

    public CampaignEx(String requestIdNotice, String templateUrl) {
        this.requestIdNotice = requestIdNotice;
        this.rewardTemplateMode = new RewardTemplateMode(templateUrl);
    }

    public String getRequestIdNotice() {
        return requestIdNotice;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public static class RewardTemplateMode {
        private final String templateUrl;

        public RewardTemplateMode(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }
    }
}
