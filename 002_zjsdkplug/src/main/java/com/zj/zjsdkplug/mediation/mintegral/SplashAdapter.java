package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdkplug.base.ads.BaseSplashAd;
import com.zj.zjsdkplug.base.data.SplashAdData;
import com.zj.zjsdkplug.base.model.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.SplashAdParams;

public class SplashAdapter extends BaseSplashAd implements MBSplashLoadListener, MBSplashShowListener {
    private MBSplashHandler splashHandler;

    public SplashAdapter(AdContext adContext, Activity activity, AdConfig config, SplashAdData splashAdData,
                         ViewGroup container, SplashAdParams splashParams) {
        super(adContext, activity, config, splashAdData, container, splashParams);
    }

    public void loadAd() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    splashHandler = new MBSplashHandler(activity, slot.placementId,
                            slot.adParams.getString("unitID", ""),true, 5);
                    splashHandler.setLoadTimeOut(params.loadTimeout);
                    splashHandler.setSplashLoadListener(SplashAdapter.this);//设置preload监听
                    splashHandler.setSplashShowListener(SplashAdapter.this);//设置展示监听
                    splashHandler.preLoad();
                } catch (Throwable e1) {
                    ErrorUtil.logError(e1);
                    if (loadListener != null) {
                        loadListener.onAdLoadFailed(slot, 999000, "" + ErrorUtil.describeError(e1));
                    }
                }
            }
        });
    }

    @Override
    public void showAd(ViewGroup adPos) {
        try {
            container = adPos;
            if (splashHandler.isReady()) {
                splashHandler.show(adPos);
            } else {
                splashHandler.loadAndShow(adPos);
            }
        } catch (Throwable e1) {
            ErrorUtil.logError(e1);
            if (showListener != null) {
                showListener.onAdShowError(slot, 999000, "-2_" + ErrorUtil.describeError(e1), true);
            }
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids, int requestType) {
        if (loadListener != null) {
            loadListener.onAdLoaded(slot, this);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String errorMsg, int requestType) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(slot, 1000, requestType + "" + errorMsg);
            AdEventRecorder.recordEventDetail(slot, 4, 1000, requestType + "-" + errorMsg);
        }
    }

    @Override
    public void onShowSuccessed(MBridgeIds ids) {
        if (this.showListener != null) {
            this.showListener.onAdShown(slot);
        }
    }

    @Override
    public void onShowFailed(MBridgeIds ids, String errorMsg) {
        if (showListener != null) {
            showListener.onAdShowError(slot, 1000, errorMsg, true);
            AdEventRecorder.recordEventDetail(slot, 4, 1000, errorMsg);
        }
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        if (this.showListener != null) {
            this.showListener.onAdClicked(slot);
        }
    }

    @Override
    public void onDismiss(MBridgeIds ids, int type) {
        //当广告消失在屏幕上的时候调用
        if (this.showListener != null) {
            this.showListener.onAdClosed(slot);
        }
    }

    @Override
    public void isSupportZoomOut(MBridgeIds ids, boolean supported) {

    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds ids) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds ids) {

    }

    @Override
    public void onAdTick(MBridgeIds ids, long time) {

    }
}
