/*
 * Grid layout manager that refuses vertical scrolling, so a RecyclerView using it lets an
 * enclosing scroll container handle vertical movement.
 */
package com.teldano.module.zhefengle.app.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不自己竖向滚动的网格布局（嵌在滚动布局里时由外层滚动）
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
