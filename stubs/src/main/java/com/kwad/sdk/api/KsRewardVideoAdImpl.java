// Stand-in for a loaded Kuaishou reward video: the first show posts video start, video end, reward and
// page dismiss; a second show posts onVideoPlayError(40003, 0).
package com.kwad.sdk.api;

import android.app.Activity;

class KsRewardVideoAdImpl implements KsRewardVideoAd {
    static final int ERROR_ALREADY_SHOWN = 40003;

    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }

    @Override
    public int getECPM() {
        // Here the eCPM is only posId % 1000, so posId 123456 gives 456. The real SDK reports the
        // price its server set for the ad.
        return (int) (posId % 1000);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is displayed in this stub: activity and config are ignored, and the whole event
     * sequence is posted at once. The real SDK opens its own full-screen player and reports these
     * events as the video plays.
     */
    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            KsLoadManager.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayError(ERROR_ALREADY_SHOWN, 0);
                    }
                }
            });
            return;
        }
        shown = true;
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
                    listener.onRewardVerify();
                }
            }
        });
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPageDismiss();
                }
            }
        });
    }
}
