/*
 * Tracks the ads of a load in two id sets, one for the primary round and one for the header stage,
 * and turns their reports into pool entries, ranking updates and a last error. AdItem.load calls
 * onAdStart; the ad then calls onAdLoaded or onAdError. A report for an id that is no longer in
 * its set is dropped. isTimedOut and hasError read the outcome once the rounds end.
 */
package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdkplug.internal.ad.AdItem;
import com.zj.zjsdkplug.internal.ad.RankedAdItem;
import com.zj.zjsdkplug.internal.listener.AdListener;
import com.zj.zjsdkplug.internal.model.AdSource;

import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state a loader's rounds share: the flags its loop polls, the primary round's pool, the
 * header ranking and the last error; ads report back here.
 */
public abstract class BaseLoader {

    /**
     * Builds the ad for a source, or returns null when its platform is not supported.
     */
    public interface LoaderCallback {
        AdItem createAd(AdSource source, BaseLoader loader);
    }

    protected String tag;
    protected AdListener adListener;
    protected volatile AdPool pool;
    protected volatile AdRanking ranking;
    protected volatile boolean running;
    protected volatile boolean primaryReady;
    protected volatile boolean primaryPending;
    protected volatile boolean headerStarted;
    protected volatile boolean headerEmpty;
    protected volatile ZjAdError error;

    // ids of the ads loading now, of the primary round and of the header stage
    private final Set<String> loadingIds = ConcurrentHashMap.newKeySet();
    private final Set<String> biddingIds = ConcurrentHashMap.newKeySet();

    protected void onPrimaryStart() {
        // Clearing loadingIds drops the ads of an earlier round, so their late results are
        // ignored.
        loadingIds.clear();
        primaryPending = false;
        primaryReady = true;
    }

    protected void onHeaderFinish() {
        headerStarted = false;
        headerEmpty = true;
    }

    /**
     * The sources of a round that are loaded but have neither an ad nor an error.
     */
    protected LinkedList<AdSource> pendingSources(LinkedList<AdSource> sources) {
        // The result keeps the order of the round's sources.
        LinkedList<AdSource> pending = new LinkedList<>();
        for (AdSource s : sources) {
            if (loadingIds.contains(s.id)) {
                pending.add(s);
            }
        }
        return pending;
    }

    // no primary ad was put in the pool and no header ad scored
    private boolean noAd() {
        // Each volatile field is read once into a local, so the null check and the call use the
        // same object.
        AdPool p = pool;
        AdRanking r = ranking;
        return (p == null || !p.hasEntries()) && (r == null || r.noneSucceeded());
    }

    /**
     * True when the load ended without an ad while an ad was still loading.
     */
    protected boolean isTimedOut() {
        // Example: with an empty pool, no ranking and one source still in loadingIds, this gives
        // true; with both sets empty it gives false, and hasError decides instead.
        return noAd() && (!loadingIds.isEmpty() || !biddingIds.isEmpty());
    }

    protected boolean hasError() {
        return noAd() && error != null;
    }

    public void onAdStart(AdItem ad) {
        if (ad instanceof RankedAdItem) {
            biddingIds.add(ad.info.id);
        } else {
            loadingIds.add(ad.info.id);
        }
    }

    public void onAdLoaded(AdItem ad) {
        String id = ad.info.id;
        if (ad instanceof RankedAdItem) {
            // remove succeeds only for an id that is still bidding, so a duplicate or late report
            // does not update the ranking twice.
            if (biddingIds.remove(id) && ranking != null) {
                ranking.update((RankedAdItem) ad);
            }
        } else if (loadingIds.remove(id)) {
            AdPool p = pool;
            // A source is put only once, and only if the pool has not timed it out.
            if (p != null && p.notTimedOut(id) && p.isAbsent(id)) {
                p.put(id, ad.info.priority, ad);
            }
        }
    }

    public void onAdError(AdSource source, int code, String msg) {
        // Set for every error, including late ones, so the last error reported wins.
        error = new ZjAdError(code, msg);
        if (biddingIds.remove(source.id)) {
            if (ranking != null) {
                ranking.markFailed(source.id);
            }
        } else {
            loadingIds.remove(source.id);
            AdPool p = pool;
            // markFailed runs at most once per source.
            if (p != null && !p.isFailed(source.id)) {
                p.markFailed(source.id);
            }
        }
    }
}
