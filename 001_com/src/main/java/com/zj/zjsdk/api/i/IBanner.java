/*
 * Handle for a banner position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface IBanner {
    void loadAd();
}
