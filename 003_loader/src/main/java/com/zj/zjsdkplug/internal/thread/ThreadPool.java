/*
 * One shared cached pool that starts threads as needed and reuses idle ones; all are daemon
 * threads named zj-loader, so they do not keep the process alive.
 */
package com.zj.zjsdkplug.internal.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The loader's worker threads.
 */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "zj-loader");
            t.setDaemon(true);
            return t;
        }
    });

    public static ExecutorService get() {
        return EXECUTOR;
    }
}
