/*
 * Lazily builds one process-wide ThreadPoolExecutor behind a double-checked singleton and runs the
 * Runnables passed to execute on it.
 */
package com.rallatix.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    // 单例
    private static volatile ThreadPoolManager instance;
    // 核心线程数
    private final static int CORE_POOL_SIZE = 5;
    // 最大线程数
    private final static int MAX_POOL_SIZE = 8;
    // 线程存活时间
    private final static int KEEP_ALIVE_SECONDS = 0;

    private ThreadPoolExecutor executor = null;

    /**
     * 单例构造函数
     */
    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            // 超出核心线程数的任务放在队列中排队
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
            // The deque has no capacity bound, so the executor never grows past the five core
            // threads. Extra tasks wait in the queue, and neither the maximum of eight nor the
            // zero keep-alive (which only affects non-core threads) ever applies.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue);
        }
    }

    /**
     * 单例
     *
     * @return
     */
    public static ThreadPoolManager getInstance() {
        // volatile on instance, together with the second null check inside the lock, stops two
        // threads that both pass the first check from building two pools.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    // 执行任务的方法
    public final void execute(Runnable command) {
        executor.execute(command);
    }

    // 关闭线程池
    private void shutdown() {
        executor.shutdown();
    }

}
