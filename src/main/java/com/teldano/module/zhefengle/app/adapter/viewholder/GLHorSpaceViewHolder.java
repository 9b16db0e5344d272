/*
 * Holds a row with no bound content. Both setValue overloads record the row index in mPosition,
 * and the two-argument form also traces the given color to the log.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.util.GLLog;

public class GLHorSpaceViewHolder extends UltimateRecyclerviewViewHolder {
    
    private final View mItemView;

    public GLHorSpaceViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        
    }
    
    public void setValue(int position) {
        this.mPosition = position;
    }

    public void setValue(int position, int color) {
        GLLog.trace("color__", color + "");
        this.mPosition = position;
    }
}
