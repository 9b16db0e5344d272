/*
 * A bottom-anchored dialog fragment base for the cashier screens. Subclasses supply a layout id, a
 * dialog height and two hooks, initViews and bindData, which onCreateView calls in that order
 * after inflating. onStart then makes the window full width at that height along the bottom edge,
 * with a transparent background, and makes this fragment the dialog's key listener. Payment
 * results go to a TellevikPayListener through notifyResult, which falls back to the result's own
 * message when no text is given. A static click guard, shared by every instance, rejects a repeat
 * tap on the same view within one second.
 */
package com.tellevik.upbc.cashier.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tellevik.upbc.cashier.TellevikPayListener;
import com.tellevik.upbc.cashier.TellevikPayResult;
import com.tellevik.upbc.cashier.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

/**
 * Base Fragment
 */
public abstract class BaseCashierFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    /**
     * Assigned in onCreateView, so findView works only from initViews onward.
     */
    private View rootView;
    protected TellevikPayListener payListener;

    public BaseCashierFragment() {
        setStyle(STYLE_NORMAL, R.style.tellevik_CashierTheme);
    }


    /**
     * 获取页面视图的布局ID
     *
     * @return 布局ID
     */
    abstract int getLayoutId();

    /**
     * 对话框高度
     *
     * @return 高度
     */
    protected abstract int getDialogHeight();

    /**
     * 初始化视图
     */
    abstract void initViews();

    /**
     * 绑定数据
     */
    abstract void bindData();


    /**
     * Static, so one click history is shared across all cashier fragments; an id of -1 together
     * with a time of 0 means no click has been accepted yet.
     */
    private static long lastClickTime;
    private static int lastClickId = -1;

    /**
     * 防止重复点击
     *
     * @param clickId 点击的视图ID
     * @return true 重复, false 不是重复
     */
    protected static boolean isDoubleClick(int clickId) {
        long now = SystemClock.uptimeMillis();
        long diff = now - lastClickTime;
        // Example: the same id is tapped at 5000 ms and again at 5600 ms, so diff is 600 and the
        // tap is reported as a repeat. The lastClickTime > 0 test lets the very first click
        // through.
        if (lastClickId == clickId && lastClickTime > 0 && diff < 1000) {
            return true;
        }
        // Only accepted clicks refresh the stamp, so repeated taps never extend the block. In the
        // example above, a tap at 6100 ms is 1100 ms after 5000 ms and is accepted.
        lastClickTime = now;
        lastClickId = clickId;
        return false;
    }

    /**
     * 查找视图方法，统一 findViewById 方法
     *
     * @param viewId 要查找的视图ID
     * @param <T>    视图类型
     * @return 视图
     */
    <T extends View> T findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * 通知取消支付
     */
    protected void notifyCancel() {
        notifyResult(TellevikPayResult.CANCEL, null);
    }

    /**
     * 通知支付成功
     */
    protected void notifySuccess() {
        notifyResult(TellevikPayResult.SUCCESS, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView before the hooks run, because findView reads from
        // it.
        rootView = inflater.inflate(getLayoutId(), container);

        // initViews runs before bindData so that bindData can use the view fields initViews
        // assigns.
        initViews();
        bindData();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Key events, including back, go to the subclass's onKey.
            dialog.setOnKeyListener(this);

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The subclass returns the height in pixels; the width always spans the screen.
                layoutParams.height = getDialogHeight();
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
                window.setWindowAnimations(R.style.tellevik_CashierAnimStyle);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 通知支付结果
     *
     * @param result 结果
     * @param msg    备注信息
     */
    protected void notifyResult(TellevikPayResult result, String msg) {
        // With no listener set, the result is dropped without any callback.
        if (payListener == null) {
            return;
        }

        // An empty or null msg falls back to the result's own text; for example, notifyCancel
        // passes null and so delivers TellevikPayResult.CANCEL.getMsg().
        payListener.onTellevikPayResult(result, TextUtils.isEmpty(msg) ? result.getMsg() : msg);
    }

    public void setPayListener(TellevikPayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
