/*
 * Sets up FlowLayoutMore for rows of labels by setting its spacing fields in the constructor. It
 * also widens addViewInLayout to public, so callers can add many children without a layout per
 * child.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wrapping row of small labels (coupon tags, tips) on goods items. Callers fill it in one pass
 * with addViewInLayout and then request a single layout.
 */
public class AUFlowLayout extends FlowLayoutMore {

    public AUFlowLayout(Context context) {
        this(context, null);
    }

    public AUFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp in pixels, truncated by the cast: at density 3 this gives 12 px, at 1.5 it gives 6
        // px.
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
        mTopSpacing = false;
    }

    /**
     * Adds without a layout pass; a child without layout params gets wrap_content.
     */
    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (params == null) {
            // Makes sure a null params argument never reaches the superclass.
            params = generateDefaultLayoutParams();
        }
        return super.addViewInLayout(child, index, params);
    }
}
