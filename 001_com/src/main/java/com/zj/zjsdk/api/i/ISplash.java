/*
 * Splash handle: load first, then show into the container passed in.
 */
package com.zj.zjsdk.api.i;

import android.view.ViewGroup;

public interface ISplash {
    void loadAd();

    void showAd(ViewGroup container);
}
