/*
 * Checks that ZjAdError keeps the code but replaces ad network names in the message with Zj.
 */
package com.zj.zjsdk.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZjAdErrorTest {

    @Test
    public void messageNamesNoAdNetwork() {
        ZjAdError error = new ZjAdError(40001, "GDT广点通 error from TT");
        assertEquals(40001, error.getErrorCode());
        assertEquals("ZjZj error from Zj", error.getErrorMsg());
    }
}
