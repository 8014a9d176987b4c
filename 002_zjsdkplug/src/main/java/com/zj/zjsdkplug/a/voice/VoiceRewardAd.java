/*
 * Adapts a voice-read red-packet ad SDK to the plugin's reward base type. loadAd builds an ad slot
 * for the context's user and position and asks the SDK to load it, with this object as the load
 * listener. showAd then asks the SDK to show the loaded ad, again with this object listening. The
 * SDK calls getRewardInfo to learn which coin count to display, and reward, show, close and error
 * events are forwarded to adListener.
 */
package com.zj.zjsdkplug.a.voice;

import android.app.Activity;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.AdParams;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

//抢红包
public class VoiceRewardAd extends BaseRewardAd implements VoiceAdListener, VoiceAdLoadListener {
    private AdSlot slot;
    private boolean rewarded;

    public VoiceRewardAd( AdContext adContext, Activity activity, AdConfig adConfig, RewardAdListener loadListener, AdParams params ){
        super( adContext, activity, adConfig, loadListener, params );
    }

    //金币
    private float rewardForLevel(int questions){
        switch(questions){
            case 1:return 20f;
            case 2:return 300f;
            default:return 300.f*questions;
        }

    }

    private void loadSlot(){
        // The same user id fills both the media user id and the user id.
        slot = new AdSlot.Builder ()
                .mediaUserId( adContext.userId)
                .setUserId( adContext.userId )
                .resourceId( adConfig.posId ).build();

        try{
            SpeechVoiceSdk.getAdManger().loadVoiceAd( activity,slot,this );
        }catch(Throwable e){
            ErrorUtil.log(e);
            if (loadListener!=null)
                loadListener.onLoadError( adConfig,999000,"-95-1_"+ErrorUtil.describe(e) );
        }
    }

    @Override
    public void loadAd(){
        // Reset so that each load can grant the reward once more.
        rewarded = false;
        slot=null;
        loadSlot();
    }

    @Override
    public void showAd(){
        // onPreShow is sent before the SDK call, so it fires even if showing then throws.
        if(adListener!=null) adListener.onPreShow(adConfig);
        try{
            SpeechVoiceSdk.getAdManger().showVoiceAd( activity,this );
        }catch(Throwable e){
            ErrorUtil.log(e);
            if(adListener!=null){
                adListener.onAdError(adConfig,999000,"-96-1_"+ErrorUtil.describe(e),true);
            }
        }

    }

    @Override
    public AdReward getRewardInfo(float price, AdReward adReward, int questions) {
        try {
            adReward.setRewardName(""); // 接口回调的奖品名称
            adReward.setRewardCount(this.rewardForLevel(questions)); // 接口回调的奖励数量
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
        return adReward;
    }

    @Override
    public void onAdClose() {
        if(adListener!=null) adListener.onClose(adConfig);
    }

    @Override
    public void onAdError(int errCode) {
        if(adListener!=null){
            adListener.onAdError(adConfig,errCode,"",true);
            AdEventRecorder.recordEventDetail(adConfig , 4, errCode,"");
        }
    }

    @Override
    public void onAdLoadError(int errCode, String errMsg) {
        if(loadListener!=null){
            loadListener.onLoadError(adConfig,errCode,errMsg);
            AdEventRecorder.recordEventDetail(adConfig  , 4, errCode,errMsg);
        }
    }

    @Override
    public void onAdLoadSuccess(float coinBalance, int incomeCoin, int questions) {
        if(loadListener!=null){
            // A load with no questions left becomes error 999005 instead of a success.
            if ( questions > 0) {
                loadListener.onLoadSuccess( adConfig, this);
            }
            else {
                loadListener.onLoadError( adConfig, 999005, "surplusReadNum <= 0");
                AdEventRecorder.recordEventDetail(adConfig  , 4, 999005,null);
            }
        }
    }


    @Override
    public void onAdShow() {
        if(adListener!=null) adListener.onShow(adConfig);
    }

    @Override
    public void onRewardVerify(String userId, float coinBalance, int incomeCoin) {
        // Repeated verify callbacks within one load grant the reward only once.
        if (!rewarded){
            rewarded = true;
            if(adListener!=null) adListener.onReward(adConfig);
        }
    }
}
