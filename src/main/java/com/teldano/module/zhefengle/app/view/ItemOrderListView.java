/*
 * ListView whose measured height covers all of its rows instead of a scrolling window, whatever
 * height the parent offers.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ItemOrderListView extends ListView {

	public ItemOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemOrderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemOrderListView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Measure with a very large AT_MOST height so every row is laid out
		super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
