/*
 * Pull-to-refresh frame that turns on the library's horizontal-move check in every constructor, so
 * a sideways drag is not taken as a pull. The one- and two-argument constructors both chain into
 * the three-argument one.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame for lists that sit in horizontally swiped pages: a mainly horizontal
 * finger move goes to the page swipe and does not pull the header down.
 */
public class ZFLPtrFrameLayout extends PtrFrameLayout {

    public ZFLPtrFrameLayout(Context context) {
        this(context, null);
    }

    public ZFLPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZFLPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableWhenHorizontalMove(true);
    }
}
