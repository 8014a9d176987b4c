/*
 * Handle for a content position: load it, then show it in a container or hide it.
 */
package com.zj.zjsdk.api.i;

public interface IContent {
    void loadAd();

    /**
     * Shows the loaded page as a fragment in the view of containerId of the app's FragmentActivity.
     */
    void showAd(int containerId);

    void hideAd();
}
