/*
 * Loads and shows a rewarded video through one handler obtained from a helper on first use and
 * reused for every later load. The constructor wires the listener, mute mode and reward-plus flag;
 * loadAd clears loaded and starts loading on the UI thread; onVideoLoadSuccess sets loaded. showAd
 * checks loaded, sends onPreShow and then shows. On close the host hears of the close and, only
 * when the view was completed, of the reward.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.AdParams;

public class RewardVideoAdapter extends BaseRewardAd implements RewardVideoListener {
    /**
     * Created on first access through getRewardVideoHandler and kept for the adapter's lifetime.
     */
    private MBRewardVideoHandler rewardVideoHandler;

    public RewardVideoAdapter(AdContext adContext, Activity activity, AdConfig config,
                              RewardAdListener listener, AdParams params) {
        super(adContext, activity, config, listener, params);
        try {
            // Each call goes through the lazy getter, so the first creates the handler; a
            // throwable here is logged and construction still completes.
            getRewardVideoHandler().setRewardVideoListener(this);
            // muted maps to mode 2, otherwise mode 1.
            getRewardVideoHandler().playVideoMute(params.muted ? 2 : 1);
            getRewardVideoHandler().setRewardPlus(true);
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
    }

    private MBRewardVideoHandler getRewardVideoHandler() {
        // The handler is created only once; later loads reuse it.
        if (rewardVideoHandler == null) {
            rewardVideoHandler = MintegralHelper.getInstance().createRewardVideoHandler(this.activity, this.adConfig.posId, adConfig.extras.getString("unitID", ""));
        }
        return rewardVideoHandler;
    }

    //校验广告是否可用
    private boolean isAdReady() {
        // Reports 999001 itself, so callers only need the boolean.
        if (!loaded || getRewardVideoHandler() == null) {
            if (adListener != null) {
                adListener.onAdError(adConfig, 999001, "成功加载广告后再进行广告展示！", true);
            }
            return false;
        } else {
            return true;
        }
    }

    //加载广告
    public void loadAd() {
        // Cleared even when the activity check fails, so an earlier load cannot be shown after a
        // rejected reload.
        loaded = false;
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            if (loadListener != null) {
                loadListener.onLoadError(adConfig, 999000, "-3-1");
            }
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Runs on the main thread; a throwable is reported as 999000 with a -3_
                    // prefix.
                    getRewardVideoHandler().load();
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                    if (loadListener != null) {
                        loadListener.onLoadError(adConfig, 999000, "-3_" + ErrorUtil.describe(e));
                    }
                }
            }
        });
    }

    //展示广告
    public void showAd() {
        try {
            if (isAdReady()) {
                // The host hears onPreShow before the handler's show is requested.
                this.adListener.onPreShow(adConfig);
                getRewardVideoHandler().show();
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (adListener != null) {
                adListener.onAdError(adConfig, 999000, "-4_" + ErrorUtil.describe(e), true);
            }
        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids) {
        //加载成功
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        if (this.loadListener != null) {
            // Only the video-ready callback marks the ad loaded, and only when a load listener
            // exists.
            loaded = true;
            this.loadListener.onLoadSuccess(adConfig, this);
        }
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
        if (loadListener != null) {
            // Load failure uses code 1002, the same code as show failure.
            loadListener.onLoadError(adConfig, 1002, errorMsg);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1002, errorMsg);
        }
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        if (this.adListener != null) {
            adListener.onShow(adConfig);
        }
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMsg) {
        if (adListener != null) {
            adListener.onAdError(adConfig, 1002, errorMsg, true);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1002, errorMsg);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
        if (this.adListener != null) {
            this.adListener.onAdClick(adConfig);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        if (this.adListener != null) {
            this.adListener.onVideoCompleted(adConfig);
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {

    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        if (this.adListener != null) {
            this.adListener.onClose(adConfig);
            // Close is reported first; the reward follows only when the close info says the view
            // was completed.
            if (rewardInfo.isCompleteView()) {
                this.adListener.onReward(adConfig);
            }
        }
    }
}
