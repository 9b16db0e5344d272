/*
 * Holds a full-width, one-pixel-high placeholder row used for spacing. Binding only records the
 * adapter position.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

/**
 * Package com.teldano.module.zhefengle.app.adapter.viewholder
 * <p/>
 * 间隔占位 ViewHolder
 */
public class GLSpaceViewHolder extends UltimateRecyclerviewViewHolder {
    public GLSpaceViewHolder(View view) {
        super(view);
        // This replaces any layout params from the inflated layout, so the row is always 1 px
        // tall.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
    }

    /**
     * 设置数据
     */
    public void setValue(int position) {
        this.mPosition = position;
    }
}
