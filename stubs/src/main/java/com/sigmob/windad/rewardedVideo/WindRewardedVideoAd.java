// Stand-in for Sigmob's reward video ad: loadAd() checks SDK start and placement id; show() plays
// the loaded ad once, reporting play start, play end and a completed-reward close.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindRewardedVideoAd {
    private final Activity activity;
    private final WindRewardAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        final String placementId = request.getPlacementId();
        final WindAdError error = checkLoad(placementId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    ready = true;
                }
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onVideoAdLoadError(error, placementId);
                } else {
                    listener.onVideoAdLoadSuccess(placementId);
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
                    listener.onVideoAdPlayError(
                            new WindAdError(40003, "ad not ready for placement '" + placementId + "'"), placementId);
                    return;
                }
                // Start, end and a completed-reward close fire back to back with nothing
                // displayed, so the reward info here is always complete; the Sigmob SDK shows the
                // video on screen and closes only when the user leaves it.
                listener.onVideoAdPlayStart(placementId);
                listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
            }
        });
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
