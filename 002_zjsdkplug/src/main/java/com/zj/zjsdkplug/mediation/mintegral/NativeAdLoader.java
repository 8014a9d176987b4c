/*
 * Loads Mintegral native campaigns for the configured placement and unit, and keeps one adapter
 * per campaign. Mintegral's per-campaign impression and click callbacks are routed to that
 * campaign's adapter and its event listener. loadAd creates the handler and starts the load, and
 * onAdLoaded or onAdLoadError then report to the NativeAdListener. getAds and getAd wrap the
 * stored adapters in new ZjNativeAdData objects on every call.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.app.Activity;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdEventRecorder;
import com.zj.zjsdkplug.report.base.AbstractNativeAdapter;
import com.zj.zjsdkplug.report.listener.NativeAdListener;
import com.zj.zjsdkplug.report.result.NativeAdRecord;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads Mintegral native campaigns and hands each out through a NativeAdDataAdapter, whose event
 * listener hears the campaign's impression and clicks.
 */
public class NativeAdLoader extends AbstractNativeAdapter implements MBNativeHandler.NativeLoadListener {
    private MBNativeHandler nativeHandler;
    /**
     * Insertion order follows the loaded list, so getAd gives the first campaign. Campaigns that
     * are equal as map keys share one entry.
     */
    private Map<Campaign, NativeAdDataAdapter> ads;

    public NativeAdLoader(AdContext adContext, Activity activity, AdConfig adConfig, NativeAdListener listener, NativeAdRecord settings) {
        super(adContext, activity, adConfig, listener, settings);
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
            // The unit id comes from the config extras under unitID and is empty when missing. The
            // handler is kept in a field because every campaign adapter is built with it.
            nativeHandler = new MBNativeHandler(activity, adConfig.posId, adConfig.extras.getString("unitID", ""));
            nativeHandler.setNativeLoadListener(this);
            nativeHandler.load();
        } catch (Throwable e) {
            ErrorUtil.log(e);
            if (listener != null) {
                listener.onAdError(adConfig, 999000, ErrorUtil.describe(e));
            }
        }
    }

    @Override
    public ZjNativeAdData getAd() {
        List<ZjNativeAdData> ads = getAds();
        // Null when no campaigns are stored.
        return ads.isEmpty() ? null : ads.get(0);
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        List<ZjNativeAdData> list = new ArrayList<>();
        if (ads != null) {
            for (NativeAdDataAdapter ad : ads.values()) {
                list.add(new ZjNativeAdData(ad));
            }
        }
        return list;
    }

    @Override
    public void onAdLoaded(List<Campaign> list) {
        if (listener != null) {
            if (list != null && !list.isEmpty()) {
                // Only a non-empty list replaces the stored campaigns. An empty list leaves any
                // earlier map in place and reports code 999986.
                ads = new LinkedHashMap<>();
                for (Campaign campaign : list) {
                    ads.put(campaign, new NativeAdDataAdapter(nativeHandler, campaign));
                }
                loaded = true;
                listener.onAdLoaded(adConfig, this);
            } else {
                listener.onAdError(adConfig, 999986, "adList is empty");
            }
        }
    }

    @Override
    public void onLoggingImpression(Campaign campaign) {
        // Callbacks for a campaign that is not in the current map, or that arrive before any load,
        // are dropped.
        NativeAdDataAdapter ad = ads == null ? null : ads.get(campaign);
        if (ad != null && ad.eventListener != null) {
            ad.eventListener.onAdExposed();
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        NativeAdDataAdapter ad = ads == null ? null : ads.get(campaign);
        if (ad != null && ad.eventListener != null) {
            ad.eventListener.onAdClicked();
        }
    }

    @Override
    public void onAdLoadError(String message) {
        if (listener != null) {
            // Load errors always use code 1001 with Mintegral's message. They are recorded as
            // event 4 only when a listener is set.
            listener.onAdError(adConfig, 1001, message);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1001, message);
        }
    }
}
