/*
 * Handle for an H5 position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface IH5 {
    void loadAd();
}
