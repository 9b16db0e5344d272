/*
 * Tag flow layout with no line limit, so every child is measured and shown.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag layout of the expanded ("more") state: wraps like {@link FlowLayout} but shows every line.
 */
public class FlowLayoutMore extends FlowLayout {

    public FlowLayoutMore(Context context) {
        this(context, null);
    }

    public FlowLayoutMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set right after the super constructor, before any measure pass reads it.
        mMaxLines = Integer.MAX_VALUE;
    }
}
