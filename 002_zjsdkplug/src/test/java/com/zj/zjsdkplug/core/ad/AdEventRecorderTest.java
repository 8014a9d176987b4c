/*
 * Tests the daily counters and error blocking that AdEventRecorder keeps for each tier. Every case
 * uses its own posId, so records in the shared storage cannot mix. Each one records events or
 * error details and then asks isAdLimited whether the tier is now held back.
 */
package com.zj.zjsdkplug.core.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zj.zmmkv.ZMMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEventRecorderTest {

    @Before
    public void setUp() {
        ZMMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * A limit of 0 never limits the tier, as the rows below show: a start event alone does not
     * limit a tier whose startNum is 0.
     */
    private static AdConfig config(String posId, int startNum, int loadedNum, int exposedNum, int limitNum) {
        AdConfig c = new AdConfig();
        c.posId = posId;
        c.platform = "ks";
        c.startNum = startNum;
        c.loadedNum = loadedNum;
        c.exposedNum = exposedNum;
        c.limitNum = limitNum;
        return c;
    }

    @Test
    public void dailyCountsReachTheTierLimits() {
        AdConfig start = config("count-start", 2, 0, 0, 0);
        AdEventRecorder.recordEvent(start, 0);
        assertFalse(AdEventRecorder.isAdLimited(start));
        AdEventRecorder.recordEvent(start, 0);
        assertTrue(AdEventRecorder.isAdLimited(start));

        // Each row is the event code, then startNum, loadedNum, exposedNum and limitNum. One start
        // (code 0) must not reach the row's own limit, and one event of the row's code must; for
        // example, {2,0,0,1,0} sets exposedNum 1 and records event 2.
        int[][] ops = {{1, 0, 1, 0, 0}, {2, 0, 0, 1, 0}, {3, 0, 0, 0, 1}};
        for (int[] op : ops) {
            AdConfig c = config("count-" + op[0], op[1], op[2], op[3], op[4]);
            AdEventRecorder.recordEvent(c, 0);
            assertFalse(AdEventRecorder.isAdLimited(c));
            AdEventRecorder.recordEvent(c, op[0]);
            assertTrue("op " + op[0], AdEventRecorder.isAdLimited(c));
        }

        // a record of another day starts the counts again
        ZMMKV.mmkvWithID("ZJ_AD_KV", 1, "ZJ_AD_KV").encode("count-old",
                "{\"date\":\"2000-01-01\",\"record\":{\"s\":9,\"l\":9,\"e\":9,\"f\":9}}");
        // The stored record is from an earlier day, so its counts of 9 are ignored; limit 1 is
        // only reached after one start today.
        AdConfig old = config("count-old", 1, 0, 0, 0);
        assertFalse(AdEventRecorder.isAdLimited(old));
        AdEventRecorder.recordEvent(old, 0);
        assertTrue(AdEventRecorder.isAdLimited(old));
    }

    @Test
    public void errorsBlockTheAdUntilTheBlockEnds() {
        AdConfig other = config("error-other", 0, 0, 0, 0);
        // Code 500 errors do not block the tier after two reports, only after the third.
        AdEventRecorder.recordEventDetail(other, 4, 500, "server busy");
        AdEventRecorder.recordEventDetail(other, 4, 500, "server busy");
        assertFalse(AdEventRecorder.isAdLimited(other));
        AdEventRecorder.recordEventDetail(other, 4, 500, "server busy");
        assertTrue(AdEventRecorder.isAdLimited(other));
        // Moving blockEndTime into the past through the store shows that the block lapses by time,
        // even though the error count stays.
        AdEventRecorder.AdRecordStore.INSTANCE.getRecord("error-other").second.counts.errors.blockEndTime = System.currentTimeMillis() - 1;
        assertFalse(AdEventRecorder.isAdLimited(other));

        AdConfig noMatch = config("error-nomatch", 0, 0, 0, 0);
        // Code 999987 does not block the tier, while a single 999988 does.
        AdEventRecorder.recordEventDetail(noMatch, 4, 999987, "posId解析异常");
        assertFalse(AdEventRecorder.isAdLimited(noMatch));
        AdEventRecorder.recordEventDetail(noMatch, 4, 999988, "SDK初始化尚未完成");
        assertTrue(AdEventRecorder.isAdLimited(noMatch));

        AdConfig noFill = config("error-nofill", 0, 0, 0, 0);
        // Four no-fill errors with code 40003 stay below the block; the fifth one blocks the tier.
        for (int i = 0; i < 4; i++) {
            AdEventRecorder.recordEventDetail(noFill, 4, 40003, "no ad");
        }
        assertFalse(AdEventRecorder.isAdLimited(noFill));
        AdEventRecorder.recordEventDetail(noFill, 4, 40003, "no ad");
        assertTrue(AdEventRecorder.isAdLimited(noFill));
    }
}
