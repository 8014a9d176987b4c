/*
 * Holds one primary round's results: loaded ads keyed by source id with a priority, plus failed
 * and timed-out ids. AdLoader creates a new pool per round, reads count and failedCount on each
 * tick to decide when the round ends, and picks a result with firstAvailable or pickWeighted. The
 * two pickers are not synchronized; they read the concurrent maps directly and catch any error,
 * logging it.
 */
package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.ad.AdItem;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主请求结果缓存池
 */
public class AdPool {
	private final Vector<String> timedOutIds = new Vector<>();
	private final ConcurrentHashMap<String, Integer> priorities = new ConcurrentHashMap<>();
	private final ConcurrentHashMap<String, AdItem> adsById = new ConcurrentHashMap<>();
	/**
	 * Duplicates are kept, so marking one id failed twice counts twice in failedCount.
	 */
	private final Vector<String> failedIds = new Vector<>();

	public synchronized int failedCount() {
		return failedIds.size();
	}

	public synchronized void put(String id, int priority, AdItem ad) {
		priorities.put(id, priority);
		adsById.put(id, ad);
	}

	public synchronized boolean isFailed(String id) {
		return failedIds.contains(id);
	}

	/**
	 * Returns whichever ad the map iterates first, not the one with the highest priority.
	 */
	public AdItem firstAvailable() {
		try {
			if (priorities.size() > 0) {
				if (!adsById.values().isEmpty()) {
					Object[] ads = adsById.values().toArray();
					for (Object e : ads) {
						if (e != null) {
							return (AdItem) e;
						}
					}
				}
			}
		} catch (Throwable t) {
			Logger.log("Loader", "get ret1 error", t);
		}
		return null;
	}

	public synchronized boolean isAbsent(String id) {
		return !priorities.containsKey(id);
	}

	// 按优先级权重随机选取
	public AdItem pickWeighted() {
		// Builds running sums of priorities as keys: with A=2 then B=3 the keys are 2.0 for A and
		// 5.0 for B. A draw of 5 times 0.5 gives 2.5, and the first key above it, 5.0, picks B, so
		// A wins with a chance of 2/5.
		AdItem ret = null;
		try {
			if (priorities.size() > 0) {
				if (priorities.size() > 1) {
					double last = 0;
					TreeMap<Double, String> treeMap = new TreeMap<>();
					for (Map.Entry<String, Integer> entry : priorities.entrySet()) {
						double previous;
						if (treeMap.size() == 0) {
							previous = 0;
						} else {
							previous = treeMap.lastKey();
						}
						last = (entry.getValue() + previous);
						// A zero priority is stored under key 0, which the exclusive tailMap
						// lookup never returns; if every priority is zero the tail is empty,
						// firstKey throws and null is returned.
						if (last == previous) {
							last = 0;
						}
						treeMap.put(last, entry.getKey());
					}
					last = treeMap.lastKey();
					double fraction = Math.random();
					double drawn = last * fraction;
					SortedMap<Double, String> value = treeMap.tailMap(drawn, false);
					String target = null;
					Double firstKey = value.firstKey();
					if (firstKey != null) {
						target = value.get(firstKey);
					}
					if (target != null) {
						ret = adsById.get(target);
					} else {
						ret = ((AdItem) adsById.values().toArray()[0]);
					}
				} else {
					// A single entry is returned without drawing.
					Object[] objects = adsById.values().toArray();
					ret = ((AdItem) objects[0]);
				}
			}
		} catch (Throwable t) {
			Logger.log("Loader", "get ret2 error", t);
		}
		return ret;
	}

	public synchronized boolean notTimedOut(String id) {
		return !timedOutIds.contains(id);
	}

	public synchronized int count() {
		return priorities.size();
	}

	public synchronized void markFailed(String id) {
		failedIds.add(id);
	}

	public synchronized void markTimedOut(String id) {
		timedOutIds.add(id);
	}

	public synchronized boolean hasEntries() {
		return priorities.size() > 0;
	}

	public synchronized void removeAd(String id) {
		priorities.remove(id);
		adsById.remove(id);
	}
}
