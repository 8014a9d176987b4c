// Stand-in for Sigmob's splash ad: loadAdOnly() checks SDK start and placement id and builds a
// title view; showAd() adds it to the container; a click on it reports click then close.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {
    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FrameLayout adView;
    private boolean shown;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        adView = null;
        shown = false;
        final String placementId = request.getPlacementId();
        final WindAdError error = checkLoad(placementId);
        if (error != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdFailToLoad(error, placementId);
                }
            });
            return;
        }
        adView = buildView(placementId);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdSuccessLoad();
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (adView == null) {
            throw new IllegalStateException("splash ad not loaded");
        }
        if (shown) {
            throw new IllegalStateException("splash ad already shown");
        }
        shown = true;
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdSuccessPresent();
            }
        });
    }

    private FrameLayout buildView(String placementId) {
        final FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("Ad " + placementId);
        root.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // No countdown or skip control is built, so here the ad closes only through a click, and
        // onSplashClosed always follows onSplashAdClicked. The real splash also closes by itself
        // when its countdown ends.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClicked();
                if (!request.isDisableAutoHideAd() && root.getParent() instanceof ViewGroup) {
                    ((ViewGroup) root.getParent()).removeView(root);
                }
                listener.onSplashClosed();
            }
        });
        return root;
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
