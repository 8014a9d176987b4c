/*
 * Static access to ThreadPool's shared ExecutorService, so plugin code reaches that one pool
 * through a single entry point.
 */
package com.zj.zjsdkplug;

import com.zj.zjsdkplug.internal.thread.ThreadPool;

import java.util.concurrent.ExecutorService;

/**
 * The plugin's background threads, for requests and reports: the loader's pool.
 */
public class ThreadPools {

    public static ExecutorService getExecutor() {
        return ThreadPool.get();
    }
}
