/*
 * Loads a single feed ad from the com.kwad SDK and puts its view into the container when showAd is
 * called. The loaded and shown flags from the base adapter gate showAd: it needs a finished load
 * and refuses a second show. loadAd resets both flags, so a new load allows a new show. Load
 * results arrive through onFeedAdLoad or onError, and display events through the interaction
 * callbacks.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.base.ad.BaseFeedAdapter;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.util.List;

/**
 * Kuaishou feed ad adapter: loads one ad, shows it once in container, and forwards the SDK
 * callbacks to the load and event listeners.
 */
public class KsFeedAdapter extends BaseFeedAdapter implements KsFeedAd.AdInteractionListener,KsLoadManager.FeedAdListener{

    private KsFeedAd feedAd;

    public KsFeedAdapter(AdContext context, Activity activity , AdConfig adConfig, FeedAdSlot feedAdConfig, ViewGroup adContainer, FeedAdLoadListener loadListener) {
        super(context, activity, adConfig, feedAdConfig, adContainer,loadListener);
    }

    @Override
    public void loadAd() {
        // Resetting both flags first means a failed reload also blocks showAd until a new ad
        // arrives.
        loaded = false;
        shown = false;
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null){
            if (loadListener != null) loadListener.onAdLoadFailed(adConfig, 999988,"SDK初始化异常");
            return;
        }
        long posIdNum;
        try {
            posIdNum = Long.parseLong(adConfig.posId);
        } catch (NumberFormatException e) {
            if (loadListener != null) loadListener.onAdLoadFailed(adConfig, 999987, "posId解析异常");
            return;
        }
        try {
            // adNum(1) asks for one ad; the result comes back later to onFeedAdLoad or onError on
            // this object.
            loadManager.loadConfigFeedAd(new KsScene.Builder(posIdNum).adNum(1).build(),this);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (loadListener != null) loadListener.onAdLoadFailed(adConfig, 999000,"-73_"+ErrorUtil.describe(e));
        }
    }

    @Override
    public void showAd() {
        if (feedAd == null || !loaded) {
            if (eventListener != null) eventListener.onAdError(adConfig, 999001,"广告尚未加载成功",true);
            return;
        }
        // shown is set only by the SDK's onAdShow callback, so this check applies once that
        // callback has fired.
        if (shown) {
            if (eventListener != null) eventListener.onAdError(adConfig, 999002,"此条广告已经展示过，请再次请求广告后进行广告展示",true);
            return;
        }
        try {
            feedAd.setAdInteractionListener(this);
            // Sound follows feedParams.soundEnabled; the listener is attached before the view is
            // requested so no display event is missed.
            feedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().dataFlowAutoStart(true).videoSoundEnable(feedParams.soundEnabled).build());
            View view = feedAd.getFeedView(activity);
            if (view != null) {
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(view);
            } else {
                // A null view from the SDK is reported as a render failure and leaves the
                // container untouched.
                if (eventListener != null) eventListener.onAdError(adConfig,999004,"广告渲染失败",true);
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (eventListener != null) eventListener.onAdError(adConfig,999000,"-74_"+ErrorUtil.describe(e),true);
        }
    }

    @Override
    public void onAdShow() {
        if (eventListener != null) {
            eventListener.onAdShown(adConfig);
            // shown becomes true only when an event listener is set.
            shown = true;
        }
    }

    @Override
    public void onAdClicked() {
        if (eventListener != null) eventListener.onAdClicked(adConfig);
    }

    @Override
    public void onDislikeClicked() {
        // Only a container that still has children is cleared and reported closed, so a repeated
        // dislike does not report a second close.
        if (container != null && container.getChildCount() > 0) {
            try {
                container.removeAllViews();
            } catch (Throwable e) {
                ErrorUtil.log(e);
            }
            if (eventListener != null) eventListener.onAdClosed(adConfig);
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onError(int code, String msg) {
        // Load errors are reported and recorded only when a load listener exists.
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adConfig, code, msg);
            AdEventRecorder.recordEventDetail(adConfig, 4, code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> ksFeedAds) {
        // An empty list or a null first entry counts as failure 40003; any ads after the first are
        // ignored.
        if (ksFeedAds == null || ksFeedAds.size() <= 0 || ksFeedAds.get(0) == null) {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(adConfig, 40003, "ret is empty or null");
                AdEventRecorder.recordEventDetail(adConfig, 4, 40003, "ret is empty or null");
            }
            return;
        }
        if (loadListener != null) {
            // The ad is kept and marked loaded only when a load listener exists.
            feedAd = ksFeedAds.get(0);
            loaded = true;
            loadListener.onAdLoaded(adConfig, this);
        }
    }
}
