/*
 * Loads draw-style video ads through the kwad SDK and hands them to the plugin as express feed
 * full-video ads. loadAd clears the loaded flag, checks for the SDK load manager and a numeric
 * position id, then requests up to three ads with this object as the SDK callback. The SDK answers
 * through onDrawAdLoad or onError, and both report to the listener. getAds later wraps each stored
 * ad in a KsDrawExpressAd bound to the activity.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.report.base.AbstractDrawAdapter;
import com.zj.zjsdkplug.report.listener.DrawAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.DrawAdRecord;

import java.util.ArrayList;
import java.util.List;

/*
快手Draw视频广告加载
 */
public class KsDrawAdLoader extends AbstractDrawAdapter implements KsLoadManager.DrawAdListener {
    /**
     * Raw ads from the last successful load. Stays null until onDrawAdLoad accepts a non-empty
     * list, and each later success replaces the whole list.
     */
    private List<KsDrawAd> drawAds;

    public KsDrawAdLoader(AdContext adContext, Activity activity, AdConfig adSetting, DrawAdListener adListener, DrawAdRecord record) {
        super(adContext, activity, adSetting, adListener, record);
    }

    @Override
    public void loadAd() {
        this.loaded = false;

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (this.listener != null) {
                listener.onAdError(this.adConfig, 999988, "");
            }
            return;
        }
        long posId;
        try {
            // The configured id is a string. A non-numeric value such as "abc" ends the load here
            // with its own error code, and the SDK is never called.
            posId = Long.parseLong(this.adConfig.posId);
        } catch (NumberFormatException e) {
            if (listener != null) {
                listener.onAdError(this.adConfig, 999987, "");
            }
            return;
        }

        try {
            // The count is capped at three: a setting of 5 asks for 3 and a setting of 2 asks for
            // 2. Zero or negative values pass through unchanged.
            int num = Math.min(this.settings.drawAdNum, 3);
            KsScene.Builder builder = new KsScene.Builder(posId).adNum(num);
            loadManager.loadDrawAd(builder.build(), this);
        } catch (Throwable throwable) {
            ErrorUtil.log(throwable);
            if (this.listener != null) {
                listener.onAdError(this.adConfig, 999000, "" + ErrorUtil.describe(throwable));
            }
        }
    }


    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
        if (this.drawAds != null) {
            for (KsDrawAd ad : drawAds) {
                if (ad != null) {
                    // A wrapper that fails to build is logged and left out, so the result can be
                    // shorter than the stored list.
                    try {
                        KsDrawExpressAd expressAd = new KsDrawExpressAd(this.activity, ad);
                        ads.add(expressAd);

                    } catch (Throwable throwable) {
                        ErrorUtil.log(throwable);

                    }
                }
            }
        }
        return ads;
    }

    @Override
    public void onError(int code, String msg) {
        if (null != this.listener) {
            this.listener.onAdError(this.adConfig, code, msg);
            AdEventRecorder.recordEventDetail(this.adConfig, 4, code, msg);
        }
    }


    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        // Ads are kept and loaded is set only when the list is non-empty and a listener exists. A
        // null or empty list is reported as an error, and with no listener the result is dropped.
        if (list != null && list.size() > 0 && this.listener != null) {
            this.drawAds = list;
            this.loaded = true;
            this.listener.onAdLoaded(this.adConfig, this);

        } else {
            if (this.listener != null) {
                listener.onAdError(this.adConfig, 999986, "");
            }

        }

    }
}
