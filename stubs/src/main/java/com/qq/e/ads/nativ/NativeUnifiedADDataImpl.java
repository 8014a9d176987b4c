// Stand-in for the GDT SDK native ad object: fields come from the pos id; binds post event and video callbacks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADDataImpl implements NativeUnifiedADData {
    private static final int[] APP_STATUSES = {0, 1, 2, 4, 8, 16};

    public final String posId;
    public final int index;
    public NativeADEventListener eventListener;
    public NativeAdContainer boundContainer;
    public VideoOption videoOption;
    public boolean videoStarted;
    public boolean videoMuted;
    public int resumeCount;
    public boolean destroyed;

    private final Handler handler = new Handler(Looper.getMainLooper());

    NativeUnifiedADDataImpl(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    private int lastDigit() {
        return posId.charAt(posId.length() - 1) - '0';
    }

    @Override
    public String getTitle() {
        return "Ad " + posId;
    }

    @Override
    public String getDesc() {
        return "Description of ad " + posId + " #" + (index + 1);
    }

    @Override
    public int getAdPatternType() {
        return lastDigit() % 2 == 1 ? 2 : 1;
    }

    @Override
    public boolean isAppAd() {
        return lastDigit() <= 4;
    }

    @Override
    public int getAppStatus() {
        return APP_STATUSES[lastDigit() % 6];
    }

    @Override
    public int getProgress() {
        String lastTwo = posId.length() > 2 ? posId.substring(posId.length() - 2) : posId;
        return Integer.parseInt(lastTwo);
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
            List<View> clickViews) {
        boundContainer = container;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (eventListener != null) {
                                    eventListener.onADClicked();
                                }
                            }
                        });
                    }
                });
            }
        }
        // Exposure is posted as soon as the ad is bound, whether or not the container is on
        // screen, while the real SDK reports it when the ad becomes visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, final NativeADMediaListener listener) {
        this.videoOption = videoOption;
        if (mediaView != null) {
            TextView videoView = new TextView(mediaView.getContext());
            videoView.setText("Video of " + getTitle());
            mediaView.addView(videoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (listener == null) {
            return;
        }
        // These four callbacks are posted together right after binding, whatever the VideoOption
        // says. onVideoLoaded and onVideoCompleted are never sent here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoInit();
                listener.onVideoLoading();
                listener.onVideoReady();
                listener.onVideoStart();
            }
        });
    }

    @Override
    public void startVideo() {
        videoStarted = true;
    }

    @Override
    public void setVideoMute(boolean mute) {
        videoMuted = mute;
    }

    @Override
    public void resume() {
        resumeCount++;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
