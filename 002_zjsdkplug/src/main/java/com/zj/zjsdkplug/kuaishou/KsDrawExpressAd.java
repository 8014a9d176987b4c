/*
 * Adapts one kwad draw ad to the ZjExpressFeedFullVideoAd interface. It holds the SDK ad and a
 * weak reference to the context, asks the SDK for the ad view on demand, and places that view into
 * a caller's container. Setting an interaction listener also registers this object as the SDK ad's
 * interaction listener. SDK play, show and click events then arrive here and are forwarded to
 * whichever interaction or play listener is set. Events arriving while the matching listener is
 * unset are dropped.
 */
package com.zj.zjsdkplug.kuaishou;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.lang.ref.WeakReference;

/**
 * 快手Draw视频模板广告
 */

public class KsDrawExpressAd implements KsDrawAd.AdInteractionListener, ZjExpressFeedFullVideoAd {
    KsDrawAd drawAd;
    /**
     * Held weakly so the wrapper does not keep the activity alive. Once the context is collected,
     * getContext returns null and that null is what the SDK view call receives.
     */
    protected WeakReference<Context> contextRef;
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener playListener;

    public KsDrawExpressAd(Context context, KsDrawAd drawAd) {
        this.drawAd = drawAd;
        this.contextRef = new WeakReference<>(context);
    }


    private KsDrawAd getDrawAd() {
        if (drawAd != null) {
            return drawAd;
        }
        return null;
    }

    protected Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        } else {
            return null;
        }
    }

    @Override
    public View getExpressAdView() {
        if (getDrawAd() != null) {
            try {
                // The SDK is asked for the view on every call, including calls from render,
                // onAdClicked and onAdShow. Any throwable is logged and yields null.
                return getDrawAd().getDrawView(getContext());

            } catch (Throwable throwable) {
                ErrorUtil.log(throwable);
            }
        }
        return null;
    }

    @Override  //绑定交互
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;


        if (getDrawAd() != null) {
            // Registration with the SDK happens here rather than in the constructor, so SDK events
            // only start arriving once a listener has been set.
            getDrawAd().setAdInteractionListener(this);
        }

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void render(ViewGroup container) {
        if (container != null) {
            try {
                // Existing children are cleared so the container shows only this ad. A failure
                // here is logged and the add is still attempted.
                container.removeAllViews();
            } catch (Throwable throwable) {
                ErrorUtil.log(throwable);
            }
            try {
                // If getExpressAdView returned null, addView throws. The failure is then reported
                // through onRenderFail with a null view.
                container.addView(getExpressAdView());
            } catch (Throwable throwable) {
                ErrorUtil.log(throwable);
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, new ZjAdError(999000, "-78_" + ErrorUtil.describe(throwable)));
                }
            }

        } else {
            // A missing container is reported as a render failure rather than ignored.
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(1000, "container == null"));
            }
        }
    }

    @Override
    public void render() {
        //传入固定的竖屏尺寸 1080x1920
        if (interactionListener != null) {
            // The view is handed over without being attached anywhere, so placing it is up to the
            // listener. It can be null if the SDK view call failed.
            interactionListener.onRenderSuccess(getExpressAdView(), 1080, 1920);
        }
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener playListener) {
        // Only stored here. Play events are forwarded to it from the SDK callbacks below, so
        // events that happen before it is set are not replayed.
        this.playListener = playListener;
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onVideoPlayStart() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayStart");
        //视频播放开始时回调
        if (playListener != null) {
            playListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPlayPause() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayPause");
        //视频播放暂停时回调
        if (playListener != null) {
            playListener.onVideoPause();
        }
    }

    @Override
    public void onVideoPlayResume() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayResume");
        //视频播放恢复时回调
        if (playListener != null) {
            playListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayEnd");
        //视频播放结束时回调
        if (playListener != null) {
            playListener.onVideoCompleted();
        }
    }

    @Override
    public void onVideoPlayError() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayStart");
        //视频播放出错回调
        if (playListener != null) {
            // The SDK callback carries no detail, so a fixed code and message are passed on.
            playListener.onVideoError(new ZjAdError(1000, "ksPlayError"));
        }
    }

    @Override
    public void onAdClicked() {
        //广告点击时回调
        if (interactionListener != null) {
            // The position argument is always 0. The view passed comes from a fresh
            // getExpressAdView call.
            interactionListener.onAdClicked(getExpressAdView(), 0);
        }
    }

    @Override
    public void onAdShow() {
        //广告展示时回调
        if (interactionListener != null) {
            interactionListener.onAdShow(getExpressAdView(), 0);
        }
    }


}
