/*
 * Measures with an almost unbounded AT_MOST height, so the layout manager lays out every item and
 * the view takes their full height while the enclosing page scrolls. The width spec passes through
 * unchanged, and the two-bit shift keeps the size inside what a MeasureSpec can hold.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for use inside a scrolling page: it takes the full height of its items, so the
 * page does the scrolling.
 */
public class MyRecycleview extends RecyclerView {

    public MyRecycleview(Context context) {
        super(context);
    }

    public MyRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
