/*
 * Listener for yw task positions that adds nothing to ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjYwTaskListener extends ZjAdListener {
}
