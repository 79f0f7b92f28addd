/*
 * Lazily created singleton around a thread pool whose threads are PoolThreads named mThreadPool;
 * execute forwards tasks only while the pool exists and is not shut down.
 */
package app.ui.stack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多线程管理器
 */
public class ThreadPoolManager {

    public ThreadPoolExecutor executor;

    public static volatile ThreadPoolManager sInstance;

    public ThreadPoolManager() {
        // Because the queue is unbounded, the pool never grows past 5 threads, so the maximum of
        // 20 and the zero keep-alive have no effect.
        executor = new ThreadPoolExecutor(  // 核心线程5个，任务放入无界队列等待执行
                5, // core
                20, // Max
                0, // timeout
                TimeUnit.MILLISECONDS, // timeunit
                new LinkedBlockingQueue<Runnable>(), // queue
                runnable ->
                        // 线程工厂，创建名为 mThreadPool 的 PoolThread
                        new PoolThread(ThreadPoolManager.this, "mThreadPool", runnable));
    }

    /**
     * 获取线程池单例
     *
     * @return 线程池实例
     */
    public static ThreadPoolManager getInstance() {
        // Double-checked locking relies on sInstance being volatile, so other threads see a fully
        // constructed instance.
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 执行线程任务
     *
     * @param r 要执行的任务
     */
    public void execute(Runnable r) {
        // Tasks submitted after shutdown are dropped without any error.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(r);
        }
    }
}
