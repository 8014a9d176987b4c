/*
 * Handle for a mini program position, offering only a load call.
 */
package com.zj.zjsdk.api.i;

public interface IMiniProgram {
    void loadAd();
}
