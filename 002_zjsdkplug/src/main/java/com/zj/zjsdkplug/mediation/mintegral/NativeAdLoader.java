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
import java.util.List;

/**
 * Loads Mintegral native campaigns and hands each out through a NativeAdDataAdapter.
 */
public class NativeAdLoader extends AbstractNativeAdapter implements MBNativeHandler.NativeLoadListener {
    private MBNativeHandler nativeHandler;
    private List<Campaign> campaigns;

    public NativeAdLoader(AdContext adContext, Activity activity, AdConfig adConfig, NativeAdListener listener, NativeAdRecord settings) {
        super(adContext, activity, adConfig, listener, settings);
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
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
        return ads.isEmpty() ? null : ads.get(0);
    }

    @Override
    public List<ZjNativeAdData> getAds() {
        List<ZjNativeAdData> ads = new ArrayList<>();
        if (campaigns != null) {
            for (Campaign campaign : campaigns) {
                ads.add(new ZjNativeAdData(new NativeAdDataAdapter(nativeHandler, campaign)));
            }
        }
        return ads;
    }

    @Override
    public void onAdLoaded(List<Campaign> list) {
        if (listener != null) {
            if (list != null && !list.isEmpty()) {
                campaigns = list;
                loaded = true;
                listener.onAdLoaded(adConfig, this);
            } else {
                listener.onAdError(adConfig, 999986, "adList is empty");
            }
        }
    }

    @Override
    public void onAdLoadError(String message) {
        if (listener != null) {
            listener.onAdError(adConfig, 1001, message);
            AdEventRecorder.recordEventDetail(adConfig, 4, 1001, message);
        }
    }
}
