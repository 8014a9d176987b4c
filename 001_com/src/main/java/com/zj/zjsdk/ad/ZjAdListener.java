package com.zj.zjsdk.ad;

/**
 * What every ad tells the app of its load.
 */
public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);
}
