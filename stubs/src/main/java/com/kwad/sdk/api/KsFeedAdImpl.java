// Stand-in for a loaded Kuaishou feed ad: getFeedView builds the title view with a "dislike" child and
// posts onAdShow; a click on the view reports onAdClicked, on "dislike" onDislikeClicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class KsFeedAdImpl implements KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;
    private KsAdVideoPlayConfig videoPlayConfig;

    KsFeedAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        this.videoPlayConfig = config;
    }

    @Override
    public View getFeedView(Context context) {
        // The stored play config is never applied, so its sound and mobile-data autoplay switches
        // change nothing here, unlike in the Kuaishou SDK.
        LinearLayout root = KsLoadManager.adView(context, posId);
        TextView dislike = new TextView(context);
        dislike.setText("dislike");
        root.addView(dislike);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDislikeClicked();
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
        return root;
    }
}
