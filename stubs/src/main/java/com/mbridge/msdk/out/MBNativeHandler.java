// Stand-in for Mintegral's native handler: load() loads one campaign of the unit; a view registered
// for a campaign logs its impression, and a click on it marks the campaign clicked and reports it.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.MBridgeSdk;

import java.util.Collections;
import java.util.List;

public class MBNativeHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final String unitId;
    private NativeLoadListener listener;

    public MBNativeHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setNativeLoadListener(NativeLoadListener listener) {
        this.listener = listener;
    }

    // Posts onAdLoaded with one campaign, or onAdLoadError.
    public void load() {
        final String error = MBridgeSdk.loadError(unitId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdLoadError(error);
                    return;
                }
                listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)));
            }
        });
    }

    // Posts onLoggingImpression for the campaign; a click on the view reports onAdClick.
    public void registerView(View view, final Campaign campaign) {
        // The impression is posted as soon as the view is registered, whether or not it ever
        // appears on screen, while the real SDK logs it once the ad is displayed.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoggingImpression(campaign);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                campaign.clicked = true;
                listener.onAdClick(campaign);
            }
        });
    }

    public interface NativeLoadListener {
        void onAdLoaded(List<Campaign> campaigns);

        void onAdLoadError(String message);

        void onLoggingImpression(Campaign campaign);

        void onAdClick(Campaign campaign);
    }
}
