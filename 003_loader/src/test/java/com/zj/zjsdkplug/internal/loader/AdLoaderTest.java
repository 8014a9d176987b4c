/*
 * Drives AdLoader through its callback and listener with scripted ad items, and checks the one
 * result each load ends in. Each source's platform string scripts its answer. The callback builds
 * a TestItem or BidItem for it and records every id it was asked for in created, so a test can
 * tell whether a later group was ever started. The listener turns every outcome into a line on the
 * results queue, and result() takes one line per load. Each load must therefore reach the listener
 * exactly once, or a stray line would be read by the next assertion.
 */
package com.zj.zjsdkplug.internal.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zj.zjsdkplug.internal.ad.AdItem;
import com.zj.zjsdkplug.internal.ad.RankedAdItem;
import com.zj.zjsdkplug.internal.listener.AdListener;
import com.zj.zjsdkplug.internal.model.AdRequest;
import com.zj.zjsdkplug.internal.model.AdSource;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * A source whose platform says what its ad does: "ok:ms" loads after ms, "fail:ms:code" fails
     * after ms, "never" does not answer, "bid:score" is a header ad bidding score; "none" is not
     * supported.
     */
    static class TestItem extends AdItem {
        TestItem(AdSource info, BaseLoader loader) {
            super(info, loader);
        }

        @Override
        protected void loadAd() {
            // "never" and "none" have no second field, so there is no sleep. "bid:1200" has two
            // fields but sleeps 0, since its second field is a score, not a delay.
            String[] p = info.platform.split(":");
            try {
                if (p.length > 1) {
                    Thread.sleep(p[0].equals("bid") ? 0 : Long.parseLong(p[1]));
                }
            } catch (InterruptedException e) {
                // An interrupted wait ends with neither onLoaded nor onError, so the item then
                // behaves like "never".
                return;
            }
            // Any other first field, such as "never", falls through with no callback at all, so
            // only a group timeout ends the wait for it.
            if (p[0].equals("ok") || p[0].equals("bid")) {
                onLoaded();
            } else if (p[0].equals("fail")) {
                // The third field is the error code: "fail:100:40002" waits 100 ms, then reports
                // 40002.
                onError(Integer.parseInt(p[2]), "fail " + info.id);
            }
        }
    }

    static class BidItem extends TestItem implements RankedAdItem {
        BidItem(AdSource info, BaseLoader loader) {
            super(info, loader);
        }

        @Override
        public int getScore() {
            // The score is the number after "bid:", e.g. 1200 for "bid:1200".
            return Integer.parseInt(info.platform.split(":")[1]);
        }

        @Override
        public String getSourceId() {
            return info.id;
        }
    }

    /**
     * Every id createAd was asked for, including those it returned null for. It is a concurrent
     * set, so adds made on any thread are seen by the test thread's checks.
     */
    private final Set<String> created = ConcurrentHashMap.newKeySet();
    /**
     * Holds at most 4 lines and add() throws once it is full, so each load's result is read before
     * the next load starts.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

    private final BaseLoader.LoaderCallback callback = new BaseLoader.LoaderCallback() {
        @Override
        public AdItem createAd(AdSource source, BaseLoader loader) {
            created.add(source.id);
            if (source.platform.equals("none")) {
                return null;
            }
            // Any platform starting with "bid" gets a BidItem and so is ranked by its score; all
            // others get a plain TestItem.
            return source.platform.startsWith("bid") ? new BidItem(source, loader) : new TestItem(source, loader);
        }
    };

    private final AdListener listener = new AdListener() {
        @Override
        public void onLoaded(AdSource info, AdItem ad) {
            results.add("ad " + info.id);
        }

        @Override
        public void onError(AdSource info, int code, String msg, boolean last) {
            // The last flag is ignored, so every onError the loader passes on is recorded as a
            // result.
            results.add("error " + code);
        }
    };

    private static AdSource source(String id, String platform, int priority) {
        return new AdSource(id, platform, 1, 0, priority);
    }

    private static AdRequest group(int price, int mode, long timeout, AdSource... sources) {
        for (AdSource s : sources) {
            // Each source carries its group's price too, so a source and its AdRequest agree on
            // it.
            s.price = price;
        }
        // A fresh LinkedList per group, so the loader works on its own list rather than on the
        // varargs array.
        return new AdRequest(new LinkedList<>(Arrays.asList(sources)), timeout, mode, price);
    }

    private static LinkedList<AdRequest> groups(AdRequest... requests) {
        return new LinkedList<>(Arrays.asList(requests));
    }

    private String result() throws InterruptedException {
        // Five seconds is above every timeout used here (at most 3000 ms), so null means the load
        // never reported.
        String r = results.poll(5, TimeUnit.SECONDS);
        assertTrue("no result", r != null);
        return r;
    }

    @Test
    public void modeOneTakesTheFirstAdAndOtherModesWaitAndWeighPriority() throws Exception {
        long start = System.currentTimeMillis();
        // Mode 1 reports the first loaded ad. fast answers at once while silent never does, and
        // the under-2000 ms check shows the loader waited neither for silent nor for the 3000 ms
        // timeout.
        new AdLoader("mode1", listener).load(groups(group(10, 1, 3000,
                source("fast", "ok:0", 1), source("silent", "never", 1))), callback);
        assertEquals("ad fast", result());
        assertTrue(System.currentTimeMillis() - start < 2000);

        // Repeated three times, since the outcome depends on the timing between three answers.
        for (int i = 0; i < 3; i++) {
            start = System.currentTimeMillis();
            // Mode 2 waits and takes the loaded ad of highest priority. zero (priority 0) loads
            // first, and failed (5) outranks late (3) but fails, so late wins, and no sooner than
            // its 300 ms.
            new AdLoader("mode2", listener).load(groups(group(10, 2, 3000,
                    source("zero", "ok:0", 0), source("late", "ok:300", 3), source("failed", "fail:0:40001", 5))), callback);
            assertEquals("ad late", result());
            assertTrue(System.currentTimeMillis() - start >= 300);
        }
    }

    @Test
    public void endsInTheStoredErrorOrTimeoutAfterTheLastGroup() throws Exception {
        // Both sources fail, and b's 40002 arrives 100 ms after a's 40001. The later error is the
        // one reported once the only group is done.
        new AdLoader("failing", listener).load(groups(group(10, 1, 3000,
                source("a", "fail:0:40001", 1), source("b", "fail:100:40002", 1))), callback);
        assertEquals("error 40002", result());

        // createAd returns null for "none", and that load ends in 999997.
        new AdLoader("unsupported", listener).load(groups(group(10, 1, 3000, source("x", "none", 1))), callback);
        assertEquals("error 999997", result());

        // The first group's 200 ms timeout passes with no answer, so the loader moves on to the
        // second group, whose ad is reported.
        new AdLoader("next", listener).load(groups(group(10, 1, 200, source("slow", "never", 1)),
                group(5, 1, 3000, source("next", "ok:0", 1))), callback);
        assertEquals("ad next", result());

        // t2's 40003 is stored, yet the last group times out, and the timeout code 999995 is what
        // gets reported. t3 being created shows the second group still started, despite its
        // timeout of 0.
        new AdLoader("timeout", listener).load(groups(group(10, 1, 200, source("t1", "never", 1), source("t2", "fail:0:40003", 1)),
                group(5, 1, 0, source("t3", "never", 1))), callback);
        assertEquals("error 999995", result());
        assertTrue(created.contains("t3"));

        // A load with no groups at all ends in 999996.
        new AdLoader("empty", listener).load(new LinkedList<AdRequest>(), callback);
        assertEquals("error 999996", result());
    }

    @Test
    public void headerAdAgainstPrimaryPriceAndNextGroupThreshold() throws Exception {
        // At a primary price of 12, a header score of 1200 wins and 1199 loses to the loaded
        // primary ad, so a score exactly at the threshold goes to the header.
        new AdLoader("h-wins", listener).loadWithHeaders(new LinkedList<>(Arrays.asList(source("h1", "bid:1200", 1))),
                groups(group(12, 1, 3000, source("p1", "ok:0", 1))), callback);
        assertEquals("ad h1", result());

        new AdLoader("h-loses", listener).loadWithHeaders(new LinkedList<>(Arrays.asList(source("h2", "bid:1199", 1))),
                groups(group(12, 1, 3000, source("p2", "ok:0", 1))), callback);
        assertEquals("ad p2", result());

        // f3 fails the first group. The header's 600 then clears the next group's threshold at
        // price 5, so that group is never created and h3 is delivered.
        new AdLoader("over-next", listener).loadWithHeaders(new LinkedList<>(Arrays.asList(source("h3", "bid:600", 1))),
                groups(group(10, 1, 3000, source("f3", "fail:0:40001", 1)), group(5, 1, 300, source("n3", "never", 1))), callback);
        assertEquals("ad h3", result());
        assertFalse(created.contains("n3"));

        // 400 does not clear the price-5 threshold, so the tests place that threshold between 400
        // and 600, as 1199 and 1200 bracket it at price 12. n4's group is therefore created, n4
        // never answers, and the result is still the header ad.
        new AdLoader("under-next", listener).loadWithHeaders(new LinkedList<>(Arrays.asList(source("h4", "bid:400", 1))),
                groups(group(10, 1, 3000, source("f4", "fail:0:40001", 1)), group(5, 1, 300, source("n4", "never", 1))), callback);
        assertEquals("ad h4", result());
        assertTrue(created.contains("n4"));
    }
}
