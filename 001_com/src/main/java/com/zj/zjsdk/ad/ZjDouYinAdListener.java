/*
 * Listener for DouYin positions that adds nothing to ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjDouYinAdListener extends ZjAdListener {
}
