/*
 * One shared one-second ticker that passes each tick to every registered listener. getInstance
 * creates the singleton lazily, using double-checked locking on a volatile field.
 * addOnTickListener starts the timer on first use or after release, then registers the listener.
 * release cancels the timer but keeps the listeners, so they receive ticks again once another
 * listener is added. The copy-on-write list lets listeners be added or removed while a tick is
 * being delivered.
 */
package com.teldano.module.zhefengle.app.util;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimerManager {
    private static volatile TimerManager instance;
    private CountDownTimer mCountDownTimer;
    private List<OnTickListener> mOnTickListeners = new CopyOnWriteArrayList<>();

    private TimerManager() {}

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class){
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addOnTickListener(OnTickListener onTickListener) {
        if(mCountDownTimer == null){
            initCounter();
        }
        if (onTickListener != null) {
            mOnTickListeners.add(onTickListener);
        }
    }

    /**
     * 初始化计时器
     */
    private void initCounter() {
        // A duration of Long.MAX_VALUE milliseconds keeps onFinish out of reach in practice, and
        // ticks arrive every 1000 ms.
        mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            public void onTick(long millisUntilFinished) {
                for(OnTickListener onTickListener : mOnTickListeners){
                    if(onTickListener != null){
                        onTickListener.onTick();
                    }
                }
            }

            public void onFinish() {}
        }.start();
    }

    public interface OnTickListener {
        void onTick();
    }

    public void removeOnTickListener(OnTickListener onTickListener) {
        // Removes only the first listener that is the same object as the argument, compared by
        // reference rather than equals.
        for(OnTickListener test : mOnTickListeners){
            if(test == onTickListener){
                mOnTickListeners.remove(test);
                break;
            }
        }
    }

    public void release() {
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
