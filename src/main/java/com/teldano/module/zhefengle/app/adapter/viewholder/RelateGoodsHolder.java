/*
 * Wraps a row view as a recycler holder. Only the item view reaches the base class, and setValue
 * binds nothing.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;

public class RelateGoodsHolder extends UltimateRecyclerviewViewHolder {

	public RelateGoodsHolder(View itemView, Context context,
                             IGLOnListItemClickListener onItemClickListener) {
		super(itemView);
		
	}
	
	public void setValue() {
		
	}
}
