/*
 * Loads a self-rendered native ad on the UI thread, sizes it to fit the screen, the host view and
 * the container, and puts the ad's view into the container when shown. The handler is created in
 * loadAd and later read by getNativeAds, showAd and onClose. loaded is cleared at the start of
 * each load and set only by the success callback, so showAd must come after onLoadSuccessed. Load
 * outcomes go to the load listener; impression, click and close go to the event listener.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.base.ad.BaseFeedAdapter;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.ViewUtil;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvancedAdapter extends BaseFeedAdapter implements NativeAdvancedAdListener {
    /**
     * Rebuilt on each load; null until the first load task runs, so getNativeAds returns an empty
     * list before then.
     */
    private MBNativeAdvancedHandler nativeHandler;
    private View adView;

    public NativeAdvancedAdapter(AdContext adContext, Activity activity, AdConfig config, FeedAdSlot slot, ViewGroup container, FeedAdLoadListener loadListener) {
        super(adContext, activity, config, slot, container, loadListener);
    }

    /**
     * Takes the narrowest of three widths: the screen width, the host view's width converted with
     * the display density, and the container width once it is laid out. Example: screen 1080,
     * converted view width 900 and container 720 give 720; a container still at width 0 is ignored
     * and 900 is used.
     */
    private int resolveAdWidth() {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        if (feedParams.view != null) {
            width = Math.min(displayMetrics.widthPixels, ViewUtil.convertWidth(displayMetrics.density, feedParams.view.getWidth()));
        }

        if (container != null && container.getWidth() > 0 && container.getWidth() < width) {
            width = container.getWidth();
        }
        return width;
    }

    @Override
    public void loadAd() {
        // Cleared first so that a showAd during a new load reports not-loaded instead of showing
        // an old view.
        loaded = false;
        // A finishing or destroyed activity cannot host the handler, so failure is reported at
        // once and nothing is queued.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(this.adConfig, 999000, "");
            }
            return;
        }
        // Handler creation and loading run on the main thread, so loadAd may return before the
        // request starts.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The unit id comes from the config extras and is an empty string when the key
                    // is absent.
                    nativeHandler = new MBNativeAdvancedHandler(activity, adConfig.posId, adConfig.extras.getString("unitID", ""));
                    nativeHandler.setAdListener(NativeAdvancedAdapter.this);

                    // Height is fixed at 320 while the width follows resolveAdWidth.
                    nativeHandler.setNativeViewSize(resolveAdWidth(), 320);
                    nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
                    nativeHandler.setPlayMuteState(1);
                    nativeHandler.autoLoopPlay(3);
                    //最后请求广告
                    nativeHandler.load();
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                    // Setup failures are reported as 999000 with the throwable's description as
                    // the message.
                    if (loadListener != null) {
                        loadListener.onAdLoadFailed(adConfig, 999000, "" + ErrorUtil.describe(e));
                    }
                }
            }
        });
    }

    @Override
    public List<ZjNativeAd> getNativeAds() {
        List<ZjNativeAd> nativeAds = new ArrayList<>();
        if (nativeHandler != null) {
            // The whole handler is wrapped as one ad, so the list holds at most one entry.
            nativeAds.add(new NativeAdvancedAd(nativeHandler));
        }
        return nativeAds;
    }

    @Override
    public void showAd() {
        try {
            if (!loaded) {
                if (eventListener != null) {
                    eventListener.onAdError(adConfig, 999001, "广告尚未加载成功", true);
                }
            } else {
                View adViewGroup = nativeHandler.getAdViewGroup();
                // A missing view, or one already attached to a parent, is left alone without any
                // error; this also stops a repeated showAd from adding the view twice.
                if (adViewGroup == null || adViewGroup.getParent() != null) {
                    return;
                }
                // The container is made visible and cleared before the view is added, so it holds
                // only this ad.
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adViewGroup);
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (eventListener != null) eventListener.onAdError(adConfig, 999000, "-10_" + ErrorUtil.describe(e), true);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String errorMsg) {
        // Code 1001 is reported and recorded only when a load listener exists.
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adConfig, 1001, errorMsg);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1001, errorMsg);
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        if (loadListener != null) {
            // loaded becomes true only inside the listener check.
            loaded = true;
            loadListener.onAdLoaded(adConfig, this);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        if (eventListener != null) {
            eventListener.onAdShown(adConfig);
        }
    }

    @Override
    public void onClick(MBridgeIds ids) {
        if (eventListener != null) {
            eventListener.onAdClicked(adConfig);
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds ids) {
    }

    @Override
    public void showFullScreen(MBridgeIds ids) {
    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {
    }

    @Override
    public void onClose(MBridgeIds ids) {
        // Empties and hides the container before telling the host, then releases the handler; a
        // throwable in any step is logged and skips the steps after it.
        try {
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            if (eventListener != null) {
                eventListener.onAdClosed(adConfig);
            }
            if (nativeHandler != null) {
                nativeHandler.release();
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
    }

}
