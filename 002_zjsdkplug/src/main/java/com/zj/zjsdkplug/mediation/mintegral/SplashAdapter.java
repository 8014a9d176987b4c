/*
 * Preloads a splash ad on the UI thread and shows it in a container given at show time. Load
 * results go to the load listener; show, click, dismiss and show failures go to the show listener.
 * The handler is created inside loadAd's posted task, so showAd depends on that task having run.
 * If preloading is not ready, showAd loads and shows in one step.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.SplashAdParams;

public class SplashAdapter extends BaseSplashAd implements MBSplashLoadListener, MBSplashShowListener {
    /**
     * Null until the load task runs; showAd uses it inside its try block, so an early show is
     * reported as a 999000 error.
     */
    private MBSplashHandler splashHandler;

    public SplashAdapter(AdContext adContext, Activity activity, AdConfig config, SplashAdData splashAdData,
                         ViewGroup container, SplashAdParams splashParams) {
        super(adContext, activity, config, splashAdData, container, splashParams);
    }

    public void loadAd() {
        // Handler construction, listener wiring and preloading all run on the main thread.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    splashHandler = new MBSplashHandler(activity, adConfig.posId,
                            adConfig.extras.getString("unitID", ""),true, 5);
                    // The host's fetch delay becomes the handler's load timeout.
                    splashHandler.setLoadTimeOut(params.fetchDelay);
                    splashHandler.setSplashLoadListener(SplashAdapter.this);//设置preload监听
                    splashHandler.setSplashShowListener(SplashAdapter.this);//设置展示监听
                    // Only preloads; nothing is displayed until showAd.
                    splashHandler.preLoad();
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                    if (loadListener != null) {
                        loadListener.onAdError(adConfig, 999000, "" + ErrorUtil.describe(e));
                    }
                }
            }
        });
    }

    @Override
    public void showAd(ViewGroup adPos) {
        try {
            // The container passed in replaces the stored one before showing.
            container = adPos;
            // A ready preload is shown at once; otherwise loading and showing happen in one call,
            // so showAd works even before onLoadSuccessed.
            if (splashHandler.isReady()) {
                splashHandler.show(adPos);
            } else {
                splashHandler.loadAndShow(adPos);
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (showListener != null) {
                showListener.onAdError(adConfig, 999000, "-2_" + ErrorUtil.describe(e), true);
            }
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids, int requestType) {
        if (loadListener != null) {
            loadListener.onLoadSuccess(adConfig, this);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String errorMsg, int requestType) {
        if (loadListener != null) {
            // The request type is put before the message, with no separator for the listener and a
            // dash for the recorder. Example: type 1 and message timeout give 1timeout and
            // 1-timeout.
            loadListener.onAdError(adConfig, 1000, requestType + "" + errorMsg);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1000, requestType + "-" + errorMsg);
        }
    }

    @Override
    public void onShowSuccessed(MBridgeIds ids) {
        if (this.showListener != null) {
            this.showListener.onAdShow(adConfig);
        }
    }

    @Override
    public void onShowFailed(MBridgeIds ids, String errorMsg) {
        if (showListener != null) {
            showListener.onAdError(adConfig, 1000, errorMsg, true);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1000, errorMsg);
        }
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        if (this.showListener != null) {
            this.showListener.onAdClick(adConfig);
        }
    }

    @Override
    public void onDismiss(MBridgeIds ids, int type) {
        //当广告消失在屏幕上的时候调用
        if (this.showListener != null) {
            // Every dismissal, whatever its type, is reported as ad end.
            this.showListener.onAdEnd(adConfig);
        }
    }

    /**
     * Zoom-out and countdown callbacks are not passed on to the host.
     */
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
