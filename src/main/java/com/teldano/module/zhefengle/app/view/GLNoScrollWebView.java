/*
 * Makes the web view report its full content height when measured, so an enclosing scrolling
 * container can lay out the whole page.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description:测量时展开全部高度的webview
 */

public class GLNoScrollWebView extends GLWebView {

    public GLNoScrollWebView(Context context) {
        this(context, null);
    }

    public GLNoScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLNoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Replaces the parent's height limit with a near-unbounded AT_MOST size that fits the
        // MeasureSpec size bits, so GLWebView measures to its content; width is passed through
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
