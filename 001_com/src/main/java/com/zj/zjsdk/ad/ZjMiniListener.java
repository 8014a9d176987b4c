/*
 * Mini program listener that declares nothing beyond ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjMiniListener extends ZjAdListener {
}
