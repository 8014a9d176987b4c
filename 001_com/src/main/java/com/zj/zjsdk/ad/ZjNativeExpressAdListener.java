/*
 * Native express listener that declares nothing beyond ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener extends ZjAdListener {
}
