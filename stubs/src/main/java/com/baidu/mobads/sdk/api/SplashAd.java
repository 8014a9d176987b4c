// Stand-in for Baidu's splash ad: load() checks init and place id, show() adds a title view with a
// "skip" child to the container; a click on the view or on skip dismisses the splash.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAd {
    public final Context context;
    public final String placeId;
    public final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private String appSid;
    private boolean loaded;
    private boolean shown;
    private boolean dismissed;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.placeId = placeId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        loaded = false;
        shown = false;
        final int code = BDAdConfig.checkLoad(placeId, appSid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    listener.onAdFailed(BDAdConfig.describe(code, placeId));
                    return;
                }
                loaded = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || shown) {
            throw new IllegalStateException(shown ? "splash ad " + placeId + " already shown"
                    : "splash ad " + placeId + " not loaded");
        }
        shown = true;
        dismissed = false;
        // The ad is only a title and a "skip" text with no countdown, so it stays until clicked,
        // unlike the Baidu SDK's splash, which also closes itself when its countdown ends.
        FrameLayout adView = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("Ad " + placeId);
        adView.addView(title);
        TextView skip = new TextView(context);
        skip.setText("skip");
        skip.setTag("skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adView.addView(skip);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                dismiss();
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
