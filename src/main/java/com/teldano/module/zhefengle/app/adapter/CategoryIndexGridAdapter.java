/*
 * Shows category entries in a sticky-header grid, grouping each entry under a header with its
 * first-level category name, and colors red the entry that matches the current selection held in a
 * shared ScreenValues. A tap on an entry does four things: it writes that entry's first and second
 * category ids and a display name into the ScreenValues, resets the separate "all" label to black,
 * asks the hosting FiltrateScreenAct to fetch data again, and redraws the grid so the highlight
 * moves. setScreenValues must be called before the grid is first drawn, and the context must be a
 * FiltrateScreenAct, because both are used without checks.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class CategoryIndexGridAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	/**
	 * Left inset for the header text: 13dp converted to pixels once when the adapter is built.
	 */
	private final int leftPadding = SystemUtil.dp2px(13);
	private List<ScreenCategoryPOJO> items;
	private Context context;
	private final DisplayImageOptions mOptions;
	private LayoutInflater mInflater;
	/**
	 * Label outside the grid for the unfiltered choice; it is set back to black whenever a
	 * category here is picked.
	 */
	private TextView textAll;
	private ScreenValues mScreenValues;

	public CategoryIndexGridAdapter(Context context,
			List<ScreenCategoryPOJO> items, TextView textAll) {
		super();
		this.context = context;
		this.items = items;
		this.textAll = textAll;
		mOptions = ImageUtil.getImageOptions();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list only when both the new list and the current one are non-null, so an
	 * adapter built with a null list keeps showing nothing after this call.
	 */
	public void retItems(List<ScreenCategoryPOJO> items) {
		if (items != null && this.items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	
	public void setScreenValues(ScreenValues sv) {
		mScreenValues = sv;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.category_child_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.cateImg = (ImageView) convertView
					.findViewById(R.id.cate_img);
			viewHolder.cateName = (TextView) convertView
					.findViewById(R.id.cate_name);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.category_container);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindView(viewHolder, position);
		return convertView;
	}
	
	static class ViewHolder {
		ImageView cateImg;
		TextView cateName;
		LinearLayout layout;
	}

	private void bindView(ViewHolder viewHolder, int position) {
		final ScreenCategoryPOJO childCategoryPOJO = items.get(position);
		viewHolder.cateName.setText(childCategoryPOJO.getSecondCateName());
		GLImageLoaderUtil.displayImage(childCategoryPOJO.getImg(),
				viewHolder.cateImg, mOptions);
		
		// Both the first and second ids must equal the stored ones; an entry that matches only the
		// first id keeps black text.
		boolean isCurrent = mScreenValues.getFirstId() == childCategoryPOJO.getFirstCateId() && mScreenValues.getSecondId() == childCategoryPOJO.getSecondCateId();
		int textColor = GLResourcesUtil.getColor(isCurrent ? R.color.standard_red : R.color.standard_text_black);
		viewHolder.cateName.setTextColor(textColor);
		// The listener is set again on every bind, replacing the one for the view's previous
		// position, so a recycled view always reports the entry it now shows.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initRet(childCategoryPOJO);
				// Redraws after ScreenValues has changed, so the previous entry turns black and
				// the tapped one red.
				CategoryIndexGridAdapter.this.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void initRet(ScreenCategoryPOJO item) {
		FiltrateScreenAct activity = (FiltrateScreenAct) context;
		
		// The display name is chosen after setCateInfo and reads the second id back from
		// ScreenValues, so it follows whatever setCateInfo stored rather than the item's own
		// field.
		mScreenValues.setCateInfo(item.getFirstCateId(), item.getSecondCateId());
		// 若当前点击一级品类，则name为一级品类name
		String name = mScreenValues.getSecondId() == 0 ? item.getFirstCateName() : item.getSecondCateName();
		mScreenValues.setTypeName(name);
		textAll.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
		activity.initFetchData();
		// [埋点]添加埋点-筛选-类目
		GLEventAnalysisUtil.makeBuriedPoint(context,
				"Screen",
				"Category", name);
	}

	@Override
	public long getHeaderId(int position) {
		// Entries with the same first-category id share one header; for example, adjacent entries
		// with first id 5 form one section under a single header.
		return items == null ? 0 : items.get(position).getFirstCateId();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder headerHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.brand_recommend_index_header, parent, false);
			headerHolder = new HeaderHolder();
			headerHolder.itemIndex = (TextView) convertView
					.findViewById(R.id.item_index);
			convertView.setTag(headerHolder);
		} else {
			headerHolder = (HeaderHolder) convertView.getTag();
		}

		// The header is bound from the item at this position, whose first-category name is what
		// the header shows.
		bindView(headerHolder, items.get(position));
		return convertView;
	}

	static class HeaderHolder {
		TextView itemIndex;
	}

	private void bindView(HeaderHolder headerHolder,
			ScreenCategoryPOJO categoryPOJO) {
		// A header whose first-category name is empty is hidden rather than shown blank; otherwise
		// it shows the name with the 13dp left inset.
		if (TextUtils.isEmpty(categoryPOJO.getFirstCateName())) {
			headerHolder.itemIndex.setVisibility(View.GONE);
		} else {
			headerHolder.itemIndex.setVisibility(View.VISIBLE);
			headerHolder.itemIndex.setText(categoryPOJO.getFirstCateName());
			headerHolder.itemIndex.setPadding(leftPadding, 0, 0, 0);
		}
	}

}
