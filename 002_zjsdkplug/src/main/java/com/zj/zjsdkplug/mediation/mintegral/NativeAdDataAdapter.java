/*
 * Wraps one native ad campaign and its handler so the host's native-ad interface can read its
 * text, images and sizes, and can attach it to a container view. Each campaign-backed getter reads
 * from the campaign when it is present and falls back to an empty string or zero when it is null.
 * Several getters return fixed values whatever the campaign holds. Binding hands the container to
 * the handler; the event listener is stored but never called here.
 */
package com.zj.zjsdkplug.mediation.mintegral;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.util.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告适配器
 */
public class NativeAdDataAdapter implements ZjNativeAdDataAdapter {
    /**
     * Handler that registers the container for the campaign; set once in the constructor and used
     * only by bindAdToView.
     */
    MBNativeHandler nativeHandler;
    /**
     * May be null, so each campaign-backed getter checks it before reading.
     */
    private final Campaign campaign;
    /**
     * Filled by setNativeAdEventListener; nothing in this class invokes it.
     */
    public ZjNativeAdEventListener eventListener;

    public NativeAdDataAdapter(MBNativeHandler nativeHandler, Campaign campaign) {
        this.campaign = campaign;
        this.nativeHandler = nativeHandler;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list) {
        try {
            // The whole container is registered with the campaign, so the layout params and view
            // list are not used. Any throwable, including one from a null handler, is logged and
            // does not reach the caller.
            nativeHandler.registerView(nativeAdContainer, campaign);
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
    }

    @Override
    public void bindMediaView(ZjMediaView zjMediaView, ZjNativeAdMediaListener zjNativeAdMediaListener) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getAdLogoResId() {
        try {
            // The logo is a bundled drawable; -1 is returned only if reading the resource id
            // throws.
            return R.drawable.zj_sdk_logo_mtg;
        } catch (Throwable e) {
            ErrorUtil.log(e);
        }
        return -1;
    }

    @Override
    public int getAdPatternType() {
        if (campaign != null) {
            return campaign.getType();
        } else {
            // Without a campaign the fixed type 4 is reported.
            return 4;
        }
    }

    /**
     * Price, score, status, download count and progress are all fixed at 1, not read from the
     * campaign.
     */
    @Override
    public double getAppPrice() {
        return 1;
    }

    @Override
    public int getAppScore() {
        return 1;
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public String getCTAText() {
        if (campaign != null) {
            return campaign.getAdCall();
        } else {
            return "";
        }
    }

    @Override
    public String getDesc() {
        if (campaign != null) {
            return campaign.getAppDesc();
        } else {
            return "";
        }
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    /**
     * No bid price is exposed: eCPM is 0 and its level is an empty string.
     */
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
        if (campaign != null) {
            return campaign.getIconUrl();
        } else {
            return "";
        }
    }

    @Override
    public List<String> getImgList() {
        // Always a fresh empty list; the only image offered is the one from getImgUrl.
        return new ArrayList<>();
    }

    @Override
    public String getImgUrl() {
        if (campaign != null) {
            return campaign.getImageUrl();
        } else {
            return "";
        }
    }

    @Override
    public int getPictureHeight() {
        // Height and width come from the campaign's ad-choice size, not from the main image, and
        // both fall back to 0 without a campaign.
        if (campaign != null) {
            return campaign.getAdchoiceSizeHeight();
        } else {
            return 0;
        }
    }

    @Override
    public int getPictureWidth() {
        if (campaign != null) {
            return campaign.getAdchoiceSizeWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public String getTitle() {
        if (campaign != null) {
            return campaign.getAppName();
        } else {
            return "";
        }
    }

    @Override
    public int getVideoDuration() {
        if (campaign != null) {
            return campaign.getVideoLength();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isAppAd() {
        // Every ad served through this adapter is reported as an app ad.
        return true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener zjNativeAdEventListener) {
        this.eventListener = zjNativeAdEventListener;
    }
}
