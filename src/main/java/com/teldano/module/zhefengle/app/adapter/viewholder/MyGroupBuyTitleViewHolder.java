/*
 * Shows a group-buy section header with a date and a state label, both set as plain text.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

public class MyGroupBuyTitleViewHolder extends UltimateRecyclerviewViewHolder{
	
	private TextView mDateTextView,mStateTextView;
	
	public MyGroupBuyTitleViewHolder(View view){
		super(view);
		mDateTextView = (TextView) GLResourcesUtil.findView(view, R.id.item_group_buy_title_date);
		mStateTextView = (TextView) GLResourcesUtil.findView(view, R.id.item_group_buy_title_state);
	}
	
	/**
	 * Each null argument becomes an empty string, so a reused header never keeps an old value.
	 */
	public void setValue(String date,String state){
		mDateTextView.setText(date == null ? "":date);
		mStateTextView.setText(state == null ? "" : state);
	}

}
