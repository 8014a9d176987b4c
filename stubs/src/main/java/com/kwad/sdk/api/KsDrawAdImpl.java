// Stand-in for a loaded Kuaishou draw ad: the first getDrawView builds the view (later calls return the
// same view) and posts onAdShow, video start and video end; a click on it reports onAdClicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

class KsDrawAdImpl implements KsDrawAd {
    private final long posId;
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public View getDrawView(Context context) {
        if (drawView != null) {
            return drawView;
        }
        drawView = KsLoadManager.adView(context, posId);
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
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
        // Video end is posted right after start with no video played; the Kuaishou SDK reports it
        // when playback finishes.
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        });
        return drawView;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
