/*
 * Empty type with no state, accepted by the h5 and suspend calls.
 */
package com.zj.zjsdk;

public class ZjUser {
}
