/*
 * Adapts Baidu's RewardVideoAd to the plugin's reward-ad base class. The constructor creates the
 * SDK ad with this object as its listener, and loadAd starts the request. The ad counts as loaded
 * only when onVideoDownloadSuccess arrives, not when onAdLoaded does. showAd checks readiness,
 * sends onPreShow and calls show. Playback callbacks then go to adListener: skip and close both
 * end in onClose, and a reward is sent only when verification is true.
 */
package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.config.AppSidResolver;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.AdParams;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

public class BaiduRewardVideoAdapter extends BaseRewardAd implements RewardVideoAd.RewardVideoAdListener {
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdapter(AdContext adContext, Activity activity, AdConfig adConfig, RewardAdListener rewardListener, AdParams adParams) {
        super(adContext, activity, adConfig, rewardListener, adParams);
        try {
            // If construction throws, rewardVideoAd stays null, and loadAd later reports "-35_ad
            // == null".
            rewardVideoAd = new RewardVideoAd(activity, adConfig.posId, this, false);
            if (adConfig.extras.getInt("init_switch") == 1) {
                String appSid = AppSidResolver.resolve(activity, adConfig);
                if (!TextUtils.isEmpty(appSid)) {
                    rewardVideoAd.setAppSid(appSid);
                }
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
    }

    /**
     * Ignored because readiness is signalled only after the video has been cached, in
     * onVideoDownloadSuccess.
     */
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShow() {
        if (adListener != null) {
            adListener.onShow(adConfig);
        }
    }

    @Override
    public void onAdClick() {
        if (adListener != null) {
            adListener.onAdClick(adConfig);
        }
    }

    /**
     * A skip is reported as onClose, the same event that onAdClose sends.
     */
    @Override
    public void onAdSkip(float v) {
        if (adListener != null) {
            adListener.onClose(adConfig);
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (loadListener != null) {
            loadListener.onLoadError(adConfig, 10000, message);
            AdEventRecorder.recordEventDetail(adConfig, 4, 10000, message);
        }
    }

    /**
     * This is where loaded becomes true, and only when loadListener is present.
     */
    @Override
    public void onVideoDownloadSuccess() {
        if (loadListener != null) {
            loaded = true;
            loadListener.onLoadSuccess(adConfig, this);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        if (loadListener != null) {
            loadListener.onLoadError(adConfig, 10000, "视频缓存失败，请重新加载");
            AdEventRecorder.recordEventDetail(adConfig, 4, 10000, "视频缓存失败，请重新加载");
        }
    }

    @Override
    public void onAdClose(float v) {
        if (adListener != null) {
            adListener.onClose(adConfig);
        }
    }

    @Override
    public void playCompletion() {
        if (adListener != null) {
            adListener.onVideoCompleted(adConfig);
        }
    }

    @Override
    public void onRewardVerify(boolean verified) {
        // An unverified reward produces no event.
        if (adListener != null && verified) {
            adListener.onReward(adConfig);
        }
    }

    @Override
    public void loadAd() {
        loaded = false;
        // This default message is reported only when rewardVideoAd is null; if load throws, it is
        // replaced by the described exception.
        String errMsg = "ad == null";
        try {
            if (rewardVideoAd != null) {
                // The download confirm policy is set to 2 only for clickable configs; otherwise it
                // is left unset.
                if (adConfig.extras.isClickable()) {
                    rewardVideoAd.setDownloadAppConfirmPolicy(2);
                }
                rewardVideoAd.load();
                // After a successful load() call, control returns here, so the error report below
                // is reached only on a null ad or an exception.
                return;
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            errMsg = ErrorUtil.describe(e);
        }
        if (loadListener != null) {
            loadListener.onLoadError(adConfig, 999000, "-35_" + errMsg);
        }
    }

    @Override
    public void showAd() {
        String errMsg = "ad == null";
        try {
            if (checkAdReady()) {
                if (adListener != null) {
                    // onPreShow is sent before show() is called. onShow comes later from the
                    // SDK.
                    adListener.onPreShow(adConfig);
                }
                rewardVideoAd.show();
            }
            // checkAdReady has reported a show before the load
            return;
        } catch (Throwable e) {
            ErrorUtil.log(e);
            errMsg = ErrorUtil.describe(e);
        }
        // Reached only when checkAdReady, onPreShow or show throws, giving code 999000 with the
        // "-36_" prefix.
        if (adListener != null) {
            adListener.onAdError(adConfig, 999000, "-36_" + errMsg, true);
        }
    }

    /**
     * Reports error 999001 itself and returns false when the ad is not loaded or was never
     * created.
     */
    private boolean checkAdReady() {
        boolean isGood = true;
        if (!loaded || rewardVideoAd == null) {
            adListener.onAdError(adConfig, 999001, "成功加载广告后再进行广告展示！", true);
            isGood = false;
        }
        return isGood;
    }
}
