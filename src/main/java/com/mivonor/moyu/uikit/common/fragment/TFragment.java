/*
 * Base fragment that records which container it belongs in, collects RxJava subscriptions so they
 * are dropped on destroy, and runs posted work on the main thread only while the fragment is still
 * added.
 */
package com.mivonor.moyu.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 组件Fragment基类
 */
public abstract class TFragment extends Fragment {
    /**
     * Static, so all instances share it. Runnables already posted still run after destruction,
     * which is why postRunnable checks isAdded at run time.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // 所在容器的ID
    private int containerId;

    // 页面发起的请求，销毁时取消
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        // Null subscriptions are ignored.
        if (subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes the current subscriptions but leaves the container usable for later
        // additions.
        compositeSubscription.clear();
        super.onDestroy();
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * 界面还在时在主线程执行
     */
    protected final void postRunnable(final Runnable runnable) {
        handler.post(() -> {
            if (isAdded()) {
                runnable.run();
            }
        });
    }
}
