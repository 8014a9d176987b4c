/*
 * Handle for a news position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface INews {
    void loadAd();
}
