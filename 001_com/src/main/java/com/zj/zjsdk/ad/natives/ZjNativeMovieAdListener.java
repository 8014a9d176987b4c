/*
 * Native movie listener that declares nothing beyond ZjAdListener.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdListener;

public interface ZjNativeMovieAdListener extends ZjAdListener {
}
