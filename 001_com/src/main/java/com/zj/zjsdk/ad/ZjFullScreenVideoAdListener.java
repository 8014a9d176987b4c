/*
 * Full-screen video callbacks that add a required video-complete call to ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjFullScreenVideoAdListener extends ZjAdListener {
    void onZjAdVideoComplete();
}
