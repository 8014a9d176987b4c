/*
 * Adapts one Kuaishou native ad to ZjNativeAdDataAdapter. Text getters read straight from the
 * KsNativeAd, and image getters filter its image list. Fields that are not mapped return 0, an
 * empty string or false. bindAdToView registers the app's views and forwards shows and clicks to
 * the listener given to setNativeAdEventListener. bindMediaView puts the Kuaishou video into the
 * app's media view and forwards playback events to a media listener.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Kuaishou native ad behind ZjNativeAdData: its texts and image, the app's views registered for
 * clicks, and its video in the app's media view.
 */
public class KsNativeAdWrapper implements ZjNativeAdDataAdapter {
    private final KsNativeAd ad;
    private final boolean soundEnabled;
    /**
     * Null until setNativeAdEventListener is called. It is read only when a callback fires, so it
     * may be set before or after binding, and events that arrive while it is null are dropped.
     */
    private ZjNativeAdEventListener eventListener;

    public KsNativeAdWrapper(KsNativeAd ad, boolean soundEnabled) {
        this.ad = ad;
        this.soundEnabled = soundEnabled;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        // Every click view maps to the same value 1. A null list registers no views, and a view
        // listed twice is registered once.
        Map<View, Integer> views = new HashMap<>();
        if (clickViews != null) {
            for (View v : clickViews) {
                views.put(v, 1);
            }
        }
        // The context is cast to Activity, so binding from a non-Activity context throws
        // ClassCastException here, and nothing in this method catches it.
        ad.registerViewForInteraction((Activity) context, container.getContainer(), views, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd nativeAd) {
                if (eventListener != null) eventListener.onAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd nativeAd) {
                if (eventListener != null) eventListener.onAdExposed();
            }

            // Download tip dialog events are ignored, and handleDownloadDialog returns false
            // without using the given click listener.
            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, final ZjNativeAdMediaListener listener) {
        try {
            // Only start, completion and error reach the media listener; ready, pause and resume
            // are ignored.
            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayReady() {
                }

                @Override
                public void onVideoPlayStart() {
                    if (listener != null) listener.onVideoStart();
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayComplete() {
                    if (listener != null) listener.onVideoCompleted();
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    // Kuaishou's what value becomes the error code and extra, as text, becomes the
                    // message: what 1 with extra -2 gives ZjAdError(1, "-2").
                    if (listener != null) listener.onVideoError(new ZjAdError(what, String.valueOf(extra)));
                }
            });
            // The sound flag given at construction decides whether the video plays with sound.
            View video = ad.getVideoView(mediaView.getContext(), new KsAdVideoPlayConfig.Builder().videoSoundEnable(soundEnabled).build());
            // When no video view comes back, the media view is left as it was. Otherwise its old
            // children are removed first, so only this video fills it.
            if (video != null) {
                mediaView.getContainer().removeAllViews();
                mediaView.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (listener != null) listener.onVideoError(new ZjAdError(999000, ErrorUtil.describe(e)));
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getAdLogoResId() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        // The Kuaishou material type is passed through unchanged.
        return ad.getMaterialType();
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getDesc() {
        // The description comes straight from Kuaishou, and getTitle likewise returns the app
        // name.
        return ad.getAdDescription();
    }

    @Override
    public long getDownloadCount() {
        return 0;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImgList() {
        // Null and invalid images are skipped, so the list can be shorter than Kuaishou's or
        // empty, but it is never null.
        List<String> urls = new ArrayList<>();
        if (ad.getImageList() != null) {
            for (KsImage image : ad.getImageList()) {
                if (image != null && image.isValid()) {
                    urls.add(image.getImageUrl());
                }
            }
        }
        return urls;
    }

    @Override
    public String getImgUrl() {
        // Returns the first valid image URL, or an empty string when there is none; the list is
        // rebuilt on every call.
        List<String> urls = getImgList();
        return urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public String getTitle() {
        return ad.getAppName();
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        this.eventListener = listener;
    }
}
