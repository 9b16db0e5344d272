/*
 * Lists second-level categories under sticky headers named by their first-level category for a
 * filter screen, and marks the chosen category in red. Rows come from mData in the base class,
 * which resetItems replaces. The current choice comes from the ScreenValues passed to
 * setScreenValues. That value must be set before any item row is bound, since setValue reads it
 * directly.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class CategoryIndexAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ScreenCategoryPOJO> {
	/**
	 * The current filter choice; ItemHolder.setValue compares its first and second ids with each
	 * row to decide the highlight.
	 */
	private ScreenValues mScreenValues;
	
	public CategoryIndexAdapter(Context context,IGLOnListItemClickListener listener) {
        super(context, listener);
    }

	/**
	 * 重置列表
	 * @param mData
	 */
	public void resetItems(List<ScreenCategoryPOJO> mData) {
		// The list is replaced only when both the current and the new list are non-null; a null
		// argument is ignored.
		if (this.mData != null && mData != null) {
			this.mData = mData;
			notifyDataSetChanged();
		}
	}

	public void setScreenValues(ScreenValues mScreenValues) {
		this.mScreenValues = mScreenValues;
	}
	
	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View item = mInflater.inflate(R.layout.screen_item, parent, false);
		return new ItemHolder(item,mListItemClickListener);
	}

	@Override
    public int getAdapterItemCount() {
        return mData.size();
    }

	@Override
    public long generateHeaderId(int position) {
        // Rows are grouped under headers by first-level category id.
        return mData.get(position).getFirstCateId();
    }

	@Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
		ItemHolder itemHolder = (ItemHolder) holder;
        // No header offset is applied here, so the adapter position is used directly as the mData
        // index.
        ScreenCategoryPOJO ob = mData.get(position);
        itemHolder.setValue(position, ob);
    }

	@Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);
        return new HeaderHolder(view);
    }

	@Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder view, int position) {
        HeaderHolder headerHolder = (HeaderHolder) view;
        ScreenCategoryPOJO screenDataObject = mData.get(position);
        // A first-level id of -1 marks rows without a first-level category, and their header text
        // is hidden instead of naming one.
        if (-1 == screenDataObject.getFirstCateId()) {
			headerHolder.headerText.setVisibility(View.GONE);
		}else {
			headerHolder.headerText.setVisibility(View.VISIBLE);
			headerHolder.setValues(position, screenDataObject);
		}
    }
	
	/**
	 * 
	 * function ：item
	 */
	private class ItemHolder extends UltimateRecyclerviewViewHolder {
		TextView cateName;
		
		public ItemHolder(View itemView,IGLOnListItemClickListener listener) {
			super(itemView, listener);
			
			cateName = (TextView)GLResourcesUtil.findView(itemView, R.id.itemName);
			GLViewClickUtil.setNoFastClickListener(itemView, this);
			
		}

		public void setValue(int mPosition, ScreenCategoryPOJO screenCateObject) {
			this.mPosition = mPosition;
			
			GLTextViewUtil.setTextViewTypeface(cateName);
			cateName.setText(screenCateObject.getSecondCateName());
			
			boolean isChecks = false;
			// Row 0 is checked when no first-level id is chosen (-1). Every other row is checked
			// only when both its ids match the chosen ones. E.g. with first 5 and second 12
			// chosen, a row with ids 5 and 12 turns red, while one with 5 and 13 stays black.
			if (mPosition < 1 ? -1 == mScreenValues.getFirstId() : (mScreenValues.getFirstId() == screenCateObject.getFirstCateId() && mScreenValues.getSecondId() == screenCateObject.getSecondCateId())) {
				isChecks = true;
			}
			cateName.setTextColor(isChecks?GLResourcesUtil.getColor(R.color.standard_red):GLResourcesUtil.getColor(R.color.standard_text_black));
		}

	}
	
	/**
	 * 
	 * function ：header
	 */
	private class HeaderHolder extends UltimateRecyclerviewViewHolder {
		TextView headerText;

		public HeaderHolder(View itemView) {
			super(itemView);
			headerText = (TextView)GLResourcesUtil.findView(itemView, R.id.item_index);
		}

		public void setValues(int mPosition, ScreenCategoryPOJO screenDataObject) {
			this.mPosition = mPosition;
			// Runs only for headers whose first-level id is not -1, so those headers show the
			// first-level category name.
			headerText.setText(screenDataObject.getFirstCateName());
		}
	}

}
