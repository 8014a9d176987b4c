// Stand-in for Mintegral's splash handler: preLoad() loads an ad of the unit, show() adds a view
// with its title to the container; a click on the view reports the click and dismisses the ad.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSdk;

public class MBSplashHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MBridgeIds ids;
    private final boolean canSkip;
    private final int countdown;
    private long loadTimeOut;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(Context context, String placementId, String unitId, boolean canSkip, int countdown) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId, null);
        this.canSkip = canSkip;
        this.countdown = countdown;
    }

    /**
     * The time-out is stored but never used, so a load here never times out.
     */
    public void setLoadTimeOut(long loadTimeOut) {
        this.loadTimeOut = loadTimeOut;
    }

    public void setSplashLoadListener(MBSplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setSplashShowListener(MBSplashShowListener showListener) {
        this.showListener = showListener;
    }

    // Posts onLoadSuccessed(ids, 1), or onLoadFailed(ids, message, 1).
    public void preLoad() {
        load(1, null);
    }

    public boolean isReady() {
        return ready;
    }

    // Adds the ad's view to the container and posts onShowSuccessed; without a loaded ad (or a
    // second time) posts onShowFailed.
    public void show(ViewGroup container) {
        if (!ready) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    showListener.onShowFailed(ids, "no splash ad loaded for unit " + ids.getUnitId());
                }
            });
            return;
        }
        ready = false;
        // No countdown or skip button is built and onAdTick is never called, so canSkip and
        // countdown have no effect. The ad is dismissed only by a click, while the real splash
        // also closes when its countdown ends.
        final FrameLayout adView = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("Ad " + ids.getUnitId());
        adView.addView(title);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListener.onAdClicked(ids);
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                showListener.onDismiss(ids, 1);
            }
        });
        container.addView(adView);
        main.post(new Runnable() {
            @Override
            public void run() {
                showListener.onShowSuccessed(ids);
            }
        });
    }

    // Posts onLoadSuccessed(ids, 2) and then shows as show(container) does, or posts onLoadFailed(ids, message, 2).
    public void loadAndShow(ViewGroup container) {
        load(2, container);
    }

    private void load(final int requestType, final ViewGroup container) {
        final String error = MBridgeSdk.loadError(ids.getUnitId());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    loadListener.onLoadFailed(ids, error, requestType);
                    return;
                }
                ready = true;
                loadListener.onLoadSuccessed(ids, requestType);
                if (container != null) {
                    show(container);
                }
            }
        });
    }
}
