/*
 * Subclass of the library grid view under this package's name. Its three constructors only pass
 * their arguments to the matching library constructors, so layouts can name this class and get the
 * library's sticky-header behaviour unchanged.
 */
package com.teldano.module.zhefengle.app.view.stickheader;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid with section headers that stick to the top while their section scrolls (size tables);
 * the behaviour is the served stickygridheaders library's.
 */
public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
