// Stand-in for a loaded Kuaishou splash ad: its view shows the title and a "skip" control; getView
// posts onAdShowStart, a click on the view reports onAdClicked, on "skip" onSkippedAd then onAdShowEnd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class KsSplashScreenAdImpl implements KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAdImpl(long posId) {
        this.posId = posId;
    }

    /**
     * In this stub onAdShowEnd comes only after a tap on skip. The real splash also ends by itself
     * when its countdown runs out.
     */
    @Override
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        LinearLayout root = KsLoadManager.adView(context, posId);
        TextView skip = new TextView(context);
        skip.setText("skip");
        root.addView(skip);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkippedAd();
                    listener.onAdShowEnd();
                }
            }
        });
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShowStart();
                }
            }
        });
        return root;
    }
}
