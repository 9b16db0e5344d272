/*
 * A countdown banner for the goods detail page. It inflates a label and a GLActiveTimeDownView
 * styled with fixed fonts, colors and sizes. A GLActiveTimeTaskUtil reports activity status to
 * this view, which turns each status into a broadcast. Status 2 is sent on every callback.
 * Statuses 1 and 5 together are sent at most once per view, guarded by one shared flag. The status
 * queries return false and -1 while mTimeTask is null. release() stops the timer and the util.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.util.GLActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

/**
 * @Description: 拼团立即购买详情和单独立即购买详情倒计时view
 */
public class GLDetailActiveShareLimitView extends FrameLayout implements GLActiveTimeTaskUtil.IActiveTimeStatusCallback<GoodsDetailPOJO> {

    /**
     * Kept both to inflate the layout and to send the status broadcasts.
     */
    private final Context mContext;
    private TextView tvActiveTypeText = null;
    private GLActiveTimeDownView<GoodsDetailPOJO> flTimeDownView = null;
    private GLTimeTaskLogic mTimeTask = null;
    GoodsDetailPOJO mGoodsDetailPOJO = null;
    /**
     * One flag covers both status 1 and status 5. Example: callbacks 1, 1, 5 produce a single
     * broadcast, for status 1.
     */
    private boolean isSendActiveStatusBroadcast = false;

    private final GLActiveTimeTaskUtil<GoodsDetailPOJO> mTimerTaskUtil;

    public GLDetailActiveShareLimitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // This view registers itself as the callback, so the util drives onTimeStatus.
        mTimerTaskUtil = new GLActiveTimeTaskUtil<>(this);
        // Uses the same format value that initView gives flTimeDownView.
        mTimerTaskUtil.setTimeFormat(2);
        initView();
    }

    public GLDetailActiveShareLimitView(Context context) {
        this(context, null);
    }

    public GLDetailActiveShareLimitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflated without attaching and added at the end of initView, so the FrameLayout root
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_active_share_limit_layout, this, false);
        tvActiveTypeText = (TextView) GLResourcesUtil.findView(view, R.id.tvActiveTypeText);
        // Unchecked cast: the layout's flTimeDownView id must point to a GLActiveTimeDownView.
        flTimeDownView = (GLActiveTimeDownView<GoodsDetailPOJO>) GLResourcesUtil.findView(view, R.id.flTimeDownView);
        flTimeDownView.setViewIncludeFontPadding(true);
        flTimeDownView.setTimeDownGravity(Gravity.CENTER_VERTICAL);
        flTimeDownView.setTimeFormat(2);
        flTimeDownView.setActiveStatusFormatFontColor(GLResourcesUtil.getColor(R.color.standard_red));
        flTimeDownView.setActiveStatusFormatFontSize(14);
        flTimeDownView.setTimeFormatFontColor(GLResourcesUtil.getColor(R.color.zfl_black));
        flTimeDownView.setTimeFormatFontSize(10);
        flTimeDownView.setTimeFontColor(GLResourcesUtil.getColor(R.color.standard_white));
        flTimeDownView.setTimeFontSize(10);
        flTimeDownView.setTimeFontStyle(Typeface.NORMAL);
        flTimeDownView.setTimeViewBackground(R.drawable.shape_not_round_white);
        flTimeDownView.setTimeViewWH(101);
        addView(view);
    }


    @Override
    public void onTimeStatus(int status, GoodsDetailPOJO object) {
        // Statuses other than 1, 2 and 5 are ignored.
        switch (status) {
            case 2:
                sendActiveStatusBroadcast(status);
                break;
            case 1:
            case 5:
                // Only broadcast these statuses once
                if (!isSendActiveStatusBroadcast) {
                    isSendActiveStatusBroadcast = true;
                    sendActiveStatusBroadcast(status);
                }
                break;
        }
    }

    /**
     * @Description: 拼团或者立即购买当前状态通知广播
     */
    private void sendActiveStatusBroadcast(int status) {
        // Receivers identify this broadcast by the action string and read the status from the
        // "param-value" int extra.
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.cn.on_detailActiveShareLimit_action");
        intent.putExtra("param-value", status);
        mContext.sendBroadcast(intent);
    }

    /**
     * @Title: isActiveShareLimitOver
     * @Description: 是否结束
     */
    public boolean isActiveShareLimitOver() {
        // With no task, the activity counts as not over.
        return mTimeTask != null && mTimeTask.isActiveOver();
    }

    /**
     * @Title: getActiveShareLimitStatus
     * @Description: 当前状态
     */
    public int getActiveShareLimitStatus() {
        // Returns -1 when no task exists.
        return mTimeTask != null ? mTimeTask.getStatus() : -1;
    }

    /**
     * Both null checks let this run even before any task has been assigned.
     */
    public void release() {
        if (mTimeTask != null) {
            mTimeTask.removeTimer();
        }

        if (mTimerTaskUtil != null) {
            mTimerTaskUtil.release();
        }
    }
}
