/*
 * Hands a fixed item to a listener at a fixed interval through a Handler, acting as a carousel
 * timer. The constructor schedules the first tick one interval later, and each run reschedules
 * itself until cancel is called.
 */
package com.teldano.module.zhefengle.app.logic;

import android.os.Handler;

/**
 * 轮播定时器
 */
public class GLCarouselTimerTask<T> implements Runnable {

    private static final long DEFAULT_DELAY_MILLIS = 3000L;

    private final long mDelayMillis;
    private final T mT;

    private Handler mHandler = null;
    private ICarouselTimerTaskListener<T> mCarouselTimerTaskListener = null;

    private boolean isRunning = false;

    public interface ICarouselTimerTaskListener<T> {
        public void onTick(T t);
    }

    public GLCarouselTimerTask(T t, long millis, ICarouselTimerTaskListener<T> listener) {
        // The no-argument Handler binds to the Looper of the constructing thread. Construction
        // must therefore happen on a thread that has a Looper, and the ticks run on that thread.
        mHandler = new Handler();
        this.mT = t;
        this.isRunning = false;
        // A zero or negative interval falls back to 3000 ms.
        if (millis <= 0) {
            millis = DEFAULT_DELAY_MILLIS;
        }
        this.mDelayMillis = millis;
        startTask(listener);
    }

    public void cancel() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
        this.isRunning = false;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public T getT() {
        return mT;
    }

    private void startTask(ICarouselTimerTaskListener<T> listener) {
        this.mCarouselTimerTaskListener = listener;
        if (null != mHandler) {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, mDelayMillis);
        }
    }

    @Override
    public void run() {
        // isRunning becomes true only at the first tick. A call to cancel() from inside onTick
        // clears it, so the task is not posted again.
        isRunning = true;
        if (null != mCarouselTimerTaskListener) {
            this.mCarouselTimerTaskListener.onTick(this.mT);
        }
        if (isRunning) {
            mHandler.postDelayed(this, mDelayMillis);
        }
    }

}
