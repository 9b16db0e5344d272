package com.teldano.module.zhefengle.app.threadpool;

import java.util.concurrent.CountDownLatch;

/**
 * GLThreadPool 任务结果；get() 等待任务结束，任务抛出异常时返回 null
 */
public class GLFuture<T> {

    private final CountDownLatch mDone = new CountDownLatch(1);
    private volatile T mResult;

    void setResult(T result) {
        mResult = result;
        mDone.countDown();
    }

    public T get() {
        try {
            mDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return mResult;
    }
}
