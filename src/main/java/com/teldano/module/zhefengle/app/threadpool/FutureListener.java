package com.teldano.module.zhefengle.app.threadpool;

/**
 * GLThreadPool 任务完成回调（主线程）
 */
public interface FutureListener<T> {
    void onFutureDone(GLFuture<T> future);
}
