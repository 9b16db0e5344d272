/*
 * Caps a RecyclerView's height at the mhrv_maxHeight attribute while still letting it shrink to
 * fit smaller content. Whenever that value is positive, onMeasure replaces the parent's height
 * spec with an AT_MOST spec of that size.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Stays 0, meaning no cap, when the attribute is missing, when it is given as match_parent or
     * wrap_content (which read back negative) or when the one-argument constructor is used.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context){
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_mhrv_maxHeight, mMaxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a 300px cap the list measures at most 300px, even if the parent offers
        // exactly 800px.
        heightMeasureSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
