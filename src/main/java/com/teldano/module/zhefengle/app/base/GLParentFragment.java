/*
 * Base fragment with a fixed setup order and a visibility callback. When the host activity is
 * created it runs initData, initView and setListener, marks the view as ready and registers the
 * long-lived receiver. From then on onVisible fires at that point and whenever the page is shown
 * again, through the visible hint or the hidden state. Receivers come in two lifetimes, creation
 * to destruction and resume to pause, and both go through one inner receiver class. Subscriptions
 * added during the page's life are cancelled in onDestroy.
 */
package com.teldano.module.zhefengle.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment 基类：布局在 onCreateView 中创建，之后依次调用 initData()、initView()、setListener()；
 * 页面可见时调用 onVisible()
 */
public class GLParentFragment extends Fragment implements GLViewClickUtil.NoFastClickListener {

    /**
     * Set in onAttach, or from getActivity() in onActivityCreated if still null; register and the
     * notification check do nothing while it is null.
     */
    protected Context mContext;

    /**
     * Created lazily by addSubscription and made again once it has been unsubscribed.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Set by register(true) and cleared by unregister(true); while it is non-null a second
     * registration of this kind is skipped.
     */
    private BroadcastReceiver mStickyReceiver;

    /**
     * Same rule as mStickyReceiver, for the resume-to-pause receiver.
     */
    private BroadcastReceiver mReceiver;

    /**
     * initView() 是否已执行
     */
    private boolean isViewInited = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fallback for when onAttach did not supply a context.
        if (mContext == null) {
            mContext = getActivity();
        }
        initData();
        initView();
        setListener();
        // Set only after the three setup hooks, so setUserVisibleHint or onHiddenChanged calls
        // that arrive earlier cannot run onVisible before the views exist.
        isViewInited = true;
        register(true);
        // A page that is hidden, or not the selected page of a pager, skips onVisible here and
        // gets it later from setUserVisibleHint or onHiddenChanged.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    /**
     * 读取参数、准备数据
     */
    protected void initData() {
    }

    /**
     * 找到控件
     */
    protected void initView() {
    }

    /**
     * 设置监听
     */
    protected void setListener() {
    }

    /**
     * 防快速点击的点击事件
     */
    @Override
    public void onNoFastClick(View view) {
    }

    /**
     * 页面可见时调用
     */
    public void onVisible() {
    }

    /**
     * 页面当前是否对用户可见
     */
    public boolean isVisiabled() {
        // All five must hold, so this is false before setup, before onResume, and while hidden by
        // either mechanism.
        return isViewInited && isAdded() && !isHidden() && getUserVisibleHint() && isResumed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guarded by isViewInited because the hint can be set before the view exists.
        if (isVisibleToUser && isViewInited) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewInited) {
            onVisible();
        }
    }

    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 页面销毁时取消的请求
     */
    public void addSubscription(Subscription subscription) {
        // A null subscription is ignored.
        if (subscription == null) {
            return;
        }
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // new one is made instead.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 需要监听的广播，返回 null 不监听
     */
    protected IntentFilter getStickyIntentFilter() {
        return null;
    }

    /**
     * 收到 getStickyIntentFilter() 中的广播
     */
    protected void onStickyNotify(Context context, Intent intent) {
    }

    /**
     * 回到页面时是否检查通知权限
     */
    protected boolean verifyAppNotificationPermission() {
        return false;
    }

    /**
     * 通知权限检查结果
     */
    protected void getAppNotificationPermission(boolean isNotificationEnable) {
    }

    /**
     * 页面在前台时需要监听的广播，返回 null 不监听
     */
    protected IntentFilter getIntentFilter() {
        return null;
    }

    /**
     * 收到 getIntentFilter() 中的广播
     */
    protected void onNotify(Context context, Intent intent) {
    }

    /**
     * 注册广播监听
     *
     * @param sticky true：getStickyIntentFilter()（创建到销毁）；false：getIntentFilter()（onResume 到 onPause）
     */
    protected void register(boolean sticky) {
        if (mContext == null) {
            return;
        }
        if (sticky) {
            IntentFilter filter = getStickyIntentFilter();
            // At most one receiver per kind; a null filter means the subclass wants no receiver.
            if (mStickyReceiver == null && filter != null) {
                mStickyReceiver = new NotificationBroadcastReceiver(true);
                addBroadcastReceiver(mStickyReceiver, filter);
            }
        } else {
            IntentFilter filter = getIntentFilter();
            if (mReceiver == null && filter != null) {
                mReceiver = new NotificationBroadcastReceiver(false);
                addBroadcastReceiver(mReceiver, filter);
            }
        }
    }

    /**
     * 注销广播监听，可重复调用
     */
    protected void unregister(boolean sticky) {
        BroadcastReceiver receiver = sticky ? mStickyReceiver : mReceiver;
        if (receiver != null && mContext != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets this method run more than once.
            try {
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Cleared even if unregistering failed, so the next register call can create a fresh
        // receiver.
        if (sticky) {
            mStickyReceiver = null;
        } else {
            mReceiver = null;
        }
    }

    private void addBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    private class NotificationBroadcastReceiver extends BroadcastReceiver {
        private final boolean isSticky;

        NotificationBroadcastReceiver(boolean sticky) {
            isSticky = sticky;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends each broadcast to the callback of the kind this receiver was created for.
            if (isSticky) {
                onStickyNotify(context, intent);
            } else {
                onNotify(context, intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The non-sticky receiver lives from here until onPause.
        register(false);
        if (mContext != null && verifyAppNotificationPermission()) {
            // Reports the current notification setting on every resume, so a change made in system
            // settings is seen on return.
            getAppNotificationPermission(NotificationManagerCompat.from(mContext).areNotificationsEnabled());
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, while the fragment is still resumed.
        unregister(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests, then drops both receivers.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        unregister(true);
        unregister(false);
        super.onDestroy();
    }
}
