/*
 * Loads and plays one rewarded video through the KsAdSDK load manager. loadAd clears any earlier
 * ad and hands the request to a RewardLoadListener, whose onRewardVideoAdLoad stores the first ad
 * back in rewardAd. showAd plays it with this object as its interaction listener, so playback,
 * click, reward and dismiss events arrive on the overrides here and go to adListener. Load results
 * go to loadListener instead.
 */
package com.zj.zjsdkplug.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.report.result.AdParams;

import java.util.List;

public class KsRewardVideo extends BaseRewardAd implements KsRewardVideoAd.RewardAdInteractionListener
{
	private KsRewardVideoAd rewardAd = null;

	public KsRewardVideo(AdContext adContext, Activity activity, AdConfig config,  RewardAdListener listener, AdParams params)
	{
		super(adContext, activity,config, listener, params);
	}


	@Override
	public void loadAd()
	{
		// Cleared first so a failed reload leaves no earlier ad for showAd to play.
		rewardAd = null;
		KsLoadManager loadManager = KsAdSDK.getLoadManager();
		if (loadManager == null) {
			if (loadListener != null)
				loadListener.onLoadError(adConfig, 999988, "SDK初始化异常");
			return;
		}

		long posId = 0;
		try {
			posId = Long.parseLong(adConfig.posId);
		} catch (NumberFormatException e) {
			if (loadListener != null)
				loadListener.onLoadError(adConfig, 999987, "posId解析异常");
			return;
		}
		try {
			loadManager.loadRewardVideoAd(new KsScene.Builder(posId).build(), new RewardLoadListener(this));
		} catch (Throwable e) {
			ErrorUtil.log(e);
			if (loadListener != null)
				loadListener.onLoadError(adConfig, 999000, "-91_" + ErrorUtil.describe(e));
		}
	}

	@Override
	public void showAd()
	{
		try {
			// isAdEnable is checked as well as null, so a loaded ad the SDK no longer allows is
			// reported as 999001 and not played.
			if (rewardAd != null && rewardAd.isAdEnable()) {
				if (adListener != null)
					adListener.onPreShow(adConfig);
				// Set before showRewardVideoAd so that callbacks from this playback reach this
				// object.
				rewardAd.setRewardAdInteractionListener(KsRewardVideo.this);
				rewardAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(adContext.soundEnabled).build());
			} else {
				if (adListener != null)
					adListener.onAdError(adConfig, 999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", true);
			}
		}catch (Throwable e)
		{
			ErrorUtil.log(e);
			if (adListener != null)
				adListener.onAdError(adConfig, 999000, "-92_" + ErrorUtil.describe(e), true);
		}
	}

	@Override
	public int getEcpm()
	{
		try {
			// Returns 0 both when nothing is loaded and when the SDK call throws.
			return rewardAd != null ? rewardAd.getECPM() : 0;
		}catch (Exception e)
		{
			return 0;
		}
	}

	@Override
	public void onAdClicked()
	{
		if (adListener != null) {
			adListener.onAdClick(adConfig);
		}
	}


	@Override
	public void onPageDismiss()
	{
		if (adListener != null) {
			adListener.onPageDismiss(adConfig);
		}
	}

	@Override
	public void onVideoPlayError(int code, int extra)
	{
		if (adListener != null) {
			// The extra value becomes the error message, and the event is recorded only when
			// adListener is present.
			adListener.onAdError(adConfig, code, Integer.toString(extra), true);
			AdEventRecorder.recordEventDetail(adConfig, 4, code, Integer.toString(extra));
		}
	}

	@Override
	public void onVideoPlayEnd()
	{
		if (adListener != null) {
			adListener.onVideoCompleted(adConfig);
		}
	}

	@Override
	public void onVideoPlayStart()
	{
		if (adListener != null) {
			adListener.onVideoStart(adConfig);
		}
	}

	@Override
	public void onVideoSkipToEnd(long l)
	{
	}

	@Override
	public void onRewardVerify()
	{
		// Only this reward callback reaches adListener; the step and extra reward callbacks below
		// do nothing.
		if (adListener != null) {
			adListener.onReward(adConfig);
		}
	}

	@Override
	public void onRewardStepVerify(int i, int i1)
	{
	}

	@Override
	public void onExtraRewardVerify(int i)
	{
	}

	/**
	 * Separate load callback that writes rewardAd on its owner, while the owner itself serves as
	 * the interaction listener.
	 */
	private static class RewardLoadListener implements KsLoadManager.RewardVideoAdListener
	{
		private final KsRewardVideo owner;

		RewardLoadListener(KsRewardVideo owner) {
			this.owner = owner;
		}

		@Override
		public void onError(int code, String msg)
		{
			if (owner.loadListener != null) {
				owner.loadListener.onLoadError(owner.adConfig, code, msg);
				AdEventRecorder.recordEventDetail(owner.adConfig, 4, code, msg);
			}
		}

		@Override
		public void onRequestResult(int i)
		{

		}

		@Override
		public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list)
		{

		}

		@Override
		public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list)
		{

			if (owner.loadListener != null) {
				// Only the first ad is kept; with no load listener the result is dropped and
				// rewardAd stays null.
				if (list != null && list.size() > 0) {
					owner.rewardAd = list.get(0);
					owner.loadListener.onLoadSuccess(owner.adConfig, owner);
				} else {
					owner.loadListener.onLoadError(owner.adConfig, 999986, "adList is empty");
				}
			}
		}
	}
}
