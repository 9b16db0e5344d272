/*
 * FrameLayout that reports its measured height to a listener after every measure pass, letting
 * callers react to the height of its content.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FoldFrameLayout extends FrameLayout {

    private onMeasureCompleteListener listener;

    public FoldFrameLayout(Context context) {
        super(context);
    }

    public FoldFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no listener set, measuring behaves exactly as in FrameLayout.
        if (listener == null) {
            return;
        }
        // 获取FrameLayout的高度
        int height = getMeasuredHeight();
        // Called on every measure, which can happen several times per layout, so the listener may
        // receive the same height repeatedly, and it runs inside the measure pass.
        listener.onMeasureComplete(this, height);
    }

    public void setOnMeasureCompleteListener(onMeasureCompleteListener listener) {
        this.listener = listener;
    }

    public interface onMeasureCompleteListener {

        void onMeasureComplete(FoldFrameLayout layout, int height);

    }
}
