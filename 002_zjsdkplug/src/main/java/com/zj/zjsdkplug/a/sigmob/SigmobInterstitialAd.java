/*
 * Wraps a Sigmob interstitial in the plugin's interstitial base type. loadAd builds a fresh SDK ad
 * for the configured position, registers this object as its listener and starts loading. The SDK's
 * load callbacks set the inherited loaded flag and report to loadListener, while show, click, play
 * and close callbacks go to adListener. showAd needs a completed load and allows one show per
 * load, which the shared loaded and shown flags track.
 */
package com.zj.zjsdkplug.a.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.report.result.BaseRecord;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

public class SigmobInterstitialAd extends BaseInterstitialAd  implements  WindInterstitialAdListener{

    private WindInterstitialAd interstitialAd;

    public SigmobInterstitialAd( AdContext adContext, Activity activity, AdConfig adConfig, InterstitialAdListener loadListener, BaseRecord params) {
        super(adContext,activity, adConfig, loadListener, params);
    }

    @Override
    public void loadAd() {
        // Both flags are reset so that a reload lets showAd work again; loaded turns true only in
        // onInterstitialAdLoadSuccess.
        loaded = false;
        shown = false;
        try{
            // A new SDK ad is made on every load, so any previous instance is replaced.
            interstitialAd = new WindInterstitialAd(activity, new WindInterstitialAdRequest(adConfig.posId, "", null));
            interstitialAd.setWindInterstitialAdListener(this);
            interstitialAd.loadAd();
        }catch(Throwable e){
            ErrorUtil.log(e);
            if(loadListener!=null){
                loadListener.onAdError(adConfig,999000,""+ErrorUtil.describe(e));
            }
        }

    }

    @Override
    public void showAd() {
        try{
            // If nothing has loaded yet, or loadAd threw before creating the ad, the result is
            // error 999001.
            if(interstitialAd!=null&&loaded){
                // A second showAd after a successful one, or an ad the SDK does not report as
                // ready, falls through to error 999002; shown is set only after show returns
                // without throwing.
                if(!shown&&interstitialAd.isReady()){
                    interstitialAd.show(activity,null);
                    shown = true;
                }else if(adListener!=null){
                    adListener.onAdError(adConfig,999002,"此条广告已经展示过，请再次请求广告后进行广告展示",true);
                }
            }else{
                if(adListener!=null){
                    adListener.onAdError(adConfig,999001,"广告尚未加载成功",true);
                }
            }
        }catch(Throwable e){
            ErrorUtil.log(e);
            if(adListener!=null){
                adListener.onAdError(adConfig,999000,"-98_"+ErrorUtil.describe(e),true);
            }
        }

    }

    //---------------------------------回调---------------------------------
    @Override
    public void onInterstitialAdClicked(String s) {
        if(adListener!=null)adListener.onAdClick(adConfig);
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        if(adListener!=null)adListener.onAdClosed(adConfig);
        // The SDK ad is destroyed after the close is reported. A later showAd still finds it
        // non-null with loaded true but shown also true, so it gets 999002.
        if(interstitialAd!=null) {
            try {
                interstitialAd.destroy();
            }catch(Throwable e){
                ErrorUtil.log(e);
            }
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        // The failure is recorded with event type 4 only when a load listener is present.
        if(loadListener!=null){
            loadListener.onAdError(adConfig,windAdError.getErrorCode(),windAdError.getMessage());
            AdEventRecorder.recordEventDetail(adConfig  , 4, windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        loaded = true;
        if(loadListener!=null){
            loadListener.onAdLoaded(adConfig,this);
        }
    }

    @Override
    public void onInterstitialAdPlayEnd(String s) {
        if(adListener!=null) {
            adListener.onVideoCompleted(adConfig);
        }
    }

    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        if(adListener!=null) {
            adListener.onAdError(adConfig,windAdError.getErrorCode(),windAdError.getMessage(),true);
            AdEventRecorder.recordEventDetail(adConfig  , 4, windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        if(adListener!=null)adListener.onAdShow(adConfig);
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        // A preload failure carries no SDK error object, so code 100 is reported with the SDK's
        // message string.
        if(loadListener!=null){
            loadListener.onAdError(adConfig,100,s);
            AdEventRecorder.recordEventDetail(adConfig  , 4, 100,s);
        }
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }
}
