/*
 * Holds a row with no bound content; setValue only records the row index in the base holder's
 * mPosition.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public class GLHorLineViewHolder extends UltimateRecyclerviewViewHolder {
    
    public GLHorLineViewHolder(View itemView) {
        super(itemView);
    }
    
    public void setValue(int position) {
        this.mPosition = position;
    }
}
