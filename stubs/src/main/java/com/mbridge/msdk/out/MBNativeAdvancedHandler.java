// Stand-in for Mintegral's advanced native handler: load() loads an ad of the unit,
// getAdViewGroup() gives its view (title and a close view); clicks on it report click and close.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSdk;

public class MBNativeAdvancedHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private int width;
    private int height;
    private MBMultiStateEnum closeButtonState;
    private int playMuteState;
    private int loopPlay;
    private boolean loaded;
    private ViewGroup adView;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId, null);
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum closeButtonState) {
        this.closeButtonState = closeButtonState;
    }

    public void setPlayMuteState(int playMuteState) {
        this.playMuteState = playMuteState;
    }

    public void autoLoopPlay(int loopPlay) {
        this.loopPlay = loopPlay;
    }

    // Posts onLoadSuccessed, or onLoadFailed.
    public void load() {
        final String error = MBridgeSdk.loadError(ids.getUnitId());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onLoadFailed(ids, error);
                    return;
                }
                loaded = true;
                listener.onLoadSuccessed(ids);
            }
        });
    }

    // Null before a load succeeded; else the same view each call, built on the first call, which
    // also posts onLogImpression. A click on the view posts onClick, one on its close view onClose.
    public ViewGroup getAdViewGroup() {
        if (!loaded) {
            return null;
        }
        if (adView == null) {
            adView = buildView();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLogImpression(ids);
                }
            });
        }
        return adView;
    }

    // Removes the view from its parent and drops it; getAdViewGroup() returns null until the next load.
    public void release() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        loaded = false;
    }

    /**
     * The view holds only a title and the close text. The mute and loop settings are stored but
     * never read, whereas the real handler renders the ad's media.
     */
    private ViewGroup buildView() {
        FrameLayout view = new FrameLayout(context);
        if (width > 0 && height > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        TextView title = new TextView(context);
        title.setText("Ad " + ids.getUnitId());
        view.addView(title);
        TextView close = new TextView(context);
        close.setText("X");
        close.setContentDescription("close");
        close.setVisibility(closeButtonState == MBMultiStateEnum.positive ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose(ids);
                    }
                });
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick(ids);
                    }
                });
            }
        });
        return view;
    }
}
