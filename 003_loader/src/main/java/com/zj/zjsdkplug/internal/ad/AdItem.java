/*
 * Subclasses implement loadAd for one platform and call onLoaded or onError when it ends; the base
 * class routes both results to the loader.
 */
package com.zj.zjsdkplug.internal.ad;

import com.zj.zjsdkplug.internal.loader.BaseLoader;
import com.zj.zjsdkplug.internal.model.AdSource;

/**
 * One ad being loaded for a source. load() starts it; the ad reports back to its loader with
 * onLoaded() or onError().
 */
public abstract class AdItem {
    public final AdSource info;
    protected final BaseLoader loader;

    public AdItem(AdSource info, BaseLoader loader) {
        this.info = info;
        this.loader = loader;
    }

    public final void load() {
        // The loader registers the id before loadAd runs, so a result reported synchronously from
        // loadAd is still matched.
        loader.onAdStart(this);
        loadAd();
    }

    protected abstract void loadAd();

    protected void onLoaded() {
        loader.onAdLoaded(this);
    }

    protected void onError(int code, String msg) {
        loader.onAdError(info, code, msg);
    }
}
