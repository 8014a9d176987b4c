/*
 * Listener for H5 content ads that adds nothing to ZjAdListener.
 */
package com.zj.zjsdk;

import com.zj.zjsdk.ad.ZjAdListener;

public interface ZjH5ContentListener extends ZjAdListener {
}
