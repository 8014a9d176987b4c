/*
 * News listener that declares nothing beyond ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjNewsListener extends ZjAdListener {
}
