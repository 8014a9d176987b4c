/*
 * Wraps Android's CountDownTimer so that a skip button's listener hears start, ticks and finish.
 * start() fires onStart before the timer runs and returns this for chaining.
 */
package com.zj.zjsdkplug.base.common;

import android.os.CountDownTimer;

/**
 * The countdown of a skip button: onStart when started, onTick with the time left each interval,
 * onFinish when the time is up; nothing more once cancelled.
 */
public class SkipCountDownTimer {

    public interface SkipCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();

        void onStart();
    }

    private final SkipCountDownListener listener;
    private final CountDownTimer timer;

    public SkipCountDownTimer(long millisInFuture, long countDownInterval, final SkipCountDownListener listener) {
        this.listener = listener;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick passes on the time left in milliseconds. For example, 5000 ms with a
                // 1000 ms interval gives ticks near 5000, 4000 and so on down.
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    /**
     * onStart runs synchronously on the calling thread, before the timer is started, so it always
     * comes before the first tick.
     */
    public SkipCountDownTimer start() {
        listener.onStart();
        timer.start();
        return this;
    }

    /**
     * Stops further ticks and onFinish. The listener receives no call of its own on cancel.
     */
    public void cancel() {
        timer.cancel();
    }
}
