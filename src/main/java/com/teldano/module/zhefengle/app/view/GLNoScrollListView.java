/*
 * Lays out a ListView with its full content height, so all rows are measured and shown when it
 * sits inside another scrolling container.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class GLNoScrollListView extends ListView {
    
    public GLNoScrollListView(Context context) {
        super(context);
    }

    public GLNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLNoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list take as much height as its rows need;
        // shifting by 2 keeps the size within the 30 bits a MeasureSpec holds beside its mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
