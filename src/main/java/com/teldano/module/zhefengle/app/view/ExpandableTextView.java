/*
 * Subclass of the library's expandable text view whose only addition is a public handle on its
 * text child.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows a few lines and expands or collapses when its button (id expand_collapse) is
 * tapped; the text child has id expandable_text. The behaviour is the served
 * expandableTextView library's.
 */
public class ExpandableTextView extends com.ms.square.android.expandabletextview.ExpandableTextView {
    /**
     * The text child, open to callers that read its line count.
     */
    public TextView mTv;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Copied after super.onFinishInflate() has run, so until inflation ends this field is
        // null; it hides the base class's field of the same name, and callers reading mTv through
        // this type get this copy.
        mTv = super.mTv;
    }
}
