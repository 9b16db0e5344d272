/*
 * Sizes and wires the trailing cell of a horizontal goods row. The constructor sends debounced
 * clicks on the llClosetMore container to the holder's listener. setValue records the position and
 * applies the cell's width and margins.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 横向商品列表中的“更多”项ViewHolder
 */
public class GLCloseGoodsScrollMoreViewHolder extends UltimateRecyclerviewViewHolder{
	private final int mWidth;
	private final int mMargin;
	
	public GLCloseGoodsScrollMoreViewHolder(View view, IGLOnListItemClickListener listener) {
		super(view, listener);
		
		mWidth = SystemUtil.dp2px(95);
		mMargin = SystemUtil.dp2px(10);
		
		LinearLayout replaceBtn = GLResourcesUtil.findView(view, R.id.llClosetMore);
		GLViewClickUtil.setNoFastClickListener(replaceBtn, this);
	}

	/**
	 * On every bind the cell is 95dp wide with 10dp left and right margins and 2dp top and bottom,
	 * all converted to pixels. Any values left in recycled params are overwritten.
	 */
	public void setValue(int position){
		this.mPosition = position;
		
		int padding = SystemUtil.dp2px(2);
		
		RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		mLayoutParams.width = mWidth;
		mLayoutParams.leftMargin = mMargin;
		mLayoutParams.rightMargin = mMargin;
		mLayoutParams.topMargin = padding;
		mLayoutParams.bottomMargin = padding;
		itemView.setLayoutParams(mLayoutParams);
	}
}
