/*
 * Shows a splash ad built from one native ad from the KsAdSDK load manager, rendered into the
 * caller's container as a video or a still image with its own countdown skip button. loadAd
 * requests an ad once per instance, and onNativeAdLoad keeps the first result in nativeAd. showAd
 * then inflates the layout, picks the material branch and registers click and video callbacks.
 * Load failures go to loadListener and display events go to showListener. The skip button, its
 * timer and the views are shared across callbacks and are nulled on skip, so later uses check them
 * for null first.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.base.listener.SplashAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.common.SkipCountDownTimer;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.SplashAdParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.xuitls.x;

public class KsNativeSplash extends BaseSplashAd implements KsLoadManager.NativeAdListener
{
	/**
	 * Inner container from the inflated layout; it receives the video view and is the one view
	 * registered for clicks.
	 */
	private ZjNativeAdContainer adContainer;
	private ImageView adImage;
	private TextView skipButton;
	/**
	 * Set only by onNativeAdLoad; showAd refuses to run while it is null, and a skip click clears
	 * it.
	 */
	private KsNativeAd nativeAd;
	/**
	 * Created by showSkipButton and cancelled by a skip click or by the first loadAd call.
	 */
	private SkipCountDownTimer skipTimer;
	/**
	 * Set on the first loadAd call, so every later call on the same instance does nothing and no
	 * retry happens.
	 */
	private boolean requested;

	public KsNativeSplash(AdContext adContext, Activity activity, AdConfig config,  SplashAdData data, ViewGroup parentView, SplashAdParams params)
	{
		super(adContext, activity,config, data, parentView, params);
	}	


	/**
	 * Must run after container is set and before bindMaterial and registerInteraction, which use
	 * the three views looked up here.
	 */
	private void initViews()
	{
		// Inflated with attachToRoot false, so the layout params come from the container but the root
		// is added by hand below.
		View root = LayoutInflater.from(activity).inflate(R.layout.zj_ks_ad_splash_view, container, false);
		adContainer = (ZjNativeAdContainer) root.findViewById(R.id.zj_ks_nativeAdContainer);
		adImage = (ImageView) root.findViewById(R.id.zj_ks_image_ad);
		skipButton = (TextView) root.findViewById(R.id.zj_ks_button_skip);

		// Any earlier content is cleared so the ad layout is the container's only child.
		container.removeAllViews();
		container.addView(root);
	}

	private void bindMaterial()
	{
		int type = nativeAd.getMaterialType();
		if (type == 2) // 2 图片
		{
			adImage.setVisibility(View.VISIBLE);
			// Image ads start the countdown at once; video ads start it from onVideoPlayStart
			// instead, with isVideo true.
			showSkipButton(false);
		}
		else if (type == 1) // 1 视频
		{
			adImage.setVisibility(View.GONE);
		}
		else
		{
			// An unknown material type is reported, but the method returns normally, so showAd
			// still goes on to registerInteraction.
			if (showListener != null)
				showListener.onAdError(adConfig, 40006, "unknown patternType " + type, true);
		}

	}

	/**
	 * isVideo only decides what the countdown's end does: image ads report onAdSkip there, while
	 * video ads end through onVideoPlayComplete.
	 */
	private void showSkipButton(final boolean isVideo)
	{
		try {
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Hides the ad, then drops the views, timer and ad, so pending timer posts
						// find null and stop touching the button.
						adContainer.setVisibility(View.GONE);
						skipButton.setVisibility(View.GONE);
						skipButton.setText("");
						if (skipTimer != null) {
							try {
								skipTimer.cancel();
							} catch (Throwable e) {
								ErrorUtil.log(e);
							}
						}
						if (nativeAd != null) {
							nativeAd = null;
						}

						adContainer = null;
						skipButton = null;
						skipTimer = null;
					} catch (Throwable e) {
						ErrorUtil.log(e);
					}
					// Sits outside the cleanup try block, so onAdEnd is still reported when the
					// cleanup throws.
					if (showListener != null)
						showListener.onAdEnd(adConfig);
				}
			});
			// Counts down 5000 ms in 1000 ms steps, and each tick rewrites the button text.
			skipTimer = new SkipCountDownTimer(5000L, 1000L, new SkipCountDownTimer.SkipCountDownListener() {
				@Override
				public void onTick(final long millisUntilFinished) {
					if (skipButton != null) {
						try {
							// Posted to the button's view so the text change runs on the UI
							// thread; the null check is repeated inside because a skip click may
							// clear the field before the post runs.
							skipButton.post(new Runnable() {
								@Override
								public void run() {
									try {
										if (skipButton != null) {
											// Integer division truncates, so 4300 ms left shows as
											// 4s.
											String text = "跳过 " + (millisUntilFinished / 1000) + "s";
											skipButton.setText(text);
										}
									} catch (Throwable e) {
										ErrorUtil.log(e);
									}
								}
							});
						} catch (Throwable e) {
							ErrorUtil.log(e);
						}
					}
				}

				@Override
				public void onFinish() {
					if (skipButton != null) {
						try {
							skipButton.post(new Runnable() {
								@Override
								public void run() {
									try {
										if (skipButton != null) {
											skipButton.setText("跳过");
											if (showListener != null && !isVideo)
												showListener.onAdSkip(adConfig);
										}
									} catch (Throwable e) {
										ErrorUtil.log(e);
									}
								}
							});
						} catch (Throwable e) {
							ErrorUtil.log(e);
						}
					}
				}

				@Override
				public void onStart() {

				}
			}).start();
		} catch (Throwable e) {
			ErrorUtil.log(e);
		}
	}

	private void registerInteraction()
	{
		// The inner container is the only entry in the material map, so a click anywhere on it
		// goes through the SDK's click handling.
		Map<View, Integer> materialViewMap = new HashMap<>();
		materialViewMap.put(adContainer, 0);
		try {
			nativeAd.registerViewForInteraction(activity, adContainer.getContainer(), materialViewMap, new KsNativeAd.AdInteractionListener()
            {
                @Override
                public void onAdClicked(View view, KsNativeAd nativeAd)
                {
                    if (showListener != null)
                        showListener.onAdClick(adConfig);
                }
                
                @Override
                public void onAdShow(KsNativeAd ad) 
                {
                    if (showListener != null)
                        showListener.onAdShow(adConfig);
                }
                
                @Override
                public void onDownloadTipsDialogShow() {}
                
                @Override
                public void onDownloadTipsDialogDismiss() {}
                
                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener)
                {
                    return false;
                }
            });
            
            // 视频渲染 或者 其他形式
            if (nativeAd.getMaterialType() == 1) 
            {

                // For video material the countdown starts only when playback starts, and playback
                // completion is what reports onAdEnd.
                nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    @Override
                    public void onVideoPlayStart() {
						try {
							showSkipButton(true);
						}catch (Throwable e)
						{
							ErrorUtil.log(e);
						}
                    }
                    
                    @Override
                    public void onVideoPlayPause()
                    {
                    }
                    
                    @Override
                    public void onVideoPlayResume()
                    {
                    }
                    
                    @Override
                    public void onVideoPlayComplete()
                    {
                        if (showListener != null)
							showListener.onAdEnd(adConfig);
                    }
                    
                    @Override
                    public void onVideoPlayError(int code, int extra)
                    {
                        if (showListener != null)
                        {
                            showListener.onAdError(adConfig, code, code + ":" + extra, true);
                            // The error is recorded only when a show listener is present, since
                            // the call sits inside the same null check.
                            AdEventRecorder.recordEventDetail(adConfig, 4, code, Integer.toString(extra));
                        }
                    }
                    
                    @Override
                    public void onVideoPlayReady()
                    {
                    }
                });
                KsAdVideoPlayConfig videoConfig = new KsAdVideoPlayConfig.Builder().
                        videoSoundEnable(adContext.soundEnabled).dataFlowAutoStart(true).build();
                View videoView = nativeAd.getVideoView(activity, videoConfig);
                if (videoView != null)
                {
                    // ViewGroup.addView throws for a child that already has a parent, so a video
                    // view that is already attached is left where it is.
                    if (videoView.getParent() == null)
                        adContainer.addView(videoView);
                }
                else
                {
                    if (showListener != null)
                        showListener.onAdError(adConfig, 40007, "getVideoView() == null", true);
                }
            } 
            else 
            {
                // 图文渲染
                List<KsImage> images = nativeAd.getImageList();
                // Only the first image is used, and only when the list is non-empty and that image
                // reports itself valid; otherwise adImage stays blank.
                if (images != null && !images.isEmpty()) 
                {
                    KsImage firstImage = images.get(0);
                    if (firstImage != null && firstImage.isValid()) 
                    {
						try {
							// Image loading failures are only logged here, so they never reach the
							// outer catch and its error report.
							x.image().bind(adImage, firstImage.getImageUrl());
						} catch (Throwable e) {
							ErrorUtil.log(e);
						}
                    }
                }
            }
		}catch (Throwable e) {
			// The -90-1_ prefix marks a failure inside registerInteraction, apart from the -90_
			// prefix used by showAd.
			ErrorUtil.log(e);
			if (showListener != null) {
				showListener.onAdError(adConfig, 999000, "-90-1_" + ErrorUtil.describe(e), true);
			}
		}
	}

	@Override
	public void loadAd()
	{
		if(!requested) 
        {
			requested=true;
			if (skipTimer != null) {
				try {
					skipTimer.cancel();
				} catch (Throwable e) {
					ErrorUtil.log(e);
				}
			}
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager == null) {
				if(loadListener!=null)
					loadListener.onAdError(adConfig, 999988, "SDK初始化尚未完成");
				return;
			}
            long posId=0;
            try
            {
                // posId must parse as a long; a value such as "12a" throws and ends the request
                // with 999987, leaving requested true.
                posId=Long.parseLong(adConfig.posId);
            }catch (NumberFormatException e)
            {
            	if(loadListener!=null)
            		loadListener.onAdError(adConfig, 999987, "posId解析异常");
            	return;
            }
            try {
				KsScene scene = new KsScene.Builder(posId).build();
				// Asks for one ad, matching onNativeAdLoad, which keeps only the first.
				scene.setAdNum(1);
				loadManager.loadNativeAd(scene, this);
			} catch (Throwable e) {
				ErrorUtil.log(e);
				if(loadListener!=null)
					loadListener.onAdError(adConfig, 999000, "-89_"+ErrorUtil.describe(e));
			}
        }
	}

	@Override
	public void showAd(ViewGroup parentView)
	{
		if (nativeAd == null)
		{
			if (showListener != null)
				showListener.onAdError(adConfig, 40004, "广告尚未加载成功", true);
			return;
		}
		if(parentView==null)
		{
			if(showListener!=null)
				showListener.onAdError(adConfig, 40005, "container must not be null", true);
			return;		
		}
		// Stored before initViews, because that method inflates into and fills container.
		this.container = parentView;
		try {
			initViews();
			bindMaterial();
			registerInteraction();
		} catch (Throwable e) {
			// A throw from any of the three steps is reported with the -90_ prefix; views already
			// added stay in the container.
			ErrorUtil.log(e);
			if (showListener != null) 
				showListener.onAdError(adConfig, 999000, "-90_" + ErrorUtil.describe(e), true);
		}
	}

	@Override
	public void onError(int code, String msg)
	{
		if (loadListener != null)
		{
			loadListener.onAdError(adConfig, code, msg);
			AdEventRecorder.recordEventDetail(adConfig, 4, code, msg);
		}
	}

	@Override
	public void onNativeAdLoad(@Nullable List<KsNativeAd> list)
	{
		if (loadListener != null)
		{
			if (list != null && list.size() > 0)
			{
				// With no load listener the result is dropped, so nativeAd stays null and a later
				// showAd reports 40004.
				nativeAd = list.get(0);
				loadListener.onLoadSuccess(adConfig, this);
			}
			else
			{
				loadListener.onAdError(adConfig, 999005, "load success but ret is null");
			}
		}
	}

}
