/*
 * Contract for a loaded express ad. It reports through two nested listener types: interaction and
 * render results through one, video playback through the other. The app either renders into its
 * own container, or renders without one and takes the view from onRenderSuccess or
 * getExpressAdView. Lifecycle is passed on through onResume and onDestroy.
 */
package com.zj.zjsdk.ad.express;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * A loaded express ad the app renders: into a container, or on its own and then taken from
 * onRenderSuccess.
 */
public interface ZjExpressFeedFullVideoAd {

    interface FeedFullVideoAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /**
         * Gives the rendered view together with its width and height as floats.
         */
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);

        void onZjAdClose();
    }

    interface FeedVideoPlayListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(ZjAdError error);
    }

    View getExpressAdView();

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void render(ViewGroup container);

    void render();

    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    void onResume();

    void onDestroy();
}
