/*
 * Drives a Baidu splash ad. loadAd builds the request extras and a new SplashAd with this object
 * as its SplashInteractionListener, sets the app sid if configured, and starts loading. Success
 * comes from onAdCacheSuccess, and failures come from onAdFailed or onAdCacheFailed; all three are
 * reported to loadListener. showAd hands the host container to the SDK, and presentation, click
 * and dismissal are forwarded to showListener. loadAd must run first, because splashAd is created
 * only there.
 */
package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.base.config.AppSidResolver;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.SplashAdParams;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

public class BaiduSplashAdapter extends BaseSplashAd implements SplashInteractionListener {
    private SplashAd splashAd;

    public BaiduSplashAdapter(AdContext adContext, Activity activity, AdConfig adConfig, SplashAdData adData, ViewGroup container, SplashAdParams adParams) {
        super(adContext, activity, adConfig, adData, container, adParams);
    }

    @Override
    public void loadAd() {
        try {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            //超时
            builder.addExtra("timeout", String.valueOf(params.fetchDelay * 1000));
            builder.addExtra("displayDownloadInfo", "true");
            builder.addExtra("use_dialog_frame", "true");
            builder.addExtra("loadAfterCacheEnd", "false");
            // Each loadAd builds a new SplashAd, replacing any earlier instance.
            splashAd = new SplashAd(activity, adConfig.posId, builder.build(), this);
            // Same rule as in the other adapters: the sid is applied only when init_switch is 1
            // and the resolved value is non-empty.
            if (adConfig.extras.getInt("init_switch") == 1) {
                String appSid = AppSidResolver.resolve(activity, adConfig);
                if (!TextUtils.isEmpty(appSid)) {
                    splashAd.setAppSid(appSid);
                }
            }
            splashAd.load();
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (loadListener != null) {
                // Construction or load errors are reported with code 999000 and the "-37_" prefix.
                loadListener.onAdError(adConfig, 999000, "-37_" + ErrorUtil.describe(e));
            }
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        try {
            // If loadAd never ran or failed before the ad was created, splashAd is null; the
            // resulting exception is reported to showListener with the "-38_" prefix.
            splashAd.show(container);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (showListener != null) {
                showListener.onAdError(adConfig, 999000, "-38_" + ErrorUtil.describe(e), true);
            }
        }
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onAdClick() {
        if (showListener != null) {
            showListener.onAdClick(adConfig);
        }
    }

    @Override
    public void onAdDismissed() {
        if (showListener != null) {
            showListener.onAdEnd(adConfig);
        }
    }

    /**
     * Reported as a load error with code 10000 and recorded only when loadListener is set.
     */
    @Override
    public void onAdFailed(String message) {
        if (loadListener != null) {
            loadListener.onAdError(adConfig, 10000, message);
            AdEventRecorder.recordEventDetail(adConfig, 4, 10000, message);
        }
    }

    @Override
    public void onAdPresent() {
        if (showListener != null) {
            showListener.onAdShow(adConfig);
        }
    }

    /**
     * Ignored because success is reported only once the ad has been cached, in onAdCacheSuccess.
     */
    @Override
    public void onADLoaded() {

    }

    @Override
    public void onAdCacheSuccess() {
        if (loadListener != null) {
            loadListener.onLoadSuccess(adConfig, this);
        }
    }

    @Override
    public void onAdCacheFailed() {
        // A cache failure reuses code 10000, with the callback name as its message.
        if (loadListener != null) {
            loadListener.onAdError(adConfig, 10000, "onAdCacheFailed");
            AdEventRecorder.recordEventDetail(adConfig, 4, 10000, "onAdCacheFailed");
        }
    }
}
