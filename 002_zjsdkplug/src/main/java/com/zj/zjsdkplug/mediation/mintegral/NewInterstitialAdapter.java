/*
 * Loads and shows an interstitial through a handler built anew on the UI thread for each load.
 * Load results go to the load listener; show, click, close and show failures go to the show
 * listener. loadAd clears loaded and shown, the resource-load success callback sets loaded, and
 * showAd sets shown after a successful show, so each load can be shown once. Setup and show
 * exceptions are logged and reported as 999000 with a short prefix.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.zj.zjsdkplug.base.ad.InterstitialAdBase;
import com.zj.zjsdkplug.base.listener.InterstitialAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.BaseRecord;

/**
 * 广告增强型插屏广告
 */
public class NewInterstitialAdapter extends InterstitialAdBase implements NewInterstitialListener {

    /**
     * Replaced on every load and read by showAd; null until the first load task has run.
     */
    private MBNewInterstitialHandler interstitialHandler;

    public NewInterstitialAdapter(AdContext adContext, Activity activity, AdConfig config,
                                  InterstitialAdData adData, BaseRecord baseRecord) {
        super(adContext, activity, config, adData, baseRecord);
    }

    @Override
    public void loadAd() {
        if (interstitialHandler != null) {
            // Dropping the old handler makes a showAd issued before the new one exists fail as not
            // loaded.
            interstitialHandler = null;
        }
        // Both flags are cleared before the activity check, so even a rejected load leaves nothing
        // showable.
        loaded = false;
        shown = false;
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            if (loadListener != null) {
                loadListener.onAdError(adConfig, 999000, "-5-1");
            }
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitialHandler = new MBNewInterstitialHandler(activity, adConfig.posId, adConfig.extras.getString("unitID", ""));
                    interstitialHandler.setInterstitialVideoListener(NewInterstitialAdapter.this);

                    // Muted settings map to mode 2 and unmuted to mode 1.
                    interstitialHandler.playVideoMute(settings.muted ? 2 : 1);
                    interstitialHandler.load();
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                    if (loadListener != null) {
                        loadListener.onAdError(adConfig, 999000, "-5_" + ErrorUtil.describe(e));
                    }
                }
            }
        });
    }

    @Override
    public void showAd(boolean bridge) {
        try {
            // No handler yet, or not loaded, is reported as 999001.
            if (interstitialHandler == null || !loaded) {
                if (showListener != null) {
                    showListener.onAdError(adConfig, 999001, "广告尚未加载成功", true);
                }
            } else {
                // A second show, or a handler that no longer reports ready, is rejected as 999002
                // until loadAd runs again.
                if (shown || !interstitialHandler.isReady()) {
                    if (showListener != null) {
                        showListener.onAdError(adConfig, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                    }
                    return;
                }
                interstitialHandler.show();
                // Set only after show() returns without throwing.
                shown = true;
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (showListener != null) {
                showListener.onAdError(adConfig, 999000, "-6_" + ErrorUtil.describe(e), true);
            }
        }
    }

    /**
     * Campaign data alone does not count as loaded; success waits for onResourceLoadSuccess.
     */
    @Override
    public void onLoadCampaignSuccess(MBridgeIds ids) {

    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds ids) {
        if (loadListener != null) {
            // loaded becomes true only when a load listener exists.
            loaded = true;
            loadListener.onAdLoaded(adConfig, this);
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
        // Code 1001 is reported and recorded only when a load listener exists.
        if (loadListener != null) {
            loadListener.onAdError(adConfig, 1001, errorMsg);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1001, errorMsg);
        }
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        if (showListener != null) {
            showListener.onAdShow(adConfig);
        }
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMsg) {
        // Show failures use code 1002 and are recorded only when a show listener exists.
        if (showListener != null) {
            showListener.onAdError(adConfig, 1002, errorMsg, true);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1002, errorMsg);
        }
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        if (showListener != null) {
            showListener.onAdClick(adConfig);
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {

    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {

    }

    /**
     * Nothing is done here; the host hears of closing through onAdClose.
     */
    @Override
    public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {

    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        if (showListener != null) {
            showListener.onAdClosed(adConfig);
        }
    }

}
