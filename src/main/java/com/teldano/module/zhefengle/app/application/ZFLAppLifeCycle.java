/*
 * Tracks activity lifecycles app-wide: created and destroyed activities are added to and removed
 * from the shared view manager, a started counter drives isInApp, and resume and pause flip the
 * application's isOnResume flag when the application instance exists.
 */
package com.teldano.module.zhefengle.app.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.teldano.module.zhefengle.app.common.GLViewManager;

/**
 * 监听所有页面的生命周期：维护页面栈，记录App是否在前台
 */
public class ZFLAppLifeCycle implements Application.ActivityLifecycleCallbacks {

    /**
     * 处于 started 状态的页面数
     */
    private static int mStartedCount = 0;

    /**
     * App 是否在前台（有可见的页面）
     */
    public static boolean isInApp() {
        // Starts and stops are counted in pairs, so moving between two of the app's own activities
        // keeps the count above zero: B starts (2) before A stops (1).
        return mStartedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        GLViewManager.getIns().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ZFLApplication app = ZFLApplication.getIns();
        if (app != null) {
            app.isOnResume = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ZFLApplication app = ZFLApplication.getIns();
        if (app != null) {
            app.isOnResume = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero or above even if stops outnumber starts.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        GLViewManager.getIns().removeActivity(activity);
    }
}
