/*
 * Counts down from start() on the shared scheduler thread and reports through TickCallback;
 * cancel() stops any further ticks.
 */
package com.zj.zjsdkplug.internal.loader;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A countdown: onStart when started, onTick every TICK_MS with the time left, onFinish when the
 * time is up, unless cancelled before. The callbacks of all timers run on one thread.
 */
public class TickTimer {

    public interface TickCallback {
        void onStart();

        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Used both as the delay before the first tick and as the period between ticks.
     */
    private static final long TICK_MS = 50;
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "zj-tick");
            // A daemon thread, so pending timers do not keep the process alive.
            t.setDaemon(true);
            return t;
        }
    });

    private final long millisInFuture;
    private final TickCallback callback;
    private volatile boolean cancelled;
    private ScheduledFuture<?> future;

    public TickTimer(long millisInFuture, TickCallback callback) {
        this.millisInFuture = millisInFuture;
        this.callback = callback;
    }

    public synchronized TickTimer start() {
        // Reset so that a cancelled timer can be started again.
        cancelled = false;
        final long end = System.currentTimeMillis() + millisInFuture;
        // onStart runs on the caller's thread after end is fixed, so its running time counts
        // against the countdown.
        callback.onStart();
        future = SCHEDULER.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Guards against a tick that was already queued when cancel ran.
                if (cancelled) {
                    return;
                }
                long left = end - System.currentTimeMillis();
                // Example: a 120 ms timer ticks with about 70 and then 20 ms left, and finishes on
                // the third run; cancel comes first, so onFinish fires only once.
                if (left <= 0) {
                    cancel();
                    callback.onFinish();
                } else {
                    callback.onTick(left);
                }
            }
        }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        if (future != null) {
            // Passing false means a tick that is already running is not interrupted.
            future.cancel(false);
        }
    }
}
