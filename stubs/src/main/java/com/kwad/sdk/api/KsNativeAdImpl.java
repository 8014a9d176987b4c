// Stand-in for a loaded Kuaishou native ad: video when the posId is odd, image when even; registering
// views posts onAdShow and makes clicks report onAdClicked; getVideoView posts video start then complete.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class KsNativeAdImpl implements KsNativeAd {
    private final long posId;
    private VideoPlayListener videoPlayListener;

    KsNativeAdImpl(long posId) {
        this.posId = posId;
    }

    @Override
    public String getAppName() {
        return "Ad " + posId;
    }

    @Override
    public String getAdDescription() {
        return "Description of ad " + posId;
    }

    @Override
    public int getMaterialType() {
        return posId % 2 == 1 ? 1 : 2;
    }

    @Override
    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("https://ads.example/ks/" + posId + ".png"));
    }

    @Override
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        // The returned view is only the title layout, and the config is ignored. Start and
        // complete are posted one after the other with nothing played between them. The real SDK's
        // video view plays the ad video and reports these events as playback runs.
        View view = KsLoadManager.adView(context, posId);
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayStart();
                }
            }
        });
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayComplete();
                }
            }
        });
        return view;
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViewMap,
            final AdInteractionListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, KsNativeAdImpl.this);
                }
            }
        };
        if (container != null) {
            container.setOnClickListener(click);
        }
        if (clickViewMap != null) {
            for (View view : clickViewMap.keySet()) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(KsNativeAdImpl.this);
                }
            }
        });
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }
}
