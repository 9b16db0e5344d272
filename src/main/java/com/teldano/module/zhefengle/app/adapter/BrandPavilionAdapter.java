/*
 * Shows brand banner images in a vertical list, each as wide as the display less 20dp and as tall
 * as that width divided by a ratio supplied with the data. Tapping a banner opens the filter
 * screen for that brand. The page, loading, noMore and footer fields are held only for the
 * caller's paging logic.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateAct;
import com.teldano.module.zhefengle.app.pojo.BrandListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class BrandPavilionAdapter extends BaseAdapter {

	private Context mContext;
	private List<BrandListPOJO> items;
	private View listFooterView;
	private boolean noMore;
	private boolean loading;
	private int page = 1;
	private boolean listHasLoadingView;
	/**
	 * Width-to-height ratio for every banner; it starts at 0 and is set only by appendItems.
	 */
	private double radio;
	private LayoutInflater layoutInflater;

	public BrandPavilionAdapter(Context context, List<BrandListPOJO> items) {
		this.items = items;
		this.mContext = context;
	}

	/**
	 * The ratio given here replaces the previous one for every row, not just the appended ones;
	 * null input or a null current list does nothing.
	 */
	public void appendItems(List<BrandListPOJO> items, double ratio) {
		if (items != null && this.items != null) {
			this.items.addAll(items);
			this.radio = ratio;
			notifyDataSetChanged();
		}
	}

	public void reSetPage() {
		this.page = 1;
	}

	/**
	 * Clears noMore but keeps the current ratio and page.
	 */
	public void reSetItems(List<BrandListPOJO> items) {
		if (items != null) {
			this.noMore = false;
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public int getPage() {
		return page;
	}

	public void addPage() {
		page++;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isNoMore() {
		return noMore;
	}

	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	public boolean isListHasLoadingView() {
		return listHasLoadingView;
	}

	public void setListHasLoadingView(boolean listHasLoadingView) {
		this.listHasLoadingView = listHasLoadingView;
	}

	public View getListFooterView() {
		return listFooterView;
	}

	public void setListFooterView(View listFooterView) {
		this.listFooterView = listFooterView;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// The inflater is created lazily on the first row, since the constructor does not make
			// one.
			if(layoutInflater == null){
				layoutInflater = LayoutInflater.from(mContext);
			}
			convertView = layoutInflater.inflate(R.layout.home_comment_item, null);
			holder = new ViewHolder();
			holder.ivBrand = (ZFLImageView) convertView
					.findViewById(R.id.iv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BrandListPOJO brandListPOJO = items.get(position);

		bindView(holder, brandListPOJO, position);
		return convertView;
	}

	public void toHaitaoFiltrateAct(int queryType, long brandId, int label,
			int homeIndexDisplayTypeId, int filtrateIndexKeyTypeId,
			String filtrateFirstTitleName, String filtrateSecondTitleName) {
		Intent intent = new Intent(mContext, HaitaoFiltrateAct.class);
		intent.putExtra("brandId", brandId);
		intent.putExtra("queryType", queryType);
		intent.putExtra("discountType", label);
		intent.putExtra("firstCategory", homeIndexDisplayTypeId);
		intent.putExtra("secondCategory", filtrateIndexKeyTypeId);
		intent.putExtra("keyword", filtrateFirstTitleName);
		intent.putExtra("title", filtrateSecondTitleName);
		mContext.startActivity(intent);
	}

	/**
	 * 填充数据
	 */
	private void bindView(ViewHolder holder, final BrandListPOJO brandListPOJO,
			int position) {
		holder.ivBrand.setImageUrl(brandListPOJO.getBrandImgUrl());
		holder.ivBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes query type 4, the brand id, zeros for label and both categories, an empty
				// keyword and the brand name as title.
				toHaitaoFiltrateAct(4, brandListPOJO.getBrandId(), 0, 0, 0,
						"", brandListPOJO.getBrandName());
			}
		});

		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.ivBrand
				.getLayoutParams();
		// With a 1080px display at density 3 the width is 1080 - 60 = 1020px; a ratio of 2.0 then
		// gives a height of 510px.
		layoutParams.width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
		layoutParams.height = (int) (layoutParams.width / radio);

		int paddingEnd = 0;
		// Only the last row gets a 10dp bottom margin, leaving space under the final banner.
		if (position == items.size() - 1) {
			paddingEnd = SystemUtil.dp2px(10);
		}
		layoutParams.setMargins(SystemUtil.dp2px(10), SystemUtil.dp2px(10), 0, paddingEnd);
		holder.ivBrand.setLayoutParams(layoutParams);
	}
	
	static class ViewHolder {
		ZFLImageView ivBrand;
	}
}
