// Stand-in for Mintegral's new interstitial handler: load() loads an ad of the unit, show() reports
// the show, the video's completion and the close.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSdk;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private int muteMode;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId, null);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteMode) {
        this.muteMode = muteMode;
    }

    // Posts onLoadCampaignSuccess then onResourceLoadSuccess, or onResourceLoadFail.
    public void load() {
        ready = false;
        final String error = MBridgeSdk.loadError(ids.getUnitId());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onResourceLoadFail(ids, error);
                    return;
                }
                ready = true;
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    // Posts onAdShow, onVideoComplete, onAdClose; without a loaded ad (or a second time) posts onShowFail.
    public void show() {
        final boolean loaded = ready;
        ready = false;
        // Nothing is displayed here, and the mute mode set by playVideoMute is ignored. Show,
        // completion and close are posted together. The real handler plays the interstitial on its
        // own screen and reports each event as it happens.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onShowFail(ids, "no interstitial ad loaded for unit " + ids.getUnitId());
                    return;
                }
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}
