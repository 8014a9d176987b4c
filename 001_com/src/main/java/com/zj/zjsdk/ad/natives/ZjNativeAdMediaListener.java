/*
 * Three callbacks for a native ad's video: start, completion, and an error with its ZjAdError.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * What the video of a native ad tells while it plays.
 */
public interface ZjNativeAdMediaListener {
    void onVideoStart();

    void onVideoCompleted();

    void onVideoError(ZjAdError error);
}
