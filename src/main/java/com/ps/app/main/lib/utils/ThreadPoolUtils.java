package com.ps.app.main.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolUtils {
    /**
     * One shared cached pool that reuses idle threads and creates new ones without an upper limit.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void startThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
