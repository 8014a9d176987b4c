/*
 * Wraps a Mintegral advanced native handler as a ZjNativeAd. render moves the handler's ad view
 * into the app's container and reports success or failure to the interaction listener. The other
 * ZjNativeAd hooks are empty, so video play, resume and click signals are not passed on.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.util.ErrorUtil;

/**
 * A loaded Mintegral advanced native ad handed to the app as a ZjNativeAd: render puts the
 * handler's ad view into the app's container.
 */
public class NativeAdvancedAd implements ZjNativeAd {
    private final MBNativeAdvancedHandler nativeHandler;
    /**
     * Set through setExpressInteractionListener; render reports nothing while it is null.
     */
    private FeedFullVideoAdInteractionListener listener;

    public NativeAdvancedAd(MBNativeAdvancedHandler nativeHandler) {
        this.nativeHandler = nativeHandler;
    }

    @Override
    public View getExpressAdView() {
        return nativeHandler.getAdViewGroup();
    }

    @Override
    public void render(ViewGroup containerView) {
        // Read outside the try so that the catch can pass the view, possibly null, to
        // onRenderFail.
        View adView = nativeHandler.getAdViewGroup();
        try {
            if (adView == null) {
                // A missing view fails with code 999001 and a null view.
                if (listener != null) listener.onRenderFail(null, new ZjAdError(999001, "广告尚未加载成功"));
                return;
            }
            // An Android view can have only one parent, so the ad view is detached from any
            // earlier container first, and rendering twice moves it.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Clearing the container removes its earlier children, and it is made visible before
            // the ad is added.
            containerView.removeAllViews();
            containerView.setVisibility(View.VISIBLE);
            containerView.addView(adView);
            // Width and height are read right after addView, before a layout pass, so they can be
            // 0.
            if (listener != null) listener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (listener != null) listener.onRenderFail(adView, new ZjAdError(999000, "-11_" + ErrorUtil.describe(e)));
        }
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
    }

    @Override
    public void onResume() {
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
}
