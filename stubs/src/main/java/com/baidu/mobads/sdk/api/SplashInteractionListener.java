// Stand-in for Baidu's splash callbacks: what a SplashAd reports on load, show, click and dismiss.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onLpClosed();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdPresent();

    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
