/*
 * HorizontalScrollView with the three standard constructors, so it can be created in code or from
 * XML. Its scroll handling adds nothing to the base class.
 */
package com.teldano.module.zhefengle.app.view;

import com.teldano.module.zhefengle.app.l.Logger;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;


/**
 * 海淘-详情备注的水平滚动条
 */
public class HaitaoDetailHorizontalScrollView extends HorizontalScrollView {

    private final Logger logger = Logger.get(getClass());

    public HaitaoDetailHorizontalScrollView(Context context) {
        super(context);
    }

    public HaitaoDetailHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaitaoDetailHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scroll offsets go straight to the base class, so scrolling behaves exactly as in a plain
     * HorizontalScrollView.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
