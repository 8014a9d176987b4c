package com.zj.zjsdkplug.a.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.base.params.InterstitialAdParams;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

public class SigmobInterstitialAd extends BaseInterstitialAd  implements  WindInterstitialAdListener{

    private WindInterstitialAd interstitialAd;

    public SigmobInterstitialAd( AdContext adContext, Activity activity, AdConfig adConfig, InterstitialAdListener loadListener, InterstitialAdParams params) {
        super(adContext,activity, adConfig, loadListener, params);
    }

    @Override
    public void loadAd() {
        loaded = false;
        shown = false;
        try{
            interstitialAd = new WindInterstitialAd(activity, new WindInterstitialAdRequest(adConfig.slotId, "", null));
            interstitialAd.setWindInterstitialAdListener(this);
            interstitialAd.loadAd();
        }catch(Throwable e){
            ErrorUtil.report(e);
            if(loadListener!=null){
                loadListener.onLoadError(adConfig,999000,""+ErrorUtil.toText(e));
            }
        }

    }

    @Override
    public void showAd() {
        try{
            if(interstitialAd!=null&&loaded){
                if(!shown&&interstitialAd.isReady()){
                    interstitialAd.show(activity,null);
                    shown = true;
                }else if(adListener!=null){
                    adListener.onError(adConfig,999002,"此条广告已经展示过，请再次请求广告后进行广告展示",true);
                }
            }else{
                if(adListener!=null){
                    adListener.onError(adConfig,999001,"广告尚未加载成功",true);
                }
            }
        }catch(Throwable e){
            ErrorUtil.report(e);
            if(adListener!=null){
                adListener.onError(adConfig,999000,"-98_"+ErrorUtil.toText(e),true);
            }
        }

    }

    //---------------------------------回调---------------------------------
    @Override
    public void onInterstitialAdClicked(String s) {
        if(adListener!=null)adListener.onClick(adConfig);
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        if(adListener!=null)adListener.onClose(adConfig);
        if(interstitialAd!=null) {
            try {
                interstitialAd.destroy();
            }catch(Throwable e){
                ErrorUtil.report(e);
            }
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        if(loadListener!=null){
            loadListener.onLoadError(adConfig,windAdError.getErrorCode(),windAdError.getMessage());
            AdEventRecorder.recordEventDetail(adConfig  , 4, windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        loaded = true;
        if(loadListener!=null){
            loadListener.onLoadSuccess(adConfig,this);
        }
    }

    @Override
    public void onInterstitialAdPlayEnd(String s) {
        if(adListener!=null) {
            adListener.onPlayEnd(adConfig);
        }
    }

    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        if(adListener!=null) {
            adListener.onError(adConfig,windAdError.getErrorCode(),windAdError.getMessage(),true);
            AdEventRecorder.recordEventDetail(adConfig  , 4, windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        if(adListener!=null)adListener.onPlayStart(adConfig);
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        if(loadListener!=null){
            loadListener.onLoadError(adConfig,100,s);
            AdEventRecorder.recordEventDetail(adConfig  , 4, 100,s);
        }
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }
}
