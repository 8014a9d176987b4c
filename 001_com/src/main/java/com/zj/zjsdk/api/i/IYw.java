/*
 * Handle for a yw position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface IYw {
    void loadAd();
}
