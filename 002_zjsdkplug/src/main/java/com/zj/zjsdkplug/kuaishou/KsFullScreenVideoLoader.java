/*
 * Loads and shows a single kwad full-screen video ad through the plugin's interstitial base class.
 * loadAd resets the loaded and shown flags, checks the SDK load manager and the numeric position
 * id, and starts the request with an inner listener object. That listener stores the first ad of
 * the result and reports to loadListener. showAd works only after a successful load and only once
 * per load. It makes this object the SDK interaction listener, plays the ad in the activity with
 * the configured sound setting, and marks it shown. Playback events then arrive as the callbacks
 * here and go to adListener.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.BaseRecord;

import java.util.List;

/*
快手全屏视频
 */
public class KsFullScreenVideoLoader extends BaseInterstitialAd implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * First ad of the last successful load. loadAd does not clear it, so the loaded flag, not this
     * field, tells whether it belongs to the current request.
     */
    private KsFullScreenVideoAd fullScreenAd;

    public KsFullScreenVideoLoader(AdContext adContext, Activity activity, AdConfig adSetting, InterstitialAdListener adListener, BaseRecord record) {
        super(adContext, activity, adSetting, adListener, record);
    }

    @Override
    public void loadAd() {
        this.loaded = false;
        // Both flags are reset so that each new load allows exactly one new show.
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
            // Load results go to the inner listener, because this object already serves as the
            // playback listener.
            loadManager.loadFullScreenVideoAd(builder.build(), new KsFullScreenVideoLoader.FullScreenVideoLoadListener(this));
        } catch (Throwable throwable) {
            ErrorUtil.log(throwable);
            if (this.loadListener != null) {
                loadListener.onAdError(this.adConfig, 999000, "" + ErrorUtil.describe(throwable));
            }
        }
    }

    @Override
    public void showAd() {
        try {
            // Showing before the load completes, or after a load that produced no ad, fails
            // through adListener and nothing is played.
            if (this.fullScreenAd == null || !this.loaded) {
                if (this.adListener != null) {
                    this.adListener.onAdError(this.adConfig, 40003,
                            "\u6682\u65e0\u53ef\u7528\u63d2\u5c4f\u5e7f\u544a\uff0c\u8bf7\u7b49\u5f85\u7f13\u5b58\u52a0\u8f7d\u6216\u8005\u91cd\u65b0\u5237\u65b0",
                            true);
                }
                return;
            }

            // Blocks a second show of the same ad. Only a new loadAd clears shown.
            if (this.shown) {
                if (this.adListener != null) {
                    this.adListener.onAdError(this.adConfig, 999002,
                            "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a",
                            true);
                }
                return;
            }

            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(this.settings.soundEnabled).build();
            // The interaction listener is attached just before showing, so playback callbacks
            // start with this show.
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(this);
            this.fullScreenAd.showFullScreenVideoAd(this.activity, config);

            // Set only after showFullScreenVideoAd returns. If that call throws, shown stays false
            // and the error goes to adListener, so the show can be retried.
            this.shown = true;
        } catch (Throwable throwable) {
            ErrorUtil.log(throwable);
            if (this.adListener != null) {
                this.adListener.onAdError(this.adConfig, 999000, "" + ErrorUtil.describe(throwable), true);
            }
        }
    }


    @Override
    public void onAdClicked() {
        if (this.adListener != null) {
            this.adListener.onAdClick(this.adConfig);
        }
    }

    @Override
    public void onPageDismiss() {
        if (this.adListener != null) {
            this.adListener.onPageDismiss(this.adConfig);
        }
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoPlayEnd() {
        if (this.adListener != null) {
            this.adListener.onVideoCompleted(this.adConfig);
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (null != this.adListener) {
            // The SDK's extra value becomes the message text: code 5 with extra 12 gives the
            // message "12". The recorder is called only when adListener exists.
            this.adListener.onAdError(this.adConfig, code, Integer.toString(extra), true);
            AdEventRecorder.recordEventDetail(this.adConfig, 4, code, Integer.toString(extra));
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (this.adListener != null) {
            // The start of playback is what this loader reports as the ad being shown.
            this.adListener.onAdShow(this.adConfig);
        }
    }


    class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
        /**
         * Explicit reference to the outer loader. Every state change and load callback goes
         * through it.
         */
        private final KsFullScreenVideoLoader owner;

        FullScreenVideoLoadListener(KsFullScreenVideoLoader owner) {
            this.owner = owner;
        }

        @Override
        public void onError(int code, String msg) {
            if (null != owner.loadListener) {
                owner.loadListener.onAdError(owner.adConfig, code, msg);
                AdEventRecorder.recordEventDetail(owner.adConfig, 4, code, msg);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            // Only the first ad is used and any further entries are ignored. A null first entry
            // falls through to the empty-result error. With no loadListener, nothing is stored and
            // no error is sent.
            if (list != null && list.size() > 0) {
                KsFullScreenVideoAd ad = list.get(0);
                if (ad != null && owner.loadListener != null) {
                    owner.fullScreenAd = ad;
                    owner.loaded = true;
                    owner.loadListener.onAdLoaded(KsFullScreenVideoLoader.this.adConfig, owner);
                    return;
                }
            }

            if (owner.loadListener != null) {
                owner.loadListener.onAdError(owner.adConfig, 999986, "");
            }
        }

        @Override
        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

        }

        @Override
        public void onRequestResult(int i) {

        }
    }

}
