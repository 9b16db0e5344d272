package com.teldano.module.zhefengle.app.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池：任务在工作线程执行，完成后在主线程回调 FutureListener
 */
public class GLThreadPool {

    private static final String TAG = "GLThreadPool";
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_SECONDS = 10;

    public interface Job<T> {
        T run();
    }

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public GLThreadPool() {
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "gl-thread-pool-" + mCount.getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
        });
    }

    public <T> GLFuture<T> submit(Job<T> job) {
        return submit(job, null);
    }

    public <T> GLFuture<T> submit(final Job<T> job, final FutureListener<T> listener) {
        final GLFuture<T> future = new GLFuture<>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.setResult(job.run());
                } catch (Throwable t) {
                    Log.e(TAG, "job failed", t);
                    future.setResult(null);
                }
                if (listener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFutureDone(future);
                        }
                    });
                }
            }
        });
        return future;
    }
}
