/*
 * Declares only the two calls; all state lives in a subclass.
 */
package com.zj.zjsdkplug.base.ad;

/**
 * A voice red packet ad: loadAd() then showAd().
 */
public abstract class BaseVoiceAd {

    public abstract void loadAd();

    public abstract void showAd();
}
