// Stand-in for a loaded Kuaishou interstitial: the first show posts onAdShow, video start, video end
// and onAdClosed; a second show posts onVideoPlayError(40003, 0).
package com.kwad.sdk.api;

import android.app.Activity;

class KsInterstitialAdImpl implements KsInterstitialAd {
    private final long posId;
    private AdInteractionListener listener;
    private boolean shown;

    KsInterstitialAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            KsLoadManager.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayError(KsRewardVideoAdImpl.ERROR_ALREADY_SHOWN, 0);
                    }
                }
            });
            return;
        }
        shown = true;
        // Nothing is displayed and the config is ignored; show, video start, end and close are
        // posted at once, whereas the Kuaishou SDK shows the ad until the user closes it.
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }
        });
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        });
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
