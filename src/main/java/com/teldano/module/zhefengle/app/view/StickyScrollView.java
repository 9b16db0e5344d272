/*
 * Forwards every scroll position change of the ScrollView to one optional listener, after the base
 * class has handled the change.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to a listener (pages that switch their
 * title bar or pull-to-refresh with the scroll).
 */
public class StickyScrollView extends ScrollView {

    /**
     * Receives the new and previous horizontal and vertical scroll offsets in pixels.
     */
    public interface IOnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private IOnScrollListener mOnScrollListener;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(IOnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first; with no listener set, the view behaves like a plain
        // ScrollView.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
