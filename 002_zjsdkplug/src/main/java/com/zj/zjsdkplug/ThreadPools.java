package com.zj.zjsdkplug;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The plugin's background threads, for requests and reports.
 */
public class ThreadPools {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "zj-plug");
            t.setDaemon(true);
            return t;
        }
    });

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
