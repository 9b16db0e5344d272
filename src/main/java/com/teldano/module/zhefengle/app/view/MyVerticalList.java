/*
 * Adds no behaviour to UltimateRecyclerView: all three constructors pass straight to the
 * superclass, so everything it does, including any empty-state handling, comes from there.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Vertical list with an empty-state view (the recommend tab), an UltimateRecyclerView.
 */
public class MyVerticalList extends UltimateRecyclerView {

    public MyVerticalList(Context context) {
        super(context);
    }

    public MyVerticalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVerticalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
