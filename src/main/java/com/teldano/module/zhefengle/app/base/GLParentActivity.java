/*
 * In onCreate it caches the context, application, inflater, input manager and screen sizes,
 * registers with the view manager, and sets the status bar unless the page is a popup. It then
 * builds the toolbar when hasToolbar allows, runs the subclass hooks, and registers an optional
 * receiver. Every setContentView variant funnels into the three-argument one, which stacks the
 * toolbar above the content. Subscriptions, the receiver and the view manager entry are all
 * released in onDestroy.
 */
package com.teldano.module.zhefengle.app.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 页面基类：onCreate 中依次调用 initData()、initView()、setListener()
 */
public abstract class GLParentActivity extends AppCompatActivity implements GLViewClickUtil.NoFastClickListener {

    protected Context mContext;
    protected ZFLApplication mApp;
    protected LayoutInflater mInflater;
    protected InputMethodManager mIMM;
    /**
     * 屏幕宽高(px)
     */
    protected int mAppWidth;
    protected int mAppHeight;
    /**
     * 设备真实尺寸(含系统栏)
     */
    protected Point mDeviceSizePoint;
    /**
     * 标题栏，hasToolbar() 为 true 时才有
     */
    public GLToolbarLogic mToolbarLogic;
    /**
     * 标题栏控件，hasToolbar() 为 true 时才有
     */
    protected View tb;
    /**
     * 申请权限前的说明弹窗
     */
    protected Dialog permissionTipdialog;

    /**
     * Created on demand by addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Set by registerStickyReceiver and reset to null by unregister.
     */
    private BroadcastReceiver mStickyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApp = ZFLApplication.getIns();
        mInflater = LayoutInflater.from(this);
        mIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mAppWidth = metrics.widthPixels;
        mAppHeight = metrics.heightPixels;
        mDeviceSizePoint = SystemUtil.getDeviceSize(this);
        // Added before any subclass hook runs, and removed in onDestroy.
        GLViewManager.getIns().addActivity(this);

        // Popup pages keep their window as styled; all others get the bar chosen by
        // islightStatusBar.
        if (!isPopupActivity()) {
            setStatusBar();
        }
        // The toolbar must exist before initView, because setContentView checks mToolbarLogic to
        // decide whether to wrap the layout; a subclass calling setContentView in initView
        // therefore gets the toolbar automatically.
        if (hasToolbar()) {
            mToolbarLogic = new GLToolbarLogic(this);
            mToolbarLogic.setNavigationUnderLine(hasNavigationUnderLine());
            tb = mToolbarLogic.getToolbarView();
        }

        // The hooks run in this fixed order before the receiver is registered, so onStickyNotify
        // never fires before initView has run.
        initData();
        initView();
        setListener();

        registerStickyReceiver();
    }

    /**
     * 读取参数、准备数据
     */
    protected void initData() {
    }

    /**
     * 设置布局、找到控件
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

    @Override
    public void setContentView(int layoutResID) {
        // Without a toolbar this is plain platform behaviour; with one, the layout is inflated
        // with no parent, which drops its root layout params, and the wrapper supplies its own.
        if (mToolbarLogic == null) {
            super.setContentView(layoutResID);
            return;
        }
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (mToolbarLogic == null) {
            super.setContentView(view);
            return;
        }
        // Full-size params are supplied, so every path ends in the three-argument override.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 有标题栏时，把标题栏放在内容的上方
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mToolbarLogic == null) {
            super.setContentView(view, params);
            return;
        }
        // A vertical layout gives the toolbar its natural height and the content a height of 0
        // with weight 1, so the content fills the rest; with a 1920px root and a 150px toolbar,
        // the content gets 1770px.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View toolbar = mToolbarLogic.getToolbarView();
        // The same toolbar view is reused on every call, so it is first detached from any earlier
        // root; a view can have only one parent, and addView would throw otherwise.
        if (toolbar.getParent() instanceof ViewGroup) {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        }
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The caller's expected type decides T, and a mismatch shows up as ClassCastException at the
     * assignment.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 页面关闭时取消的请求
     */
    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        // A container that was already unsubscribed, as after unSubscribe, is replaced; adding to
        // it would cancel the new request at once.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消本页的请求（子类可覆盖）
     */
    public void unSubscribe() {
        // Cancels every request added so far; the next addSubscription starts a fresh container.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void hideInput(View view) {
        if (view != null && mIMM != null) {
            mIMM.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showInput(View view) {
        if (view != null && mIMM != null) {
            // Focus is requested first so the input method opens for this view.
            view.requestFocus();
            mIMM.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 是否显示标题栏
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * 标题栏下是否有分割线
     */
    protected boolean hasNavigationUnderLine() {
        return true;
    }

    /**
     * 是否支持右滑返回
     */
    protected boolean hasSwipeBackLayout() {
        return true;
    }

    /**
     * 是否为需要登录的页面（被踢下线时关闭）
     */
    public boolean needUserLogin() {
        return false;
    }

    /**
     * 是否为弹窗样式的页面（透明背景，不设置状态栏）
     */
    protected boolean isPopupActivity() {
        return false;
    }

    /**
     * 页面名称，打开登录页时作为来源传入
     */
    public String titleName() {
        return "";
    }

    /**
     * 是否使用友盟页面统计
     */
    protected boolean useUmengAnalysis() {
        return true;
    }

    /**
     * 状态栏是否为浅色（深色图标）
     */
    public boolean islightStatusBar() {
        return true;
    }

    protected void setStatusBar() {
        setStatusBar(islightStatusBar());
    }

    /**
     * @param isLight true：白色状态栏深色图标；false：深色状态栏白色图标
     */
    protected void setStatusBar(boolean isLight) {
        Window window = getWindow();
        // The status bar colour takes effect only when the translucent flag is off and the window
        // draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // The existing flags are read first, so only the light-status-bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        // Dark status icons exist only from API 23 (M); below it the icons stay white, so a light
        // request gets a gray bar and a dark one a black bar.
        if (isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(isLight ? Color.GRAY : Color.BLACK);
            decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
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

    private void registerStickyReceiver() {
        // Runs once from onCreate; a null filter means no receiver is created at all.
        IntentFilter filter = getStickyIntentFilter();
        if (filter == null) {
            return;
        }
        mStickyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onStickyNotify(context, intent);
            }
        };
        // From API 33 a receiver registered at runtime must say whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps it to broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mStickyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mStickyReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume, so a return from the system settings reports the
        // current notification state.
        if (verifyAppNotificationPermission()) {
            getAppNotificationPermission(NotificationManagerCompat.from(this).areNotificationsEnabled());
        }
    }

    /**
     * 注销广播监听，可重复调用
     *
     * @param sticky true：注销 getStickyIntentFilter() 的监听
     */
    protected void unregister(boolean sticky) {
        // Clearing the field makes a second call a no-op; the IllegalArgumentException for a
        // receiver that is not registered is only logged.
        if (sticky && mStickyReceiver != null) {
            try {
                unregisterReceiver(mStickyReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mStickyReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity leaves the view manager and before
        // super.onDestroy.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        unregister(true);
        GLViewManager.getIns().removeActivity(this);
        super.onDestroy();
    }
}
