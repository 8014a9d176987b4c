// Stand-in for a loaded Kuaishou full screen video: the first show posts video start, video end and
// page dismiss; a second show posts onVideoPlayError(40003, 0).
package com.kwad.sdk.api;

import android.app.Activity;

class KsFullScreenVideoAdImpl implements KsFullScreenVideoAd {
    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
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
        // No screen opens and the config is ignored; start, end and dismiss are posted at once,
        // whereas the Kuaishou SDK plays the video in its own activity.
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
                    listener.onPageDismiss();
                }
            }
        });
    }
}
