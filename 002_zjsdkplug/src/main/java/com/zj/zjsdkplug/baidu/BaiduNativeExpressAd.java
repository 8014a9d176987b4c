/*
 * Exposes one Baidu NativeResponse as a ZjNativeAd that draws itself into a container supplied by
 * the caller. render creates and styles a single FeedNativeView on first use, moves it into the
 * given container, and registers that container for interaction. It also wires click, exposure,
 * exposure-failure and dislike events to the listener from setExpressInteractionListener. The
 * callbacks read that listener when they fire, so events that arrive while it is null are dropped.
 * getExpressAdView returns null until render has created the view.
 */
package com.zj.zjsdkplug.baidu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.util.ArrayList;

public class BaiduNativeExpressAd implements ZjNativeAd {
    private final Context context;
    private final AdConfig adConfig;
    /**
     * Created on the first render and reused by later renders, so the ad data is bound and styled
     * only once.
     */
    private FeedNativeView nativeView;
    /**
     * Holds the container from the latest render; the dislike handler clears this field's view, so
     * after rendering into a second container, a dislike hides the newer one.
     */
    private ViewGroup container;
    private final NativeResponse nativeResponse;
    private FeedFullVideoAdInteractionListener listener;

    public BaiduNativeExpressAd(Context context, NativeResponse nativeResponse, AdConfig adConfig) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.adConfig = adConfig;
    }

    @Override
    public View getExpressAdView() {
        return nativeView;
    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdError(ZjAdError adError) {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void render(ViewGroup containerView) {
        this.container = containerView;
        try {
            containerView.setVisibility(View.VISIBLE);
            containerView.removeAllViews();
            boolean isClick = adConfig.extras.isClickable();
            // Later renders skip this block and reuse the existing view with its original style.
            if (nativeView == null) {
                nativeView = new FeedNativeView(context);
                nativeView.setAdData(((XAdNativeResponse) nativeResponse));
                StyleParams styleParams = new StyleParams.Builder()
                        .setBrandFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC))
                        .setShowActionButton(false)
                        .setShowDialogFrame(isClick)
                        .setRegionClick(isClick)
                        .setShowDownloadInfo(isClick).build();
                nativeView.changeViewLayoutParams(styleParams);
            }
            // A View can have only one parent, and addView on a view that is already attached
            // throws IllegalStateException, so a reused view is detached from its previous
            // container first.
            if (nativeView.getParent() != null) {
                ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            }
            containerView.addView(nativeView);
            ArrayList<View> clickViews = new ArrayList<>();
            ArrayList<View> creativeViews = new ArrayList<>();
            // As in the feed adapter, the container becomes a click view when clickable and a
            // creative view otherwise.
            if (isClick) {
                clickViews.add(containerView);
            } else {
                creativeViews.add(containerView);
            }
            // Registration and the dislike listener are renewed on every render, so the most
            // recent container is the one tracked.
            nativeResponse.registerViewForInteraction(containerView, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    if (listener != null) {
                        listener.onAdClicked(nativeView, 0);
                    }
                }

                @Override
                public void onAdUnionClick() {

                }

                // Render success is reported at exposure time, immediately followed by onAdShow;
                // both pass zero for their numeric arguments.
                @Override
                public void onADExposed() {
                    if (listener != null) {
                        listener.onRenderSuccess(nativeView, 0, 0);
                        listener.onAdShow(nativeView, 0);
                    }
                }

                // The SDK's reason becomes the ZjAdError code, and the event is recorded only when
                // a listener is set.
                @Override
                public void onADExposureFailed(int reason) {
                    if (listener != null) {
                        listener.onRenderFail(nativeView, new ZjAdError(reason, "onADExposureFailed"));
                        AdEventRecorder.recordEventDetail(adConfig, 4, reason, "onADExposureFailed");
                    }
                }

                @Override
                public void onADStatusChanged() {

                }
            });
            ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                @Override
                public void onDislikeClick() {
                    // Clears and hides the container, logging any error so that onZjAdClose still
                    // fires.
                    if (container != null) {
                        try {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            ErrorUtil.log(e);
                        }
                    }
                    if (listener != null) {
                        listener.onZjAdClose();
                    }
                }
            });
        } catch (Exception e) {
            // nativeView may still be null here if the failure happened before it was created; the
            // error uses code 999000 with the "-34_" prefix.
            ErrorUtil.log(e);
            if (listener != null) {
                listener.onRenderFail(nativeView, new ZjAdError(999000, "-34_" + ErrorUtil.describe(e)));
            }
        }
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }
}
