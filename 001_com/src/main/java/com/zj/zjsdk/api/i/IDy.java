/*
 * Handle for a DouYin position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface IDy {
    void loadAd();
}
