/*
 * Loads and shows a single kwad interstitial ad, acting as both the SDK load callback and the ad's
 * interaction callback. loadAd resets loaded and shown, checks for the load manager and a numeric
 * position id, and passes this object to loadInterstitialAd. onInterstitialAdLoad or onError then
 * report to loadListener. showAd needs a completed load and works once per load: it attaches this
 * object as the interaction listener and shows the ad over the activity with the configured sound
 * setting. Show-time events go to showListener, and both closing and skipping reach it as
 * onAdClosed.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.ad.InterstitialAdBase;
import com.zj.zjsdkplug.base.listener.InterstitialAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.BaseRecord;

import java.util.List;

/*
快手插屏广告
 */
public class KsInterstitialLoader extends InterstitialAdBase implements KsInterstitialAd.AdInteractionListener, KsLoadManager.InterstitialAdListener {
    /**
     * First ad of the last successful load. It can be shown only while loaded is true, because
     * loadAd leaves the field in place.
     */
    private KsInterstitialAd interstitialAd;

    public KsInterstitialLoader(AdContext adContext, Activity activity, AdConfig adSetting, InterstitialAdData adData, BaseRecord record) {
        super(adContext, activity, adSetting, adData, record);
    }

    @Override
    public void loadAd() {
        this.loaded = false;
        // Resetting both flags lets each new load be shown exactly once.
        this.shown = false;

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (this.loadListener != null) {
                loadListener.onAdError(this.adConfig, 999988, "");
            }
            return;
        }
        long posId;
        try {
            posId = Long.parseLong(this.adConfig.posId);
        } catch (NumberFormatException e) {
            if (loadListener != null) {
                loadListener.onAdError(this.adConfig, 999987, "");
            }
            return;
        }


        try {
            KsScene.Builder builder = new KsScene.Builder(posId);
            loadManager.loadInterstitialAd(builder.build(), this);
        } catch (Throwable throwable) {
            ErrorUtil.log(throwable);
            if (this.loadListener != null) {
                // Only this exit adds a fixed prefix to the message, ahead of the throwable's
                // description. The other exits send an empty message.
                loadListener.onAdError(this.adConfig, 999000, "-81_" + ErrorUtil.describe(throwable));
            }
        }
    }

    @Override
    public void showAd(boolean isRenderAd) {
        try {
            // Showing before a successful load fails through showListener and nothing is played.
            if (this.interstitialAd == null || !this.loaded) {
                if (this.showListener != null) {
                    this.showListener.onAdError(this.adConfig, 40003,
                            "\u6682\u65e0\u53ef\u7528\u63d2\u5c4f\u5e7f\u544a\uff0c\u8bf7\u7b49\u5f85\u7f13\u5b58\u52a0\u8f7d\u6216\u8005\u91cd\u65b0\u5237\u65b0",
                            true);
                }
                return;
            }

            // Only one show per load is allowed. A new loadAd clears shown.
            if (this.shown) {
                if (this.showListener != null) {
                    this.showListener.onAdError(this.adConfig, 999002,
                            "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a",
                            true);
                }
                return;
            }

            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(this.settings.soundEnabled).build();
            // The listener is attached just before showing, so the callbacks below follow this
            // show.
            this.interstitialAd.setAdInteractionListener(this);
            this.interstitialAd.showInterstitialAd(this.activity, config);

            // Reached only if showInterstitialAd returned normally. A throwing show leaves shown
            // false, so it can be attempted again.
            this.shown = true;
        } catch (Throwable throwable) {
            ErrorUtil.log(throwable);
            if (this.showListener != null) {
                this.showListener.onAdError(this.adConfig, 999000, "-82_" + ErrorUtil.describe(throwable), true);
            }
        }
    }


    @Override
    public void onAdClicked() {

        if (this.showListener != null) {
            this.showListener.onAdClick(this.adConfig);
        }
    }

    @Override
    public void onAdClosed() {

        if (this.showListener != null) {
            this.showListener.onAdClosed(this.adConfig);
        }
    }

    @Override
    public void onAdShow() {

        if (this.showListener != null) {
            this.showListener.onAdShow(this.adConfig);
        }
    }


    @Override
    public void onSkippedAd() {

        // A skip ends the ad the same way a close does, so the listener cannot tell the two apart.
        if (this.showListener != null) {
            this.showListener.onAdClosed(this.adConfig);
        }
    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayError(int code, int extra) {

        if (null != this.showListener) {
            // The extra value is passed on as the message string: extra 3 becomes "3". Recording
            // happens only when showListener exists.
            this.showListener.onAdError(this.adConfig, code, Integer.toString(extra), true);
            AdEventRecorder.recordEventDetail(this.adConfig, 4, code, Integer.toString(extra));
        }
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onError(int code, String msg) {
        if (null != this.loadListener) {
            // Load errors go to loadListener, while playback errors go to showListener.
            this.loadListener.onAdError(this.adConfig, code, msg);
            AdEventRecorder.recordEventDetail(this.adConfig, 4, code, msg);
        }
    }


    @Override
    public void onPageDismiss() {

    }

    @Override
    public void onRequestResult(int i) {

    }


    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        // With no loadListener, nothing is stored and loaded stays false.
        if (null != this.loadListener) {
            if (list != null && list.size() > 0) {
                // Only the first ad is kept. A null first entry is reported the same way as an
                // empty list.
                KsInterstitialAd ad = list.get(0);
                if (ad != null) {
                    this.interstitialAd = ad;
                    this.loaded = true;
                    this.loadListener.onAdLoaded(this.adConfig, this);
                    return;
                }
            }

            this.loadListener.onAdError(this.adConfig, 999986, "adList is empty");
        }
    }


}
