/*
 * Header view that a PtrFrameLayout drives through the PtrUIHandler callbacks. Reset and prepare
 * show the pull hint with the spinner hidden; refresh begin shows the spinner and the refreshing
 * text; complete hides the spinner and shows the done text. While the finger is down in the
 * prepare state, onUIPositionChange compares the current and last header offsets with the frame's
 * refresh offset and swaps the hint between pull and release. initView builds the spinner and hint
 * line in code and keeps them in protected fields so subclasses can reach them.
 */
package com.teldano.module.zhefengle.app.view.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header for PtrFrameLayout: a spinner and a hint line that follow the pull
 * states (pull down, release to refresh, refreshing, done). Built in code, no layout file.
 */
public class PullRefreshHeader extends FrameLayout implements PtrUIHandler {
    /*** 下拉刷新 */
    public static final String TEXT_PULL_DOWN = "下拉刷新";
    /*** 释放立即刷新 */
    public static final String TEXT_RELEASE = "释放立即刷新";
    /*** 正在刷新 */
    public static final String TEXT_REFRESHING = "正在刷新...";
    /*** 刷新完成 */
    public static final String TEXT_COMPLETE = "刷新完成";

    /**
     * Small spinner created in initView; it is visible only between refresh begin and refresh
     * complete.
     */
    protected ProgressBar mProgressBar;
    protected TextView mTitleText;

    public PullRefreshHeader(Context context) {
        this(context, null);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // dp2px truncates, so 15 dp on a 2.625-density screen is 39 px rather than 39.375.
        int padding = dp2px(15);
        content.setPadding(0, padding, 0, padding);

        // Passing the style attribute as defStyleAttr gives the small platform spinner without a
        // layout file.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = dp2px(20);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = dp2px(8);
        content.addView(mProgressBar, progressParams);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleText.setTextColor(Color.parseColor("#999999"));
        content.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Puts the header in its starting state before the frame calls any handler method.
        resetView();
    }

    /**
     * Converts with the screen density and truncates toward zero, e.g. 20 dp at density 3 gives 60
     * px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void resetView() {
        mProgressBar.setVisibility(View.GONE);
        mTitleText.setText(TEXT_PULL_DOWN);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Matches resetView, so each new pull starts from the pull hint with no spinner.
        mProgressBar.setVisibility(View.GONE);
        mTitleText.setText(TEXT_PULL_DOWN);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.VISIBLE);
        mTitleText.setText(TEXT_REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.GONE);
        mTitleText.setText(TEXT_COMPLETE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        // Only a pull held by the finger in the prepare state changes the hint; after release, or
        // once refreshing, the state callbacks set the text.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        // Offsets are pixels from the rest position. With a refresh offset of 120, moving from 110
        // to 130 shows the release hint, and moving back from 125 to 118 shows the pull hint
        // again.
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // Crossing the refresh line while the finger is down switches the hint both ways.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            mTitleText.setText(TEXT_PULL_DOWN);
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            mTitleText.setText(TEXT_RELEASE);
        }
    }
}
