package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdListener;

/**
 * What a full-screen feed video position tells of its load, and of the exposure and clicks of the
 * ads the app rendered.
 */
public interface ZjExpressFeedFullVideoListener extends ZjAdListener {
}
