/*
 * Publishes itself through a static instance set in onCreate and installs the lifecycle callbacks.
 * It holds app-wide state: a lazily built thread pool, a payment listener slot, named activities
 * to finish later, and flags and update info that pages read and write. getIns and getInstance
 * both return that static, which is null until onCreate runs.
 */
package com.teldano.module.zhefengle.app.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.callback.WXPayListener;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口
 */
public class ZFLApplication extends Application {

    private static ZFLApplication mIns;

    /**
     * 需要在别处关闭的页面（如从订单列表关闭支付页）
     */
    private static final Map<String, Activity> mDestoryMap = new HashMap<>();

    private GLThreadPool mThreadPool;

    private WXPayListener mWXPayListener;

    /**
     * 微信小程序支付/支付宝H5支付的订单号，回到支付页时用来查询支付结果
     */
    public String orderNumForwxminiOrAliH5PayOrderNum = "";
    /**
     * 是否在闪验页点击了其他登录方式
     */
    public boolean isShanYanClickOtherLogin = false;
    public int updateVersionCode;
    public String updateVersionText;
    public String appUrl;
    /**
     * 1：显示客服提示
     */
    public int showCustomerService;
    public int shopCarNum;
    /**
     * 当前页面是否处于 onResume 状态
     */
    public boolean isOnResume = false;
    /**
     * 主页面是否处于前台
     */
    public boolean isInMain = false;
    /**
     * 会话页是否处于前台
     */
    public boolean isInForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of start-up, so code reached from SystemUtil.init or from the
        // callbacks can already use getIns.
        mIns = this;
        SystemUtil.init(this);
        registerActivityLifecycleCallbacks(new ZFLAppLifeCycle());
    }

    public static ZFLApplication getIns() {
        return mIns;
    }

    public static ZFLApplication getInstance() {
        return mIns;
    }

    /**
     * synchronized, so two threads asking at once get the same pool instead of each building one.
     */
    public synchronized GLThreadPool getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = new GLThreadPool();
        }
        return mThreadPool;
    }

    public WXPayListener getWXPayListener() {
        return mWXPayListener;
    }

    public void setWXPayListener(WXPayListener listener) {
        mWXPayListener = listener;
    }

    public void clearOrderNumForwxminiOrAliH5PayOrderNum() {
        orderNumForwxminiOrAliH5PayOrderNum = "";
    }

    /**
     * 记下以后要关闭的页面
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        mDestoryMap.put(activityName, activity);
    }

    /**
     * 关闭之前记下的页面
     */
    public static void destoryActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        // remove both looks up and forgets the entry, so a name closes its activity at most once;
        // an activity that is already finishing is only dropped.
        Activity activity = mDestoryMap.remove(activityName);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
