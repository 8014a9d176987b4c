/*
 * Shows a full-screen splash ad supplied ready-made by the KsAdSDK. loadAd requests it with this
 * object as the load listener, and onSplashScreenAdLoad stores the result. showAd asks the ad for
 * its view, passing this object as the interaction listener, and fills the caller's container with
 * it. Load errors reach loadListener, while show, click, skip, end and display errors reach
 * showListener.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.SplashAdParams;

/**
 * 开屏广告
 */
public class KsSplash extends BaseSplashAd implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {
    /**
     * Set by onSplashScreenAdLoad; showAd reports 40004 while it is null.
     */
    private KsSplashScreenAd splashAd;

    public KsSplash(AdContext adContext, Activity activity, AdConfig config, SplashAdData data, ViewGroup parentView, SplashAdParams params) {
        super(adContext, activity, config, data, parentView, params);
    }

    @Override
    public void loadAd() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (loadListener != null)
                loadListener.onAdError(adConfig, 999988, "SDK初始化尚未完成");
            return;
        }
        long posId = 0;
        try {
            posId = Long.parseLong(adConfig.posId);
        } catch (NumberFormatException e) {
            if (loadListener != null)
                loadListener.onAdError(adConfig, 999987, "posId解析异常");
            return;
        }
        try {
            KsScene.Builder builder = new KsScene.Builder(posId);
            // A shake_status of 1 in the config extras turns on the disable-shake flag for this
            // splash; any other value, including the default 0, leaves the scene unchanged.
            int shakeStatus = adConfig.extras.getInt("shake_status", 0);
            if (shakeStatus == 1) {
                try {
                    // Class.forName fails on an SDK without SplashAdExtraData, and the Throwable
                    // catch also absorbs linkage errors, so the load goes on without the extra
                    // data.
                    Class.forName("com.kwad.sdk.api.model.SplashAdExtraData");
                    SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
                    splashAdExtraData.setDisableShakeStatus(true);
                    builder.setSplashExtraData(splashAdExtraData);
                } catch (Throwable e) {
                }
            }
            loadManager.loadSplashScreenAd(builder.build(), this);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (loadListener != null)
                loadListener.onAdError(adConfig, 999000, "-93_" + ErrorUtil.describe(e));
        }
    }

    @Override
    public void showAd(ViewGroup parentView) {
        if (splashAd == null) {
            if (showListener != null)
                showListener.onAdError(adConfig, 40004, "广告尚未加载成功", true);
            return;
        }
        if (parentView == null) {
            if (showListener != null)
                showListener.onAdError(adConfig, 40005, "container must not be null", true);
            return;
        }
        try {
            this.container = parentView;
            // Passing this object here is what routes the show, click, skip and end callbacks
            // below to showListener.
            View splashView = splashAd.getView(activity, this);
            // The container is emptied so the splash view is its only child, and the view is then
            // stretched to fill it.
            parentView.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentView.addView(splashView);
        } catch (Throwable e) {
            // Any throw here, including one caused by getView returning null, is reported with the
            // -94_ prefix.
            ErrorUtil.log(e);
            if (showListener != null)
                showListener.onAdError(adConfig, 999000, "-94_" + ErrorUtil.describe(e), true);
        }
    }

    @Override
    public void onAdClicked() {
        if (showListener != null)
            showListener.onAdClick(adConfig);
    }

    @Override
    public void onAdShowError(int code, String msg) {
        if (showListener != null) {
            showListener.onAdError(adConfig, code, msg, true);
            // The show error is recorded only when a show listener is present.
            AdEventRecorder.recordEventDetail(adConfig, 4, code, msg);
        }
    }

    @Override
    public void onAdShowStart() {
        if (showListener != null)
            showListener.onAdShow(adConfig);
    }

    @Override
    public void onAdShowEnd() {
        if (showListener != null)
            showListener.onAdEnd(adConfig);
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onError(int code, String msg) {
        if (loadListener != null) {
            loadListener.onAdError(adConfig, code, msg);
            // Load errors are recorded only when a load listener is present.
            AdEventRecorder.recordEventDetail(adConfig, 4, code, msg);
        }
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // The ad may be null and is stored only when a load listener exists; a null ad still
        // reports success, and showAd then reports 40004.
        if (loadListener != null) {
            splashAd = ksSplashScreenAd;
            loadListener.onLoadSuccess(adConfig, this);
        }
    }

    @Override
    public void onSkippedAd() {
        if (showListener != null)
            showListener.onAdSkip(adConfig);
    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }
}
