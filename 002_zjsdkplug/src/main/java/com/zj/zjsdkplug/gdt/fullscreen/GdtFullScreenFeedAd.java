/*
 * Builds a full-screen view for one unified native ad from the com.qq.e SDK and relays the SDK's
 * callbacks to listeners supplied by the caller. A render call runs initViews, which inflates the
 * layout and fills the public view fields. It then runs bindAdData, which fills the texts,
 * switches between poster and media view by pattern type, binds the ad with the download button as
 * its click view, attaches listeners in bindVideoAd, starts the video and sets the button label.
 * The ad and activity are held through weak references. Both listeners must be set before render
 * for its failures and early events to reach them. Each stage reports its own failure through
 * onRenderFail with a distinct message prefix.
 */
package com.zj.zjsdkplug.gdt.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GdtFullScreenFeedAd implements ZjExpressFeedFullVideoAd {

    private static final String logTag = "test";
    /**
     * Held weakly so this wrapper does not keep the ad or activity alive; every use goes through
     * getAd or getActivity, which return null once the object has been collected.
     */
    WeakReference<NativeUnifiedADData> adRef;
    WeakReference<Activity> activityRef;
    /**
     * Both listeners are read when each callback fires rather than copied at render time, so
     * setting one late only misses events that already happened.
     */
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    private final AdConfig adReportInfo;
    /**
     * Applied twice for video ads: as the autoplay-muted option and through setVideoMute after the
     * media view is bound.
     */
    private final boolean muted;

    /**
     * Replaced on every initViews call, so each render inflates a fresh view; it is set to null
     * when inflation fails.
     */
    View rootView;

    /**
     * Filled by initViews from the inflated layout and read by bindAdData and the SDK listeners,
     * so they stay null until the first render.
     */
    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    public NativeAdContainer adContainer;

    public GdtFullScreenFeedAd(Activity activity, NativeUnifiedADData ad, AdConfig adReportInfo, boolean muted) {
        adRef = new WeakReference<>(ad);
        activityRef = new WeakReference<>(activity);
        this.adReportInfo = adReportInfo;
        this.muted = muted;
    }

    protected NativeUnifiedADData getAd() {
        return adRef != null ? adRef.get() : null;
    }

    protected Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public void render(ViewGroup container) {
        try {
            initViews();
            bindAdData(getAd());
            if (container != null) {
                container.removeAllViews();
                container.addView(rootView);
            }
            // Passes the fixed values 1080 and 1920 whatever the container's real size is.
            if (interactionListener != null) interactionListener.onRenderSuccess(rootView,1080,1920);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            // The -58-4_ prefix marks a failure in this overload; the no-argument render uses
            // -58_.
            if (interactionListener != null) interactionListener.onRenderFail(null, new ZjAdError(999000,"-58-4_"+ErrorUtil.describe(e)));
        }
    }

    @Override
    public void render() {
        try {
            initViews();
            bindAdData(getAd());
            if (interactionListener != null && rootView != null) interactionListener.onRenderSuccess(rootView,1080,1920);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (interactionListener != null) interactionListener.onRenderFail(null, new ZjAdError(999000,"-58_"+ErrorUtil.describe(e)));
        }
    }

    /**
     * 是否可以中断视频播放来展示广告
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Does nothing once the ad has been collected; an error thrown by the SDK's destroy is
        // logged and not rethrown.
        if (getAd()!=null) {
            try {
                getAd().destroy();
            } catch (Throwable e) {
                ErrorUtil.log(e);
            }
        }
    }

    @Override
    public void onResume() {
        // Forwards resume to the SDK only while the ad is still reachable; errors are logged.
        if (getAd()!=null) {
            try {
                getAd().resume();
            } catch (Throwable e) {
                ErrorUtil.log(e);
            }
        }
    }

    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /**
     * LayoutInflater.from needs a live activity; a collected one makes inflation throw, which is
     * reported with the -58-1 prefix.
     */
    private void initViews() {
        try {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen, null);
            mediaView = rootView.findViewById(R.id.zj_gdt_media_view);
            adInfoContainer = rootView.findViewById(R.id.zj_ad_info_container);
            logoImage = rootView.findViewById(R.id.zj_img_logo);
            posterImage = rootView.findViewById(R.id.zj_img_poster);
            titleText = rootView.findViewById(R.id.zj_text_title);
            descText = rootView.findViewById(R.id.zj_text_desc);
            downloadButton = rootView.findViewById(R.id.zj_btn_download);
            adContainer = rootView.findViewById(R.id.zj_native_ad_container);
        } catch (Throwable e) {
            ErrorUtil.log(e);
            // Clearing rootView lets the no-argument render skip its success callback after this
            // failure.
            rootView = null;
            if (interactionListener != null) interactionListener.onRenderFail(null, new ZjAdError(999000,"-58-1_"+ErrorUtil.describe(e)));
        }
    }

    /**
     * A null ad skips every step, so nothing is bound or started and render still goes on to its
     * success check.
     */
    private void bindAdData(final NativeUnifiedADData ad) {
        try {
            if (ad != null) {
                titleText.setText(ad.getTitle());
                descText.setText(ad.getDesc());
                List<View> clickViews = new ArrayList<>();
                // Only the download button is registered as a click view; the texts and poster are
                // not passed to bindAdToView.
                clickViews.add(downloadButton);

                Log.d(logTag,"ad.getAdPatternType() "+ad.getAdPatternType());
                //展示视频
                if (ad.getAdPatternType() == 2) {
                    // Video pattern: the poster keeps its space but is hidden (INVISIBLE), and the
                    // info bar is transparent and GONE until onVideoStart makes it visible.
                    posterImage.setVisibility(View.INVISIBLE);
                    mediaView.setVisibility(View.VISIBLE);
                    adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
                    adInfoContainer.setVisibility(View.GONE);
                }
                //展示图片
                else {
                    // Other patterns show the poster and keep the info bar visible on an opaque
                    // grey background while the media view is hidden.
                    posterImage.setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.INVISIBLE);
                    adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
                    adInfoContainer.setVisibility(View.VISIBLE);
                }
                try {
                    // A failed bind is reported with -58-2 but does not stop the steps below, so
                    // listeners are still attached and startVideo still runs.
                    ad.bindAdToView(getActivity(), adContainer, null, clickViews);
                } catch (Throwable e) {
                    ErrorUtil.log(e);
                    if (interactionListener != null) interactionListener.onRenderFail(null, new ZjAdError(999000,"-58-2_"+ErrorUtil.describe(e)));
                }
                bindVideoAd(ad);
                // Called for every pattern type, not only for video ads.
                ad.startVideo();
                // Sets the first label; onADStatusChanged refreshes it whenever the SDK reports a
                // status change.
                updateButtonText(downloadButton, ad);
            }
        }catch (Throwable e){
            ErrorUtil.log(e);
            if (interactionListener != null) interactionListener.onRenderFail(null, new ZjAdError(999000,"-58-3_"+ErrorUtil.describe(e)));
        }
    }

    /**
     * Sets the event listener for every ad and binds the media view only for pattern type 2. A
     * caught error is reported through onRenderFail at the end.
     */
    private void bindVideoAd(final NativeUnifiedADData ad) {
        // Filled only by a caught error. The video branch returns early on success, and a
        // non-video ad falls through with it still null, so onRenderFail at the end fires only
        // after an exception.
        String msgSuffix = null;
        if (ad != null) {
            try {
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Log.d(logTag, "onADExposed: " + ad.getTitle());
                        // Video ads report their show from onVideoLoading.
                        if (interactionListener != null && ad.getAdPatternType() != 2) {
                            interactionListener.onAdShow(rootView, ad.getAdPatternType());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(logTag, "onADClicked: " + ad.getTitle());
                        if (interactionListener != null) {
                            // The media view is reported as the clicked view for every pattern
                            // type, including image ads.
                            interactionListener.onAdClicked(mediaView, ad.getAdPatternType());
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                        Log.d(logTag, "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                        if (interactionListener != null) {
                            // The SDK's own code and message are passed through; the event is
                            // recorded only when an interaction listener is set.
                            interactionListener.onRenderFail(rootView, new ZjAdError(adError.getErrorCode(),adError.getErrorMsg()));
                            AdEventRecorder.recordEventDetail(adReportInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        // Keeps the download button label in step with the app status the SDK
                        // reports.
                        updateButtonText(downloadButton, ad);
                    }
                });
                // 2: video ad
                if (ad.getAdPatternType() == 2) {
                    VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
                    videoOptionBuilder.setAutoPlayPolicy(1);
                    // Autoplay muting follows the constructor flag, while the detail page always
                    // plays with sound.
                    videoOptionBuilder.setAutoPlayMuted(muted);
                    videoOptionBuilder.setDetailPageMuted(false);
                    videoOptionBuilder.setNeedCoverImage(true);
                    videoOptionBuilder.setNeedProgressBar(true);
                    videoOptionBuilder.setEnableDetailPage(true);
                    videoOptionBuilder.setEnableUserControl(true);
                    VideoOption videoOption = videoOptionBuilder.build();
                    ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Log.d(logTag, "onVideoInit: ");
                        }

                        @Override
                        public void onVideoLoading() {
                            // Video-pattern ads report their show from here; image ads from
                            // onADExposed.
                            if (interactionListener != null){
                                interactionListener.onAdShow(rootView,ad.getAdPatternType());
                            }
                            Log.d(logTag, "onVideoLoading: ");
                        }

                        @Override
                        public void onVideoReady() {
                            Log.d(logTag, "onVideoReady ");
                        }

                        @Override
                        public void onVideoStart() {
                            Log.d(logTag, "onVideoStart ");
                            // bindAdData hid the info bar for video ads; it is revealed once
                            // playback starts. A null bar turns the start into a video error with
                            // code 999000 instead.
                            if (adInfoContainer!=null) {
                                adInfoContainer.setVisibility(View.VISIBLE);
                                if (videoPlayListener!=null) videoPlayListener.onVideoStart();
                            } else {
                                if (videoPlayListener!=null) {
                                    videoPlayListener.onVideoError(new ZjAdError(999000,"adInfoContainer == null"));
                                    AdEventRecorder.recordEventDetail(adReportInfo, 4, 999000,"adInfoContainer == null");
                                }
                            }
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            Log.d(logTag, "onVideoLoaded: ");
                        }

                        @Override
                        public void onVideoPause() {
                            Log.d(logTag, "onVideoPause: ");
                            if (videoPlayListener!=null) videoPlayListener.onVideoPause();
                        }

                        @Override
                        public void onVideoResume() {
                            Log.d(logTag, "onVideoResume: ");
                            if (videoPlayListener!=null) videoPlayListener.onVideoResume();
                        }

                        @Override
                        public void onVideoCompleted() {
                            Log.d(logTag, "onVideoCompleted: ");
                            if (videoPlayListener!=null) videoPlayListener.onVideoCompleted();
                        }

                        @Override
                        public void onVideoClicked() {
                            Log.d(logTag, "onVideoClicked");
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            Log.d(logTag, "onVideoError: " + error.getErrorCode() + " - " + error.getErrorMsg());
                            if (videoPlayListener!=null) {
                                // Video errors go only to the video-play listener, not to
                                // onRenderFail, and are recorded only when that listener exists.
                                videoPlayListener.onVideoError(new ZjAdError(error.getErrorCode(),error.getErrorMsg()));
                                AdEventRecorder.recordEventDetail(adReportInfo, 4, error.getErrorCode(), error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onVideoStop() {
                            Log.d(logTag, "onVideoStop");
                        }
                    });
                    ad.setVideoMute(muted);
                    // Returning here keeps the success path from reaching the failure report
                    // below.
                    return;
                }
            }catch (Throwable e){
                ErrorUtil.log(e);
                msgSuffix = "_"+ErrorUtil.describe(e);
            }
        }
        if (msgSuffix != null && interactionListener != null) interactionListener.onRenderFail(null, new ZjAdError(999000,"-58-3"+msgSuffix));
    }

    /**
     * Labels the button from the ad's app status; a null ad leaves the label unchanged, and
     * non-app ads and statuses outside the listed cases get the browse label.
     */
    public static void updateButtonText(Button button, NativeUnifiedADData ad) {
        if (ad != null) {
            if (ad.isAppAd()) {
                switch (ad.getAppStatus()) {
                    case 0:
                        button.setText("下载");
                        break;
                    case 1:
                        button.setText("启动");
                        break;
                    case 2:
                        button.setText("更新");
                        break;
                    case 4:
                        // Shows the ad's progress as a percentage, e.g. getProgress() of 42 gives
                        // the label 42%.
                        button.setText(ad.getProgress() + "%");
                        break;
                    case 8:
                        button.setText("安装");
                        break;
                    case 16:
                        button.setText("下载失败，重新下载");
                        break;
                    default:
                        button.setText("浏览");
                        break;
                }
            } else {
                button.setText("浏览");
            }
        }
    }
}
