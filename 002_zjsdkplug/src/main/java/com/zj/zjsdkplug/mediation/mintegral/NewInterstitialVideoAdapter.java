/*
 * Drives an interstitial video: loadAd builds a new handler on the UI thread, and the
 * resource-load callback marks it loaded and tells the load listener. showAd allows one show per
 * load by checking loaded, the handler's readiness and the shown flag. Show, click, close, video
 * completion and show failures go to the ad listener, while load results go to the load listener.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.listener.InterstitialAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.BaseRecord;

/**
 * 广告增强型插屏广告
 */
public class NewInterstitialVideoAdapter extends BaseInterstitialAd implements NewInterstitialListener {

    /**
     * Rebuilt on each load and read by showAd; null before the first load task runs.
     */
    private MBNewInterstitialHandler interstitialHandler;

    public NewInterstitialVideoAdapter(AdContext adContext, Activity activity, AdConfig config,
                                       InterstitialAdListener adListener, BaseRecord baseRecord) {
        super(adContext, activity, config, adListener, baseRecord);
    }

    @Override
    public void loadAd() {
        if (interstitialHandler != null) {
            // Dropping the previous handler makes an early showAd fail the null check and report
            // not loaded.
            interstitialHandler = null;
        }
        // Reset before the activity check, so a rejected load cannot be followed by a show of an
        // earlier ad.
        loaded = false;
        shown = false;
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            // With the activity gone, 999000 is reported with an empty message and no load is
            // scheduled.
            if (loadListener != null) {
                loadListener.onAdError(adConfig, 999000, "");
            }
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitialHandler = new MBNewInterstitialHandler(activity, adConfig.posId, adConfig.extras.getString("unitID", ""));
                    interstitialHandler.setInterstitialVideoListener(NewInterstitialVideoAdapter.this);

                    // muted true gives mode 2; false gives mode 1.
                    interstitialHandler.playVideoMute(settings.muted ? 2 : 1);

                    interstitialHandler.load();
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                    if (loadListener != null) {
                        // Setup errors carry only the throwable's description, with no prefix.
                        loadListener.onAdError(adConfig, 999000, "" + ErrorUtil.describe(e));
                    }
                }
            }
        });
    }

    @Override
    public void showAd() {
        try {
            // No handler, or not yet loaded, is reported as 999001.
            if (interstitialHandler == null || !loaded) {
                if (adListener != null) {
                    adListener.onAdError(adConfig, 999001, "广告尚未加载成功", true);
                }
            } else {
                // After one successful show, or once the handler is no longer ready, further calls
                // fail with 999002 until loadAd runs again.
                if (shown || !interstitialHandler.isReady()) {
                    if (adListener != null) {
                        adListener.onAdError(adConfig, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                    return;
                }
                interstitialHandler.show();
                // Set only after show() returns without throwing.
                shown = true;
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (adListener != null) {
                // Exceptions from the readiness check or show are prefixed -8_.
                adListener.onAdError(adConfig, 999000, "-8_" + ErrorUtil.describe(e), true);
            }
        }
    }

    /**
     * Nothing is reported at this stage; success waits for onResourceLoadSuccess.
     */
    @Override
    public void onLoadCampaignSuccess(MBridgeIds ids) {

    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds ids) {
        if (loadListener != null) {
            // loaded is set only when a load listener is present.
            loaded = true;
            loadListener.onAdLoaded(adConfig, this);
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
        if (loadListener != null) {
            // Code 1001 is reported and recorded only when a load listener exists.
            loadListener.onAdError(adConfig, 1001, errorMsg);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1001, errorMsg);
        }
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        if (adListener != null) {
            adListener.onAdShow(adConfig);
        }
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMsg) {
        if (adListener != null) {
            // Show failures use code 1002 and are recorded only when an ad listener exists.
            adListener.onAdError(adConfig, 1002, errorMsg, true);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1002, errorMsg);
        }
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        if (adListener != null) {
            adListener.onAdClick(adConfig);
        }
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {

    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        if (adListener != null) {
            adListener.onAdClosed(adConfig);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        // Video completion is reported separately from closing.
        if (adListener != null) {
            adListener.onVideoCompleted(adConfig);
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {

    }

}
