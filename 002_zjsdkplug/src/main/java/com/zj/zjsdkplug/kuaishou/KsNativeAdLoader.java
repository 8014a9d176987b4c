/*
 * Loads kwad native (self-rendered) ads and exposes them as ZjNativeAdData. loadAd clears loaded,
 * checks for the load manager and a numeric position id, picks the request count from the settings
 * and passes this object as the SDK callback. onNativeAdLoad keeps the returned list and notifies
 * the listener. getAd and getAds then wrap the first ad, or every stored ad, in a
 * KsNativeAdWrapper that carries the sound setting.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.report.base.AbstractNativeAdapter;
import com.zj.zjsdkplug.report.listener.NativeAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.NativeAdRecord;

import java.util.ArrayList;
import java.util.List;

/*
快手自渲染
 */
public class KsNativeAdLoader extends AbstractNativeAdapter implements KsLoadManager.NativeAdListener {
    /**
     * List from the last successful load. It is null before any load succeeds, and each success
     * replaces it whole.
     */
    private List<KsNativeAd> nativeAds;

    public KsNativeAdLoader(AdContext adContext, Activity activity, AdConfig adSetting, NativeAdListener adListener, NativeAdRecord record) {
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
            posId = Long.parseLong(this.adConfig.posId);
        } catch (NumberFormatException e) {
            if (listener != null) {
                listener.onAdError(this.adConfig, 999987, "");
            }
            return;
        }

        // A setting of 0 requests one ad; otherwise the setting is capped at five. So 8 requests 5
        // and 3 requests 3, while negative settings pass through unchanged.
        int num = 1;
        if (this.settings.nativeAdNum != 0) {
            num = Math.min(this.settings.nativeAdNum, 5);
        }
        // Any throwable from building the scene or starting the request is logged and turned into
        // a listener error.
        try {
            KsScene.Builder builder = new KsScene.Builder(posId).adNum(num);
            loadManager.loadNativeAd(builder.build(), this);
        } catch (Throwable throwable) {
            ErrorUtil.log(throwable);
            if (this.listener != null) {
                listener.onAdError(this.adConfig, 999000, "" + ErrorUtil.describe(throwable));
            }
        }


    }


    @Override
    public ZjNativeAdData getAd() {
        ZjNativeAdData ad = null;
        if (this.nativeAds != null && !this.nativeAds.isEmpty()) {
            // Only the first stored entry is wrapped. If building the wrapper throws, the error is
            // logged and null is returned.
            KsNativeAd ksNativeAd = this.nativeAds.get(0);
            try {
                ad = new ZjNativeAdData(new KsNativeAdWrapper(ksNativeAd, this.settings.soundEnabled));
            } catch (Throwable throwable) {
                ErrorUtil.log(throwable);
            }
        }
        return ad;
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        // Fresh wrappers are built on every call. Null entries and wrappers that fail to build are
        // skipped, so the result can be shorter than the stored list. It is empty before a load
        // succeeds.
        List<ZjNativeAdData> ads = new ArrayList<ZjNativeAdData>();
        if (this.nativeAds != null) {
            for (KsNativeAd ksNativeAd : nativeAds) {
                if (ksNativeAd != null) {
                    try {
                        ZjNativeAdData ad = new ZjNativeAdData(new KsNativeAdWrapper(ksNativeAd, this.settings.soundEnabled));
                        ads.add(ad);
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
            // The recorder is called only when a listener exists, alongside the listener callback.
            AdEventRecorder.recordEventDetail(this.adConfig, 4, code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // With no listener the result is dropped and loaded stays false. A null or empty list is
        // reported as an error.
        if (null != this.listener) {
            if (list != null && list.size() > 0) {
                this.nativeAds = list;
                this.loaded = true;
                this.listener.onAdLoaded(this.adConfig, this);

            } else {
                this.listener.onAdError(this.adConfig, 999986, "");
            }


        }
    }
}
