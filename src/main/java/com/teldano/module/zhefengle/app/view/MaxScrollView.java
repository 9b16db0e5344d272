/*
 * Caps a ScrollView's height at msv_maxHeight. When that value is positive, onMeasure replaces the
 * parent's height spec with AT_MOST that value, so short content still wraps and taller content
 * scrolls inside the cap.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.teldano.module.zhefengle.app.R;

public class MaxScrollView extends ScrollView {

    /**
     * Stays 0, meaning no cap, unless a positive msv_maxHeight is given; the one-argument
     * constructor never reads attributes.
     */
    private int mMaxHeight;

    public MaxScrollView(Context context){
        super(context);
    }

    public MaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxScrollView);
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxScrollView_msv_maxHeight, mMaxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
