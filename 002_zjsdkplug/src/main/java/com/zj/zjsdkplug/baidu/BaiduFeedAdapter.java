/*
 * Wraps a Baidu native feed request in the plugin's feed-adapter contract. The constructor builds
 * a BaiduNativeManager for the configured position. loadAd asks it for feed ads with this object
 * as the callback, and onNativeLoad keeps the first response and reports success to loadListener.
 * The host then either calls showAd, which renders that response into the constructor's container
 * and forwards click, exposure and dislike events to eventListener, or calls getNativeAds to get a
 * BaiduNativeExpressAd that renders itself. Within this class, the loaded flag is cleared by each
 * loadAd, set only in onNativeLoad, and gates showAd.
 */
package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.base.ad.BaseFeedAdapter;
import com.zj.zjsdkplug.base.config.AppSidResolver;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.report.result.FeedAdLoadListener;
import com.zj.zjsdkplug.base.data.FeedAdSlot;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedAdapter extends BaseFeedAdapter implements BaiduNativeManager.FeedAdListener {
    /**
     * Read once at construction and used by showAd to pick the list the container is registered
     * in, while loadAd and the StyleParams in showAd read extras.isClickable() again each time.
     */
    private final boolean clickable;
    private BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    /**
     * Any exception while creating the manager is only logged, so nativeManager can stay null; a
     * later loadAd then throws inside its own try and reports the failure through onAdLoadFailed.
     */
    public BaiduFeedAdapter(AdContext adContext, Activity activity, AdConfig adConfig, FeedAdSlot adSlot, ViewGroup container, FeedAdLoadListener loadListener) {
        super(adContext, activity, adConfig, adSlot, container, loadListener);
        clickable = adConfig.extras.isClickable();
        try {
            nativeManager = new BaiduNativeManager(activity, adConfig.posId);
            // The app sid is set on this manager only when init_switch is exactly 1 and the
            // resolver returns a non-empty string; in every other case no sid is set here.
            if (adConfig.extras.getInt("init_switch") == 1) {
                String appSid = AppSidResolver.resolve(activity, adConfig);
                if (!TextUtils.isEmpty(appSid)) {
                    nativeManager.setAppSid(appSid);
                }
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
    }

    @Override
    public void loadAd() {
        // Cleared before each request, so showAd reports "not loaded" while a new load is pending,
        // even though the previous nativeResponse is still held.
        loaded = false;
        try {
            // The confirm policy is 2 when clickable and 3 otherwise; passing this as the
            // FeedAdListener routes results to onNativeLoad, onNativeFail or onNoAd.
            RequestParameters requestParams = new RequestParameters.Builder().downloadAppConfirmPolicy(adConfig.extras.isClickable() ? 2 : 3).build();
            nativeManager.loadFeedAd(requestParams, this);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (loadListener != null) {
                // Errors thrown at request time, including a null manager, are reported with code
                // 999000 and the message "-33_" followed by the described exception.
                loadListener.onAdLoadFailed(adConfig, 999000, "-33_" + ErrorUtil.describe(e));
            }
        }
    }

    @Override
    public void showAd() {
        try {
            // A response and the loaded flag must both be present, otherwise eventListener gets
            // error 999001 and nothing is drawn.
            if (nativeResponse != null && loaded) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                FeedNativeView baiduAdView = new FeedNativeView(activity);
                if (baiduAdView.getParent() != null) {
                    ((ViewGroup) baiduAdView.getParent()).removeView(baiduAdView);
                }
                // The cast requires the SDK response to be an XAdNativeResponse; any other type
                // throws ClassCastException, which the catch below reports as a "-34_" error.
                baiduAdView.setAdData(((XAdNativeResponse) nativeResponse));
                // The brand font is bold-italic monospace and the action button is hidden, while
                // the dialog frame, region click and download info all follow the clickable extra.
                StyleParams styleParams = new StyleParams.Builder()
                        .setBrandFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC))
                        .setShowActionButton(false)
                        .setShowDialogFrame(adConfig.extras.isClickable())
                        .setRegionClick(adConfig.extras.isClickable())
                        .setShowDownloadInfo(adConfig.extras.isClickable()).build();
                baiduAdView.changeViewLayoutParams(styleParams);
                container.addView(baiduAdView);
                ArrayList<View> clickViews = new ArrayList<>();
                ArrayList<View> creativeViews = new ArrayList<>();
                // Clickable configs register the whole container as a click view, others register
                // it as a creative view; exactly one list is non-empty.
                if (clickable) {
                    clickViews.add(container);
                } else {
                    creativeViews.add(container);
                }
                // eventListener is read when each callback fires, not when it is registered, so a
                // listener set after showAd still receives clicks and exposures; union clicks,
                // exposure failures and status changes are ignored.
                nativeResponse.registerViewForInteraction(container, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (eventListener != null) {
                            eventListener.onAdClicked(adConfig);
                        }
                    }

                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onADExposed() {
                        if (eventListener != null) {
                            eventListener.onAdShown(adConfig);
                        }
                    }

                    @Override
                    public void onADExposureFailed(int i) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                    @Override
                    public void onDislikeClick() {
                        // The container is cleared and hidden before onAdClosed, and errors here
                        // are only logged, so the close event is still sent.
                        if (container != null) {
                            try {
                                container.removeAllViews();
                                container.setVisibility(View.GONE);
                            } catch (Throwable e) {
                                ErrorUtil.log(e);
                            }
                        }
                        if (eventListener != null) {
                            eventListener.onAdClosed(adConfig);
                        }
                    }
                });
            } else if (eventListener != null) {
                eventListener.onAdError(adConfig, 999001, "广告尚未加载成功", true);
            }
        } catch (Exception e) {
            ErrorUtil.log(e);
            if (eventListener != null) {
                eventListener.onAdError(adConfig, 999000, "-34_" + ErrorUtil.describe(e), true);
            }
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        if (eventListener != null) {
            // This goes through eventListener, and the event record is also skipped when eventListener is null.
            eventListener.onAdError(adConfig, 10000, "物料缓存失败", true);
            AdEventRecorder.recordEventDetail(adConfig, 4, 10000, "物料缓存失败");
        }
    }

    @Override
    public List<ZjNativeAd> getNativeAds() {
        // Returns an empty list before any response arrives, otherwise a one-element list holding
        // a new wrapper on every call, so separate calls do not share render state.
        ArrayList<ZjNativeAd> list = new ArrayList<>();
        if (nativeResponse != null) {
            list.add(new BaiduNativeExpressAd(activity, nativeResponse, adConfig));
        }
        return list;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // Only index 0 is kept even when the SDK returns several responses; a null or empty list
        // is reported as code 10000 and recorded.
        if (list != null && list.size() > 0) {
            nativeResponse = list.get(0);
            // When loadListener is null, loaded stays false, so showAd refuses even though
            // nativeResponse is set and getNativeAds still returns it.
            if (loadListener != null) {
                loaded = true;
                loadListener.onAdLoaded(adConfig, this);
            }
        } else if (loadListener != null) {
            loadListener.onAdLoadFailed(adConfig, 10000, "adList is empty");
            AdEventRecorder.recordEventDetail(adConfig, 4, 10000, "adList is empty");
        }
    }

    @Override
    public void onNativeFail(int code, String message) {
        // The SDK's code and message are forwarded unchanged, and the event record is skipped when
        // loadListener is null.
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adConfig, code, message);
            AdEventRecorder.recordEventDetail(adConfig, 4, code, message);
        }
    }

    @Override
    public void onNoAd(int code, String message) {
        // Same handling as onNativeFail: the code and message pass through, and they are recorded
        // only with a loadListener.
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adConfig, code, message);
            AdEventRecorder.recordEventDetail(adConfig, 4, code, message);
        }
    }

    @Override
    public void onLpClosed() {

    }
}
