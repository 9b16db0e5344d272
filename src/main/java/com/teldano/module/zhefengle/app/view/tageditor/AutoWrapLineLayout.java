/*
 * Subclass of FlowLayoutMore that adds only the three standard view constructors, each passing its
 * arguments straight through, so its measuring and line wrapping are FlowLayoutMore's.
 */
package com.teldano.module.zhefengle.app.view.tageditor;

import android.content.Context;
import android.util.AttributeSet;

import com.teldano.module.zhefengle.app.view.FlowLayoutMore;

/**
 * Container of tag chips that wraps them onto as many lines as needed.
 */
public class AutoWrapLineLayout extends FlowLayoutMore {

    public AutoWrapLineLayout(Context context) {
        super(context);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
