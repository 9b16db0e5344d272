package com.mivonor.moyu.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * 组件Fragment基类
 */
public abstract class TFragment extends Fragment {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // 所在容器的ID
    private int containerId;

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
