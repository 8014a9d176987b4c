/*
 * Handle for a native movie position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface INativeMovie {
    void loadAd();
}
