/*
 * Subclass of PullRefreshHeader that only forwards its three constructors, so it builds the same
 * spinner and hint line and answers the pull states the same way under its own type name.
 */
package com.teldano.module.zhefengle.app.view.header;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh header of the cut-price (ZuiIn) list; follows the same pull states as
 * {@link PullRefreshHeader}.
 */
public class ZuiInRefreshHeader extends PullRefreshHeader {

    public ZuiInRefreshHeader(Context context) {
        super(context);
    }

    public ZuiInRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZuiInRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
