/*
 * Runs an ad load as a polling loop on a ThreadPool worker that starts at most one header round
 * over the header sources, then primary rounds, one AdRequest at a time. Each round is a
 * TickTimer: its onStart asks the LoaderCallback to create an item for each active source and
 * loads it on a cached executor, and its ticks or timeout call completePrimary or completeHeader.
 * Both completions go through the synchronized resolveResult, which weighs the top header item
 * from the AdRanking against the pick from the AdPool and reports at most one ad to the
 * AdListener. The loop, timers and completions coordinate through the running, primaryReady,
 * primaryPending and headerStarted flags and the shared pool and ranking.
 */
package com.zj.zjsdkplug.internal.loader;

import android.util.Pair;

import com.zj.zjsdkplug.internal.ad.AdItem;
import com.zj.zjsdkplug.internal.ad.RankedAdItem;
import com.zj.zjsdkplug.internal.listener.AdListener;
import com.zj.zjsdkplug.internal.model.AdRequest;
import com.zj.zjsdkplug.internal.model.AdSource;
import com.zj.zjsdkplug.internal.thread.ThreadPool;
import com.zj.zjsdkplug.internal.util.ErrorFormatter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader extends BaseLoader {
	/**
	 * Set by the loop to the next queued request's price times 100, or 0 when none is queued; a
	 * header item shown without a primary ad must score at least this much.
	 */
	private volatile int threshold;// 下一个主请求的出价门槛
	/**
	 * Incremented once per primary round and read only in log lines.
	 */
	private final AtomicInteger counter = new AtomicInteger();// 轮询次数

	private TickTimer headerTimer, primaryTimer;
	private BaseLoader.LoaderCallback listener;
	/**
	 * Each source's createAd and load run as their own task here, off the timer callback thread.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public AdLoader(String tag, AdListener listener) {
		this.tag = tag;
		this.adListener = listener;
	}

	/**
	 * Returns the timer unstarted so the caller can set threshold first; a fresh AdPool replaces
	 * the previous round's, and a timeout of zero or less becomes 3000 ms.
	 */
	private TickTimer beginPrimary(AdRequest req) {
		counter.getAndIncrement();
		Logger.log("Loader:" + tag, "p.start t" + counter);
		onPrimaryStart();
		pool = new AdPool();
		final LinkedList<AdSource> sources = req.sources;
		long timeout = req.timeout <= 0 ? 3000 : req.timeout;
		// count is the size of the whole list, including sources whose status is not 1.
		int count = sources.size();
		primaryMode = req.mode;
		primaryTimer = new TickTimer(timeout, new TickTimer.TickCallback() {

			@Override
			public void onStart() {
				for (final AdSource e : sources) {
					if (e.status == 1) {
						executor.execute(new Runnable() {
							@Override
							public void run() {
								Logger.log("Loader:" + tag, "p.load:" + e.platform + "|" + e.id);
								AdItem ad = listener.createAd(e, AdLoader.this);
								if (ad != null) {
									ad.load();
								} else {
									onAdError(e, 999997, "plat " + e.platform + " not support");
								}
							}
						});
					}
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (pool != null) {
					Logger.log("Loader:" + tag, "p.s=" + pool.count() + "&e=" + pool.failedCount());
					// With count 3 the round ends once all three have failed; in mode 1 at the
					// first success; otherwise once successes plus failures reach 3, e.g. 2 loaded
					// and 1 failed.
					if (pool.failedCount() >= count) {
						Logger.log("Loader:" + tag, "t" + counter + " is error");
						completePrimary();
					} else {
						if (primaryMode == 1) {
							if (pool.hasEntries()) {// 模式1下有结果即可结束
								completePrimary();
							}
						} else {
							if (pool.count() + pool.failedCount() >= count) {
								completePrimary();
							}
						}
					}
				} else {
					completePrimary();
				}
				Logger.log("Loader:" + tag, "p.onTick:" + counter + "|" + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				Logger.log("Loader:" + tag, "p.timeout" + counter);
				// The result is resolved before the sources that pendingSources still lists are
				// marked timed out in the pool.
				completePrimary();
				if (pool != null) {
					for (AdSource e : pendingSources(sources)) {
						pool.markTimedOut(e.id);
					}
				}
			}
		});

		return primaryTimer;

	}

	/**
	 * Copied from each request; 1 makes resolveResult take the first available primary ad, any
	 * other value a priority-weighted random one.
	 */
	private volatile int primaryMode;

	/**
	 * primaryPending is set before resolveResult because that method returns 0 without it. A
	 * result of 1 stops the loop, 2 clears primaryReady so the loop pops the next request, and 0
	 * leaves the flags for completeHeader to resolve later.
	 */
	private void completePrimary() {
		primaryTimer.cancel();
		if (adListener != null) {
			primaryPending = true;
			int ret = resolveResult();
			Logger.log("Loader:" + tag, "p.onResult.ret = " + ret);
			if (ret == 1) {
				primaryPending = false;
				running = false;
			} else if (ret == 2) {
				primaryPending = false;
				primaryReady = false;
			}
		} else {
			running = false;
		}
	}

	/**
	 * Replaces any earlier ranking and marks the header round started so the loop does not start
	 * it twice; unlike primaries, its fixed 3000 ms timer starts at once.
	 */
	private void beginHeader(final LinkedList<AdSource> sources) {
		Logger.log("Loader:" + tag, "start b " + sources.size());
		headerStarted = true;
		if (ranking != null) {
			ranking.clear();
		}
		ranking = new AdRanking();
		final int count = sources.size();
		headerTimer = new TickTimer(3000, new TickTimer.TickCallback() {

			@Override
			public void onStart() {
				for (final AdSource p : sources) {
					if (p.status == 1) {
						executor.execute(new Runnable() {
							@Override
							public void run() {
								Logger.log("Loader:" + tag, "h.load:" + p.id);
								AdItem item = listener.createAd(p, AdLoader.this);
								// Only RankedAdItem results enter the ranking, waiting at -1, and
								// are loaded; other results are dropped without loading.
								if (item instanceof RankedAdItem) {
									ranking.add((RankedAdItem) item);
									item.load();
								}
							}
						});
					}
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (ranking != null) {
					// If a source is skipped, by status or by not being a RankedAdItem, the
					// ranking never holds count entries and the round ends in onFinish.
					if (ranking.allAnswered(count)) {
						completeHeader();
					}
				} else {
					Logger.log("Loader:" + tag, "hMap == null");
					completeHeader();
				}
				Logger.log("Loader:" + tag, "h.onTick:" + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				Logger.log("Loader:" + tag, "h.timeout");
				completeHeader();
			}
		}).start();
	}

	/**
	 * onHeaderFinish runs first, since resolveResult returns 0 while headerStarted is set. No
	 * primaryPending is set here, so this resolves only a primary result left pending by an
	 * earlier result of 0.
	 */
	private void completeHeader() {
		headerTimer.cancel();
		onHeaderFinish();
		if (adListener != null) {
			int ret = resolveResult();
			Logger.log("Loader:" + tag, "h.onResult.ret = " + ret);
			if (ret == 1) {
				running = false;
			} else if (ret == 2) {
				primaryReady = false;
			}
		} else {
			running = false;
		}
	}

	// 返回值：0 未处理，1 已回调广告，2 无可用广告
	private synchronized int resolveResult() {
		// Does anything only when headerStarted is false, headerEmpty is true and primaryPending
		// is set; because the method is synchronized, a primary and a header completion cannot
		// resolve at the same time.
		int ret = 0;
		if (!headerStarted && headerEmpty) {
			if (!primaryPending) {
				// 未在等待结果，返回0
			} else {
				// With neither a pool nor a ranking there is nothing to compare, so the result is
				// 2.
				boolean mask = pool == null && ranking == null;
				if (!mask) {
					RankedAdItem hAd;
					AdItem pAd;
					int headerScore = 0, primaryScore = 0;
					if (ranking != null) {
						Pair<RankedAdItem, Integer> pair = ranking.pickTop(tag);
						if (pair != null) {
							hAd = pair.first;
							headerScore = pair.second;
						} else
							hAd = null;
					} else
						hAd = null;
					if (pool != null) {
						if (primaryMode == 1) {
							pAd = pool.firstAvailable();
						} else {
							pAd = pool.pickWeighted();
						}
						if (pAd != null) {
							// Price times 100 puts the primary ad in header score units: price 6
							// gives 600, and a header score of 600 or more wins because ties go to
							// the header.
							primaryScore = pAd.info.price * 100;
						}
					} else {
						pAd = null;
					}
					// A header item counts only with a score of 0 or more, so -1 (waiting) and -2
					// (failed) alone do not succeed.
					boolean succeeded = ((hAd != null && headerScore >= 0) || pAd != null);

					if (!succeeded) {
						Logger.log("Loader:" + tag, "ret" + primaryMode + "=null");
						ret = 2;
					}else{
						// The header item must also be an AdItem to be shown; otherwise the
						// primary pick is used alone.
						if (hAd instanceof AdItem) {
							if (pAd != null) {
								boolean headerWins = headerScore >= primaryScore;
								AdItem realShowAd = headerWins ? (AdItem) hAd : pAd;
								ranking.logRanks(tag, headerWins ? hAd : null, primaryScore);
								adListener.onLoaded(realShowAd.info, realShowAd);
								ret = 1;
							} else {
								// With threshold 500, a header score of 450 returns 2, so the loop
								// runs the next primary request instead.
								if (headerScore >= threshold) {
									ranking.logRanks(tag, hAd, threshold);
									adListener.onLoaded(((AdItem) hAd).info, (AdItem) hAd);
									ret = 1;
								} else {
									ret = 2;
								}
							}
						} else {
							if (pAd != null) {
								Logger.log("Loader:" + tag, "ret" + primaryMode + ":"
										+ pAd.info.id);
								adListener.onLoaded(pAd.info, pAd);
								ret = 1;
							} else {
								Logger.log("Loader:" + tag, "ret" + primaryMode + "=null");
								ret = 2;
							}
						}
					}
				} else {
					ret = 2;
				}

			}
		}
		return ret;
	}

	public void load(LinkedList<AdRequest> primaries, BaseLoader.LoaderCallback listener) {
		loadWithHeaders(null, primaries, listener);
	}

	/**
	 * With no headers and no primaries the error is sent at once on the calling thread; otherwise
	 * the work runs on a ThreadPool worker.
	 */
	public void loadWithHeaders(final LinkedList<AdSource> headers, final LinkedList<AdRequest> primaries, BaseLoader.LoaderCallback listener) {
		boolean hEmpty = headers == null || headers.size() == 0;
		boolean pEmpty = primaries == null || primaries.size() == 0;
		if (hEmpty) {
			Logger.log("Loader:" + tag, "h.isEmpty = true");
			headerEmpty = true;
		} else {
			headerEmpty = false;
		}
		if (pEmpty) {
			Logger.log("Loader:" + tag, "p.isEmpty = true");
		}
		if (hEmpty && pEmpty) {
			running = false;
			adListener.onError(null, 999996, "广告数据为空", true);
			return;
		}
		running = true;
		this.listener = listener;
		ThreadPool.get().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Each pass can start the header round once and a primary round whenever
					// primaryReady is false; running is cleared when a completion reports an ad or
					// when no work remains.
					while (running) {
						if (headers != null && !headerStarted && !headerEmpty && running) {
							beginHeader(headers);
						}
						if (primaries != null) {
							if (!primaries.isEmpty()) {
								if (!primaryReady && running) {
									// Requests are consumed in list order: with prices 8 then 5,
									// the first round gets threshold 500 and the second 0. The
									// timer starts only after threshold is set.
									TickTimer timer = beginPrimary(primaries.pop());
									if (!primaries.isEmpty()) {
										threshold = primaries.get(0).price * 100;
									} else {
										threshold = 0;
									}
									timer.start();
								}
							} else {
								// Out of requests: stop when primaryReady is false and there were
								// no headers.
								if (!primaryReady && headerEmpty) {
									running = false;
								}
							}
						} else {
							if (headerEmpty) {
								running = false;
							}
						}
					}
					// After the loop a timeout takes precedence over a stored error; the error
					// code and message default to -3 and a generic text when error is null.
					if (isTimedOut()) {
						if (ranking != null)
							ranking.logRanks(tag, null, 0);
						if (adListener != null) {
							adListener.onError(null, 999995, "on timeout", false);
						}
					} else if (hasError()) {
						if (ranking != null)
							ranking.logRanks(tag, null, 0);
						if (adListener != null) {
							int code = -3;
							if (error != null) {
								code = error.getErrorCode();
							}
							String msg = "未知错误";
							if (error != null) {
								msg = error.getErrorMsg();
							}
							adListener.onError(null, code, msg, false);
						}
					}
				} catch (final Throwable t) {
					// Any throwable ends the load with code 999994 and the last flag true, as for
					// empty input.
					Logger.log("Loader:" + tag, "error", t);
					if (adListener != null) {
						adListener.onError(null, 999994, "未知错误:" + ErrorFormatter.format(t), true);
					}
				}
			}
		});
	}

}
