/*
 * Holds a row whose root must be a RelativeLayout, exposed as mCustomView; any other root view
 * makes the constructor's cast throw ClassCastException.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public class GLCustomViewHolder extends UltimateRecyclerviewViewHolder {
    public final RelativeLayout mCustomView;
    public GLCustomViewHolder(View itemView) {
        super(itemView);
        mCustomView = (RelativeLayout) itemView;
    }
}
