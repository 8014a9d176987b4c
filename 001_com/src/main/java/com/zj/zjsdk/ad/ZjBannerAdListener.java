/*
 * Banner ad listener that declares nothing beyond ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjBannerAdListener extends ZjAdListener {
}
