// Stand-in for Sigmob's interstitial ad: loadAd() checks SDK start and placement id; show() plays
// the loaded ad once, reporting play start, play end and close; destroy() drops it.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindInterstitialAd {
    private final Activity activity;
    private final WindInterstitialAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WindInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        destroyed = false;
        final String placementId = request.getPlacementId();
        final WindAdError error = checkLoad(placementId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (error == null) {
                    ready = true;
                }
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onInterstitialAdLoadError(error, placementId);
                } else {
                    listener.onInterstitialAdLoadSuccess(placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, Object> options) {
        final String placementId = request.getPlacementId();
        final boolean wasReady = ready;
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!wasReady) {
                    listener.onInterstitialAdPlayError(
                            new WindAdError(40003, "ad not ready for placement '" + placementId + "'"), placementId);
                    return;
                }
                // All three callbacks fire back to back in one main-thread post and nothing is
                // displayed, unlike the Sigmob SDK, which shows the ad in its own screen and
                // reports close only when the user dismisses it.
                listener.onInterstitialAdPlayStart(placementId);
                listener.onInterstitialAdPlayEnd(placementId);
                listener.onInterstitialAdClosed(placementId);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    private static WindAdError checkLoad(String placementId) {
        if (!WindAds.sharedAds().isStarted()) {
            return new WindAdError(40001, "sdk not initialised");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new WindAdError(40002, "invalid placement id '" + placementId + "'");
        }
        for (int i = 0; i < placementId.length(); i++) {
            char c = placementId.charAt(i);
            if (c < '0' || c > '9') {
                return new WindAdError(40002, "invalid placement id '" + placementId + "'");
            }
        }
        return null;
    }
}
