/*
 * Binds a list of category tabs in which one row, mCurrentPosition, is the selected one. That row
 * shows the after-click image and every other row shows the before-click image. The rows directly
 * above and below it each get one rounded right corner facing the selected row. setCurrentPosition
 * moves the selection and rebinds only the old and new selected rows and their neighbours, each
 * with a "notify" payload. FirstCategoryViewHolder.setValue then reads mCurrentPosition to pick
 * images and corner radii, and clear resets the selection to the first row.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.AggregationCategoriesPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;

public class GLFirstCategoryAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, AggregationCategoriesPOJO> {
	/**
	 * Index of the selected row. It starts at 0, so the first row is selected until
	 * setCurrentPosition runs, and every setValue call reads it.
	 */
	private int mCurrentPosition = 0;

	public GLFirstCategoryAdapter(Context context,List<AggregationCategoriesPOJO> items, IGLOnListItemClickListener listener) {
		super(context, items, listener);
	}

	public void setCurrentPosition(int position) {
		// With zero or one rows the call does nothing, and mCurrentPosition keeps its old value.
		// setValue only shapes corners when there are two or more rows.
		if (getDataSize() <= 1)
			return;
		if (position == mCurrentPosition)
		    return;
		List<Integer> mNeedNotifyDataSetChangedPositionList = new ArrayList<>(); // 需要更新的位置
		//加上可能显示背景变化的前面的position
		int cachedhisoryPosition = mCurrentPosition;
		// The new position is stored before any notify, so the rebinds requested below already see
		// it when they draw.
		mCurrentPosition = position;
		// Collects the old selection and its neighbours. At the first row only rows 0 and 1 are
		// added, and at the last row only the last two. Otherwise the row and both sides are
		// added, so with 5 rows an old selection of 2 gives 1, 2, 3.
		if (cachedhisoryPosition == 0) {
			mNeedNotifyDataSetChangedPositionList.add(0);
			mNeedNotifyDataSetChangedPositionList.add(1);
		} else if (cachedhisoryPosition == getDataSize() - 1) {
			mNeedNotifyDataSetChangedPositionList.add(getDataSize() - 1);
			mNeedNotifyDataSetChangedPositionList.add(getDataSize() - 2);
		} else {
			mNeedNotifyDataSetChangedPositionList.add(cachedhisoryPosition - 1);
			mNeedNotifyDataSetChangedPositionList.add(cachedhisoryPosition);
			mNeedNotifyDataSetChangedPositionList.add(cachedhisoryPosition + 1);
		}
		//加上可能现在背景变化的前面的position
		if (mCurrentPosition == 0) {
			mNeedNotifyDataSetChangedPositionList.add(0);
			mNeedNotifyDataSetChangedPositionList.add(1);
		} else if (mCurrentPosition == getDataSize() - 1) {
			mNeedNotifyDataSetChangedPositionList.add(getDataSize() - 1);
			mNeedNotifyDataSetChangedPositionList.add(getDataSize() - 2);
		} else {
			mNeedNotifyDataSetChangedPositionList.add(mCurrentPosition - 1);
			mNeedNotifyDataSetChangedPositionList.add(mCurrentPosition);
			mNeedNotifyDataSetChangedPositionList.add(mCurrentPosition + 1);
		}
		//去重
		List<Integer> mNeedNotifyDataSetChangedNoRepeatPositionList = GLListUtil.removeDuplicate(mNeedNotifyDataSetChangedPositionList);

		GLLog.trace("ll__",cachedhisoryPosition + "  " + mCurrentPosition + " " + mNeedNotifyDataSetChangedNoRepeatPositionList.toString() +"  " + getDataSize());
		for (int i = 0; i < mNeedNotifyDataSetChangedNoRepeatPositionList.size(); i++) {
			// Each affected row gets a partial change carrying the "notify" payload, so the rest
			// of the list is not rebound.
			notifyItemChanged(mNeedNotifyDataSetChangedNoRepeatPositionList.get(i), "notify");
        }
	}

	@Override
	public void clear() {
		super.clear();
		// The selection is reset together with the data, so the next rows start with the first one
		// selected.
		mCurrentPosition = 0;
	}

    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View header = mInflater.inflate(R.layout.item_first_category, parent, false);
        return new FirstCategoryViewHolder(header, this.mListItemClickListener);
    }


    public int getAdapterItemCount() {
        return getDataSize();
    }

    /**
     * A full bind hands the row index, item and list to the holder, which compares the index with
     * mCurrentPosition.
     */
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder,int position) {
        ((FirstCategoryViewHolder) holder).setValue(position, getItem(position),mData);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position, List<Object> payloads) {
	    // Payload binds, including the "notify" ones from setCurrentPosition, go to the base
	    // class's three-argument bind.
	    super.onBindViewHolder(holder, position, payloads);
	    GLLog.trace("ll__", "2");
    }

    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }


    /**
     * This list has no header row, so no header holder is built.
     */
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public long generateHeaderId(int position) {
        return 0;
    }

	private class FirstCategoryViewHolder extends UltimateRecyclerviewViewHolder{

        private final TextView tvCategoryName;
		private YLCircleImageView tab;
		/**
		 * Corner radius in pixels for the neighbour corners: 10dp converted with the application
		 * context, computed once per holder.
		 */
		private int cricle = DensityUtils.dp2px(ZFLApplication.getIns(),10);

		public FirstCategoryViewHolder(View itemView, IGLOnListItemClickListener clickListener) {
            super(itemView, clickListener);
            tvCategoryName = (TextView)(GLResourcesUtil.findView(itemView, R.id.tvCategoryName));
			tab = (YLCircleImageView) GLResourcesUtil.findView(itemView, R.id.tab);
			tab.setCircle(true);
			// Taps on the tab image reach this holder through the no-fast-click helper.
			GLViewClickUtil.setNoFastClickListener(tab, this);
        }

		public void setValue(int position, AggregationCategoriesPOJO aggregationCategoriesPOJO, List<AggregationCategoriesPOJO> data) {
			GLLog.trace("ll__","1");
			// Records the row index on the holder before drawing.
			mPosition = position;
			int dataSize = getDataSize();
			// Corners are shaped only when there are two or more rows. When the first row is
			// selected, only row 1 rounds its top-right corner; when the last row is selected,
			// only the row above rounds its bottom-right corner. For a middle selection, the row
			// above rounds bottom-right and the row below rounds top-right. Every other row is set
			// back to square, which recycled holders need.
			if (dataSize > 1) {
				if (mCurrentPosition == 0) {
					if (position == 1) {
						tab.setBottomRightRadius(0f);
						tab.setTopRightRadius(cricle);
					} else {
						tab.setRadius(0f);
					}
				} else if (mCurrentPosition == dataSize - 1) {
					if (position == dataSize - 2) {
						tab.setTopRightRadius(0f);
						tab.setBottomRightRadius(cricle);
					} else {
						tab.setRadius(0f);
					}
				} else {
					if (position == mCurrentPosition - 1) {
						tab.setTopRightRadius(0f);
						tab.setBottomRightRadius(cricle);
					} else if (position == mCurrentPosition + 1) {
						tab.setBottomRightRadius(0f);
						tab.setTopRightRadius(cricle);
					} else {
						tab.setRadius(0f);
					}
				}
			}
			// The selected row is always square and shows the after-click image, while all other
			// rows load the before-click image into the same view with Glide.
			if (position == mCurrentPosition) {
				tab.setRadius(0f);
				Glide.with(mContext).load(aggregationCategoriesPOJO.getAfterClickImg()).into(tab);
			} else {
				Glide.with(mContext).load(aggregationCategoriesPOJO.getBeforeClickImg()).into(tab);
			}
			// Requests a redraw so the radius changes made above are drawn.
			tab.invalidate();
		}
	}
}
