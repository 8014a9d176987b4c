/*
 * Handle for a suspend position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface ISuspend {
    void loadAd();
}
