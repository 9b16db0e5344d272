/*
 * Shows a block of brand logos as a nested four-column grid inside one outer list item. The
 * constructor builds the inner list, its adapter and its grid manager once. setValue sizes the
 * inner list to fit every row and replaces the adapter's data. Taps on a logo come back through
 * onClickItem, which forwards them to the outer listener with both the outer and the inner
 * position.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.GLDividerGridItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLBrandLogoAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SimpleBrandListPOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLBrandViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener{

	private final UltimateRecyclerView urvList;
	private final GLBrandLogoAdapter mAdapter;
	
	private static final int SPAN_COUNT = 4;

	public GLBrandViewHolder(Context context, View view, IGLOnListItemClickListener listener) {
		super(view, listener);
		
		urvList = GLResourcesUtil.findView(view, R.id.urvList);
		urvList.setHasFixedSize(true);
		urvList.setSaveEnabled(true);
		urvList.setClipToPadding(false);
		// The adapter starts with no data and reports its item clicks to this holder.
		mAdapter = new GLBrandLogoAdapter(context, SPAN_COUNT, null, this);
		urvList.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
		urvList.setAdapter(mAdapter);
		urvList.addItemDecoration(new GLDividerGridItemDecoration(context));
		int mPadding = SystemUtil.dp2px(10);
		// The item view must already carry RecyclerView.LayoutParams, as it does when inflated
		// against the outer list, or this cast fails. The item gets 10dp above and below.
		RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		mLayoutParams.topMargin = mPadding;
		mLayoutParams.bottomMargin = mPadding;
		view.setLayoutParams(mLayoutParams);
	}

	public void setValue(int position, List<SimpleBrandListPOJO> data){
		this.mPosition = position;
		
		// 每行高 96dp
		long row = GLNumberUtils.getTotalPageCount(SPAN_COUNT, data.size());
		int viewHeight = SystemUtil.dp2px((int) (row * 96L));
		ViewGroup.LayoutParams mLayoutParams = urvList.getLayoutParams();
		mLayoutParams.height = viewHeight;
		urvList.setLayoutParams(mLayoutParams);
		
		// Clearing before appending keeps a recycled holder from showing the previous item's
		// brands alongside the new ones.
		mAdapter.clear();
		mAdapter.appendData(data);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClickItem(int position, View view) {
		// The outer position stored at bind time is paired with the inner grid position. Clicks
		// are dropped unless the outer listener also implements the sub-list interface.
		IGLOnSubListItemClickListener listener =
			(mListItemClickListener instanceof IGLOnSubListItemClickListener) ?
				(IGLOnSubListItemClickListener)mListItemClickListener: null;
		if (null != listener) {
			listener.onClickItem(mPosition, position, view);
		}
	}
	
}
