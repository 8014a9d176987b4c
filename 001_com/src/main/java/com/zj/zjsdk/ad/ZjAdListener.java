/*
 * Base callbacks for every ad type. Load and error must be implemented, while show, click and
 * close default to doing nothing.
 */
package com.zj.zjsdk.ad;

/**
 * What every ad tells the app: its load, and, where the type has them, its show, clicks and close.
 */
public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    default void onZjAdShow() {
    }

    default void onZjAdClicked() {
    }

    /**
     * The ad was closed, skipped or has ended.
     */
    default void onZjAdClose() {
    }
}
