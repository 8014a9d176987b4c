package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdListener;

/**
 * What a native position tells of its load, and of the exposure and clicks of the ads the app
 * bound.
 */
public interface ZjNativeAdListener extends ZjAdListener {
}
