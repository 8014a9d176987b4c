package com.zj.zjsdk.ad;

public interface ZjSplashAdListener extends ZjAdListener {
    void onZjAdShow();

    void onZjAdClicked();

    /**
     * The splash was skipped or has ended.
     */
    void onZjAdClose();
}
