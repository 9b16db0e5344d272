/*
 * Keeps its own list of open activities, newest last, and routes page starts and closes through
 * it. Activities enter with addActivity and leave with removeActivity or pop; pop drops an
 * activity from the list before finishing it. The bulk pops iterate over a copy or from the top
 * down, so the list can shrink while they run. showActivity starts pages from an Activity or any
 * other Context, and only an Activity can finish, animate or receive a result.
 */
package com.teldano.module.zhefengle.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.teldano.module.zhefengle.app.act.GLLaunchActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.base.GLParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理：打开页面、关闭页面
 */
public class GLViewManager {

    /**
     * Created on the first getIns call; getIns is synchronized, the list methods are not.
     */
    private static GLViewManager mIns;

    /**
     * 页面栈，最后一个为当前页面
     */
    private final List<Activity> mActivityStack = new ArrayList<>();

    private GLViewManager() {
    }

    public static synchronized GLViewManager getIns() {
        if (mIns == null) {
            mIns = new GLViewManager();
        }
        return mIns;
    }

    public void addActivity(Activity activity) {
        // Nulls and duplicates are ignored, so an activity appears at most once.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    public int getSize() {
        return mActivityStack.size();
    }

    /**
     * 除启动页外的页面数
     */
    public int getSizeNotWelAct() {
        int size = 0;
        for (Activity activity : mActivityStack) {
            if (!(activity instanceof GLLaunchActivity)) {
                size++;
            }
        }
        return size;
    }

    /**
     * 当前页面
     */
    public Activity getLastActivity() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    /**
     * 从栈顶往下数第 index 个页面（0 为当前页面）
     */
    public Activity getActivity(int index) {
        // Example: with 3 pages, index 0 gives position 2 (the top) and index 3 gives -1, so null.
        int position = mActivityStack.size() - 1 - index;
        if (index < 0 || position < 0) {
            return null;
        }
        return mActivityStack.get(position);
    }

    public boolean containsActivity(Class<?> cls) {
        for (Activity activity : mActivityStack) {
            // Exact class match; instances of subclasses do not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开页面
     *
     * @param isFinish 是否关闭当前页面
     */
    public void showActivity(Context context, Class<?> cls, boolean isFinish) {
        showActivity(context, new Intent(context, cls), isFinish);
    }

    public void showActivity(Context context, Intent intent, boolean isFinish) {
        showActivity(context, intent, isFinish, 0, 0);
    }

    public void showActivity(Context context, Class<?> cls, boolean isFinish, int enterAnim, int exitAnim) {
        showActivity(context, new Intent(context, cls), isFinish, enterAnim, exitAnim);
    }

    public void showActivity(Context context, Intent intent, boolean isFinish, int enterAnim, int exitAnim) {
        // A non-Activity context has no task to start into, so the new page is flagged to start in
        // a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Zero for both keeps the default transition.
            if (enterAnim != 0 || exitAnim != 0) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
            if (isFinish) {
                // The current page is finished only after the new one has been started.
                pop(activity);
            }
        }
    }

    /**
     * 打开页面并等待返回结果
     */
    public void showActivity(Context context, Class<?> cls, int requestCode) {
        showActivity(context, new Intent(context, cls), requestCode);
    }

    public void showActivity(Context context, Intent intent, int requestCode) {
        showActivity(context, intent, requestCode, 0, 0);
    }

    public void showActivity(Context context, Intent intent, int requestCode, int enterAnim, int exitAnim) {
        // A result can only be delivered to an Activity; other contexts get a plain start in a new
        // task, and requestCode and the animations play no part.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            if (enterAnim != 0 || exitAnim != 0) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 关闭当前页面
     */
    public void pop() {
        pop(getLastActivity());
    }

    public void pop(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivityStack.remove(activity);
        // A page that is already finishing is not finished again, but it still leaves the list.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭该类的最后一个页面
     */
    public void pop(Class<?> cls) {
        // Walks from the top, so the most recent page of that class is the one closed.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity.getClass().equals(cls)) {
                pop(activity);
                return;
            }
        }
    }

    /**
     * 关闭该类的所有页面
     */
    public void popAll(Class<?> cls) {
        // Iterates over a copy because pop removes from mActivityStack.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                pop(activity);
            }
        }
    }

    /**
     * 关闭主页面之上的所有页面
     */
    public void popToMainActivity() {
        // Top down: each pop removes the element at i, which is the last one, so the index stays
        // valid; with no GLMainActivity in the list every page closes.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity instanceof GLMainActivity) {
                return;
            }
            pop(activity);
        }
    }

    /**
     * 关闭所有需要登录的页面
     */
    public void popAllLoginActivity() {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            // Only GLParentActivity pages are asked needUserLogin; other pages stay open.
            if (activity instanceof GLParentActivity && ((GLParentActivity) activity).needUserLogin()) {
                pop(activity);
            }
        }
    }

    /**
     * 关闭所有页面（退出App）
     */
    public void popAllActivity() {
        // Copy again, since every pop shrinks the list.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            pop(activity);
        }
    }
}
