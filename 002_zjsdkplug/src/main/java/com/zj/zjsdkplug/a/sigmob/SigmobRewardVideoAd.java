/*
 * Wraps a Sigmob rewarded video in the plugin's reward base type. A single SDK ad object is
 * created lazily and reused by every load. This class is its listener and turns SDK callbacks into
 * loadListener results and adListener events: pre-show, show, click, completion, reward, close and
 * errors. Showing requires checkReady to pass, which depends on the loaded flag set in
 * onVideoAdLoadSuccess and on the SDK reporting the ad as ready.
 */
package com.zj.zjsdkplug.a.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.AdParams;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

public class SigmobRewardVideoAd extends BaseRewardAd implements WindRewardedVideoAdListener {
    private WindRewardedVideoAd rewardVideoAd;

    public SigmobRewardVideoAd(AdContext adContext, Activity activity, AdConfig adConfig, RewardAdListener loadListener, AdParams params) {
        super(adContext,activity, adConfig, loadListener, params);
    }

    /**
     * Creates the SDK ad on first use from the position id and the context's user id. Later calls
     * return the same instance, so a changed user id is not picked up. The listener is set again
     * on every call.
     */
    private WindRewardedVideoAd getOrCreateAd(){
        if(rewardVideoAd==null){
            WindRewardAdRequest request=new WindRewardAdRequest(adConfig.posId, adContext.userId, null);
            rewardVideoAd = new WindRewardedVideoAd(activity, request);
        }
        rewardVideoAd.setWindRewardedVideoAdListener(this);
        return rewardVideoAd;
    }

    /**
     * Returns true only when an ad object exists, a load has succeeded and the SDK says the ad is
     * ready; otherwise error 999001 goes to adListener. If the check itself throws, false is
     * returned and no listener event is sent.
     */
    private boolean checkReady(){
        try{
            if(rewardVideoAd!=null&&loaded && rewardVideoAd.isReady()){
                return true;
            }else {
                if(adListener!=null) adListener.onAdError(adConfig,999001,"成功加载广告后再进行广告展示！",true);
                return false;
            }

        }catch(Throwable e){
            ErrorUtil.log(e);
            return false;
        }
    }

    @Override
    public void loadAd(){
        // Cleared before loading, so no show can pass checkReady until the new load succeeds.
        loaded = false;
        try {
            getOrCreateAd().loadAd();
        }catch(Throwable e){
            ErrorUtil.log(e);
            if(loadListener!=null){
                loadListener.onLoadError(adConfig,999000,"-99_"+ErrorUtil.describe(e));
            }
        }

    }

    @Override
    public void showAd(Activity activity){
        if(checkReady()){
            if(adListener!=null) adListener.onPreShow(adConfig);
            try{
                rewardVideoAd.show(activity,null);
            }catch(Throwable e){
                ErrorUtil.log(e);
                if(adListener!=null){
                    adListener.onAdError(adConfig,999000,"-100_"+ErrorUtil.describe(e),true);
                }
            }
        }
    }

    @Override
    public void showAd(){
        if(checkReady()){
            if(adListener!=null) adListener.onPreShow(adConfig);
            try{
                rewardVideoAd.show(activity,null);
            }catch(Throwable e){
                ErrorUtil.log(e);
                if(adListener!=null){
                    adListener.onAdError(adConfig,999000,"-100_"+ErrorUtil.describe(e),true);
                }
            }
        }
    }

    @Override
    public void onVideoAdClicked(String s) {
        if(adListener!=null)adListener.onAdClick(adConfig);
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
        if(adListener!=null) {
            try {
                // The reward is granted only when the SDK marks the view as complete. If this
                // check throws, the error is logged and the close event below is still sent.
                if (windRewardInfo.isComplete()) {
                    adListener.onReward(adConfig);
                }
            }catch(Throwable e){
                ErrorUtil.log(e);
            }
            adListener.onClose(adConfig);
        }
    }

    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String s) {
        if(loadListener!=null){
            loadListener.onLoadError(adConfig,windAdError.getErrorCode(),windAdError.getMessage());
            AdEventRecorder.recordEventDetail(adConfig  , 4,windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String s) {
        loaded = true;
        if(loadListener!=null){
            loadListener.onLoadSuccess(adConfig,this);
        }

    }

    @Override
    public void onVideoAdPlayEnd(String s) {
        if(adListener!=null) {
            adListener.onVideoCompleted(adConfig);
        }
    }

    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String s) {
        if(adListener!=null){
            // The listener gets the error's name(), while the recorded event keeps its message.
            adListener.onAdError(adConfig,windAdError.getErrorCode(),windAdError.name(),true);
            AdEventRecorder.recordEventDetail(adConfig  , 4,windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onVideoAdPlayStart(String s) {
        if(adListener!=null) {
            adListener.onShow(adConfig);
        }
    }

    @Override
    public void onVideoAdPreLoadFail(String s) {

    }

    @Override
    public void onVideoAdPreLoadSuccess(String s) {

    }
}
