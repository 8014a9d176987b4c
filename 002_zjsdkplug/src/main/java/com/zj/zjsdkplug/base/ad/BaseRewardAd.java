/*
 * Holds what one platform's reward video needs: the request's context, the host activity, the
 * tier's config, the listener and the request params. Subclasses do the loading and showing and
 * set loaded.
 */
package com.zj.zjsdkplug.base.ad;

import android.app.Activity;

import com.zj.zjsdkplug.base.context.AdContext;
import com.zj.zjsdkplug.base.listener.RewardAdListener;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.report.result.AdParams;

/**
 * A platform's reward video: loadAd() then showAd(); the listener hears both.
 */
public abstract class BaseRewardAd {
    protected final AdContext adContext;
    protected final Activity activity;
    protected final AdConfig adConfig;
    protected final RewardAdListener loadListener;
    /**
     * This is the same object as loadListener, because both fields take the one constructor
     * argument.
     */
    protected final RewardAdListener adListener;
    protected final AdParams params;
    protected boolean loaded;

    public BaseRewardAd(AdContext adContext, Activity activity, AdConfig adConfig, RewardAdListener listener, AdParams params) {
        this.adContext = adContext;
        this.activity = activity;
        this.adConfig = adConfig;
        this.loadListener = listener;
        this.adListener = listener;
        this.params = params;
    }

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * Ignores the given activity and shows through showAd(), so an adapter that needs no activity
     * overrides only the no-argument form.
     */
    public void showAd(Activity activity) {
        showAd();
    }

    /**
     * The loaded ad's price, 0 where the platform does not tell it.
     */
    public int getEcpm() {
        return 0;
    }
}
