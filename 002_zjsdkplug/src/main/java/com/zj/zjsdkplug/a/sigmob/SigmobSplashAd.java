/*
 * Wraps a Sigmob splash ad and keeps loading separate from showing. loadAd only fetches the ad and
 * reports through loadListener; showAd later renders it into a container the caller provides. The
 * SDK's click, present and close callbacks go to showListener, which the base type holds.
 */
package com.zj.zjsdkplug.a.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.SplashAdParams;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

public class SigmobSplashAd extends BaseSplashAd implements WindSplashADListener {
    private WindSplashAD splashAd;

    public SigmobSplashAd(AdContext adContext, Activity activity, AdConfig adConfig, SplashAdData listener, ViewGroup container, SplashAdParams params) {
        super(adContext, activity, adConfig, listener, container, params);
    }

    @Override
    public void loadAd() {
        try{
            WindSplashAdRequest request=new WindSplashAdRequest(adConfig.posId, "", null);
            request.setDisableAutoHideAd(true);
            request.setFetchDelay(params.fetchDelay);
            splashAd =  new WindSplashAD(activity, request, this);
            // loadAdOnly fetches the ad without displaying it; nothing appears until showAd is
            // called with a container.
            splashAd.loadAdOnly();
        }catch(Throwable e){
            ErrorUtil.log(e);
            if(loadListener!=null){
                loadListener.onAdError(adConfig,999000,""+ErrorUtil.describe(e));
            }
        }

    }

    @Override
    public void showAd(ViewGroup container) {
        // The container is stored before showing. Calling this before loadAd leaves splashAd null,
        // and the resulting exception is reported as 999000 through showListener.
        this.container = container;
        try{
            splashAd.showAd(container);
        }catch(Throwable e){
            ErrorUtil.log(e);
            if(showListener!=null){
                showListener.onAdError(adConfig,999000,""+ErrorUtil.describe(e),true);
            }
        }
    }

    //---------------------------------回调---------------------------------
    @Override
    public void onSplashAdClicked() {
        if(showListener!=null) showListener.onAdClick(adConfig);
    }

    @Override
    public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
        if(loadListener!=null){
            loadListener.onAdError(adConfig,windAdError.getErrorCode(),windAdError.getMessage());
            AdEventRecorder.recordEventDetail(adConfig  , 4,windAdError.getErrorCode(),windAdError.getMessage());
        }
    }

    @Override
    public void onSplashAdSuccessLoad() {
        if(loadListener!=null)loadListener.onLoadSuccess(adConfig,this);
    }

    @Override
    public void onSplashAdSuccessPresent() {
        if(showListener!=null) showListener.onAdShow(adConfig);
    }

    @Override
    public void onSplashClosed() {
        // The close is reported to the show listener as the end of the ad.
        if(showListener!=null) showListener.onAdEnd(adConfig);
    }
}
