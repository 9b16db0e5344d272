/*
 * Builds and restyles a RecyclerView row used as the load indicator at either end of the message
 * list. createView makes a full-width frame holding one small spinner. convert, called with that
 * same frame, reads the shared status and endHeight fields to show the spinner or swap it for a
 * fixed blank gap. setStatus and setEndHeight only store values, so convert must run on the bound
 * view before anything changes on screen.
 */
package com.mivonor.moyu.uikit.common.ui.recyclerview.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

/**
 * 消息列表顶部(拉取历史)/底部(加载更多)的加载视图：加载中显示转圈，没有更多时只留一段空白
 */
public class MsgListFetchLoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;

    /**
     * Starts as default, which convert treats the same as loading: only STATUS_END hides the
     * spinner.
     */
    private int status = STATUS_DEFAULT;
    /**
     * Pixel height of the blank gap in the end state; it stays 0 until setEndHeight is called, so
     * an ended row collapses to zero height.
     */
    private int endHeight;

    public FrameLayout createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = ScreenUtil.dip2px(20);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        lp.topMargin = lp.bottomMargin = ScreenUtil.dip2px(8);
        // The spinner is added as the only child, which convert relies on through getChildAt(0).
        layout.addView(progressBar, lp);
        return layout;
    }

    /**
     * 按当前状态显示：结束时隐藏转圈，高度为 setEndHeight 的值
     */
    public void convert(FrameLayout view) {
        boolean end = status == STATUS_END;
        view.getChildAt(0).setVisibility(end ? android.view.View.GONE : android.view.View.VISIBLE);
        // Both min height and layout height are set, so an ended row keeps exactly endHeight, e.g.
        // 40 px. Other states fall back to wrap content around the 20dp spinner plus its 8dp
        // margins.
        view.setMinimumHeight(end ? endHeight : 0);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = end ? endHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(lp);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndHeight(int endHeight) {
        this.endHeight = endHeight;
    }
}
