/*
 * Tracks the header round's items with a score each: -1 when added, -2 when marked failed, and the
 * item's own getScore after update. AdLoader adds items as it creates them, polls allAnswered to
 * end the round, takes pickTop to compare with the primary ad, and calls logRanks to compute a
 * highest and second price.
 */
package com.zj.zjsdkplug.internal.loader;

import android.util.Pair;

import com.zj.zjsdkplug.internal.ad.RankedAdItem;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdRanking {

	private static final String TAG = "Loader";
	/**
	 * Values are -1 for waiting, -2 for failed, or a reported score.
	 */
	private final ConcurrentHashMap<RankedAdItem, Integer> adMap = new ConcurrentHashMap<>();
	/**
	 * Scratch list refilled from adMap on each pickTop.
	 */
	private final ArrayList<Map.Entry<RankedAdItem, Integer>> sortedEntries = new ArrayList<>();

	/**
	 * Maps 0 to 2, -1 to 3 and any other score to 1.
	 */
	private int priorityOf(int score){
		if (score == 0) {
			return 2;
		} else if (score == -1) {
			return 3;
		} else {
			return 1;
		}
	}
	private void sortEntries() {
		Collections.sort(sortedEntries, new Comparator<Map.Entry<RankedAdItem, Integer>>() {
			@Override
			public int compare(Map.Entry<RankedAdItem, Integer> o1, Map.Entry<RankedAdItem, Integer> o2) {
				// Sorts descending: scores 300 and 700 compare as 700 - 300, which puts 700 first.
				return o2.getValue() - o1.getValue();
			}
		});
	}

	/**
	 * Returns the highest stored score even when it is negative, e.g. -1 if nothing has answered;
	 * returns null only when empty.
	 */
	public Pair<RankedAdItem, Integer> pickTop(String tag) {
		int score;
		RankedAdItem firstAd;
		if (adMap.size() == 0) {
			return null;
		} else {
			sortedEntries.clear();
			sortedEntries.addAll(adMap.entrySet());
			sortEntries();
			Map.Entry<RankedAdItem, Integer> top = sortedEntries.get(0);
			firstAd = top.getKey();
			score = top.getValue();
			return new Pair<RankedAdItem, Integer>(firstAd, score);
		}
	}

	public void clear() {
		adMap.clear();
		sortedEntries.clear();
	}

	public static class StatusCode {
		public static final int STATE_ONE = 1;
		public static final int STATE_TWO = 2;
		public static final int STATE_THREE = 3;
		public static final int STATE_FOUR = 4;
		public static final int STATE_FIVE = 5;
	}

	// 新加入的条目以 -1 标记为等待返回
	public void add(RankedAdItem rItem) {
		adMap.put(rItem, -1);
	}

	/**
	 * Collects the non-negative scores and primaryPrice, when it is not negative, and sorts them
	 * from high to low before pricing.
	 */
	public void logRanks(String tag, RankedAdItem item, int primaryPrice) {
		ArrayList<Integer> values = new ArrayList<>();
		for (Integer score : adMap.values()) {
			if (score != null && score >= 0) {
				values.add(score);
			}
		}
		if (primaryPrice >= 0) {
			values.add(primaryPrice);
		}
		Collections.sort(values, new Comparator<Integer>() {
			@Override
			public int compare(Integer o1, Integer o2) {
				return o2 - o1;
			}
		});
		// highest is the highest non-negative value, primaryPrice included. secondPrice is the second
		// plus 10, capped at highest, or highest minus 10 when alone, and never below 0. E.g. 800, 600
		// and 500 give 800 and 610; 800 alone gives 790.
		int highest = values.isEmpty() ? 0 : values.get(0);
		highest = Math.max(0, highest);
		int secondPrice = values.size() > 1 ? (values.get(1) + 10) : highest - 10;
		secondPrice = Math.min(highest, Math.max(0, secondPrice));
		Logger.log(TAG, "h.i1 = " + highest + " & i2 = " + secondPrice);
		for (Map.Entry<RankedAdItem, Integer> entry : adMap.entrySet()) {
			RankedAdItem e = entry.getKey();
		}
	}
	
	public void update(RankedAdItem rItem) {
		// Overwrites whatever marker was stored, -1 or -2, with the item's current score.
		adMap.put(rItem, rItem.getScore());
	}

	// 失败的条目以 -2 标记
	public void markFailed(String tag) {
		// Marks the first item whose source id equals the argument; items whose getSourceId throws
		// are skipped, and no match changes nothing.
		RankedAdItem target = null;
		for (RankedAdItem e : adMap.keySet()) {
			try {
				if (e.getSourceId().equals(tag)) {
					target = e;
					break;
				}
			} catch (Throwable t) {
				// 跳过无法读取的条目
			}
		}
		if (target != null) {
			adMap.put(target, -2);
		}
	}

	/**
	 * Reads each item's live getScore rather than the stored values; true when empty or when every
	 * score is 0.
	 */
	public boolean allFinished() {
		if (adMap.size() > 0) {
			for (RankedAdItem e : adMap.keySet()) {
				if (e.getScore() != 0) {
					Logger.log(TAG, "hat = false");
					return false;
				}
			}
			Logger.log(TAG, "hat =true");
			return true;
		} else {
			Logger.log(TAG, "hat =true");
			return true;
		}
	}

	/**
	 * True only when exactly count items are stored and none is still -1; 2 entries against a
	 * count of 3 give false.
	 */
	public boolean allAnswered(int count) {
		if (count == adMap.size()) {
			for (Map.Entry<RankedAdItem, Integer> entry : adMap.entrySet()) {
				if (entry.getValue() == -1) {
					Logger.log(TAG, "haf = false");
					return false;
				}
			}
			Logger.log(TAG, "haf = true");
			return true;
		} else {
			Logger.log(TAG, "haf = false");
			return false;
		}
	}

	/**
	 * True when empty or when every stored value is negative.
	 */
	public boolean noneSucceeded() {
		if (adMap.size() > 0) {
			for (Map.Entry<RankedAdItem, Integer> entry : adMap.entrySet()) {
				if (entry.getValue() >= 0) {
					Logger.log(TAG, "hns = false");
					return false;
				}
			}
			Logger.log(TAG, "hns = true");
			return true;
		} else {
			Logger.log(TAG, "hns = true");
			return true;
		}
	}
}
