/*
 * Shows poster images in a two-column grid built on PLA_AbsListView. Each tile is sized from the
 * display width, its height is set by the radio ratio, and its margins depend on its column and on
 * whether it is in the last two positions. A tap dispatches on the poster's relate type to one of
 * GLMainActivity's navigation methods. Paging state is kept for the caller through the accessors.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.pojo.IndexPosterPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

/**
 * 主题馆间的适配器
 *
 */
public class ThemePavilionAdapter extends BaseAdapter {
	private GLMainActivity mainAct;
	private LayoutInflater layoutInflater;

	private int page = 1; // 当前页码
	@SuppressWarnings("unused")
	private boolean loading;
	private boolean noMore; // 是否加载完全部项
	@SuppressWarnings("unused")
	private boolean listHasLoadingView; // 列表是否向用户展示了有“点击加载更多”的视图
	@SuppressWarnings("unused")
	private View listFooterView;
	private List<IndexPosterPOJO> items;
	@SuppressWarnings("unused")
	private OverseaActiveInnerAdapter overseaActiveInnerAdapter;

	private double radio;

	public ThemePavilionAdapter(GLMainActivity mainAct,
			List<IndexPosterPOJO> items, double radio) {
		this.radio = radio;
		this.items = items;
		this.mainAct = mainAct;
	}

	public void appendItems(List<IndexPosterPOJO> items) {
		if (items != null && this.items != null) {
			notifyDataSetChanged();
		}
	}

	public void reSetPage() {
		this.page = 1;
	}

	/**
	 * Replaces the held list and clears noMore; a null list leaves everything as it was.
	 */
	public void reSetItems(List<IndexPosterPOJO> items) {
		if (items != null) {
			this.items = items;
			noMore = false;
			notifyDataSetChanged();
		}
	}

	public int getPage() {
		return page;
	}

	public void addPage() {
		this.page += 1;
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
		return (items != null && position >= 0 && position < items.size()) ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// 初始化布局管理器
			if (layoutInflater == null) {
				layoutInflater = LayoutInflater.from(mainAct);
			}

			convertView = layoutInflater.inflate(R.layout.home_comment_item, null);

			holder = new ViewHolder();

			holder.ivTheme = (ZFLImageView) convertView.findViewById(R.id.iv_comment);

			// The row takes half the display width with wrapped height; it uses
			// PLA_AbsListView.LayoutParams so the list that hosts this adapter accepts it.
			convertView.setLayoutParams(new PLA_AbsListView.LayoutParams(SystemUtil
					.getDisplayAreaWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		bindView(holder, items.get(position), position);
		
		return convertView;
	}

	/**
	 * 绑定视图
	 * 
	 * @param holder
	 * @param brandListPOJO
	 * @param position
	 */
	private void bindView(ViewHolder holder,
			final IndexPosterPOJO brandListPOJO, int position) {
		holder.ivTheme.setImageUrl(brandListPOJO.getImageUrl());
		
		// The cast requires ivTheme's layout params in home_comment_item to be MarginLayoutParams
		// or a subclass.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.ivTheme
				.getLayoutParams();
		// Example: display width 1080 and dp2px(30) returning 90 give (1080 - 90) / 2 = 495; with
		// radio 1.5 the height is (int)(495 / 1.5) = 330.
		layoutParams.width = (SystemUtil
				.getDisplayAreaWidth() - SystemUtil.dp2px(30.0F)) / 2;
		layoutParams.height = (int) (layoutParams.width / radio);


		int left = SystemUtil.dp2px(10.0F);

		// 右列的左边距较小
		if (position % 2 == 1) {
			left = SystemUtil.dp2px(5.0F);
		}

		int top = SystemUtil.dp2px(10.0F);
		// 最后一行加底边距
		int bottom = items.size() - (position + 1) < 2 ? SystemUtil.dp2px(10.0F) : 0;
		layoutParams.setMargins(left, top, 0, bottom);

		holder.ivTheme.setLayoutParams(layoutParams);
		
		holder.ivTheme.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A relate type outside 1 to 6 matches no case, so the tap does nothing. Cases 2
				// and 5 call the same filter screen with the different constant first arguments
				// and fields shown.
				switch (brandListPOJO.getRelateType()) {
				case 1: // 海淘详情
					mainAct.toHaitaoDetailAct(brandListPOJO.getShareId());
					break;
				case 2: // 按品牌筛选
					mainAct.toHaitaoFiltrateAct(
							4,
							brandListPOJO.getBrandId(), 0, 0, 0, "",
							brandListPOJO.getBrandName());
					break;
				case 3: // H5 页面
					mainAct.toWebViewAct(brandListPOJO.getH5Url(),
							brandListPOJO.getH5Title(), true);
					break;
				case 4: // 切换分类列表
					mainAct.selectOverseaFragmentList(brandListPOJO.getFirstCategory());
					break;
				case 5: // 按分类筛选
					mainAct.toHaitaoFiltrateAct(
							1, 0,
							0, brandListPOJO.getFirstCategory(),
							brandListPOJO.getSecondCategory(), "",
							brandListPOJO.getCategoryName());
					break;
				case 6: // 系列推荐
					mainAct.toSeriesRecommendAct(brandListPOJO.getAuthorRecId());
					break;
				}
			}
		});
	}
	
	static class ViewHolder{
		ZFLImageView ivTheme;
	}
}
