package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.teldano.module.zhefengle.app.l.l;

/**
 * 海淘-详情备注的水平滚动条
 */
public class HaitaoDetailHorizontalScrollView extends HorizontalScrollView {

    private final l logger = l.f(getClass());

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
     * Only delegates to the superclass; behaves exactly like HorizontalScrollView.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
