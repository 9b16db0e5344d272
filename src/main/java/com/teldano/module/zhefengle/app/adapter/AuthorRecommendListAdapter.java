/*
 * Backs a list whose rows each show an author's avatar, name and description above a nested
 * two-column waterfall grid of that author's shares. The nested grid cannot size itself inside a
 * row, so bindView measures every share offscreen with one shared cell, stacks the heights into
 * two columns and sets the grid height to the taller column. The page, loading and noMore fields
 * are only stored here, for the caller's paging logic to read and update. Tapping the description
 * opens the series screen with the author's recommendation id, and tapping a share opens the goods
 * detail screen with its share id.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.squareup.picasso.Callback;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecComplexPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.view.VelocityTrackWaterfallView;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class AuthorRecommendListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<IndexAuthorRecComplexPOJO> items;
	private View listFooterView;
	private boolean noMore;
	private boolean loading;
	private int page = 1;
	/**
	 * One offscreen cell, created on first use and reused to measure every share in every row; it
	 * is never added to a list.
	 */
	private HomeOverseaActiveAdapter.ViewHolder cacheHolder;
	private boolean listHasLoadingView;

	public AuthorRecommendListAdapter(Context context,
			List<IndexAuthorRecComplexPOJO> items) {
		this.mContext = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Adds to the list the adapter already holds, so the caller's list object grows too; a null
	 * argument or a null current list does nothing.
	 */
	public void appendItems(List<IndexAuthorRecComplexPOJO> items) {
		if (items != null && this.items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void reSetPage() {
		this.page = 1;
	}

	/**
	 * Swaps in a new list and clears noMore but leaves page unchanged, so the caller must also
	 * call reSetPage when restarting from the first page; null is ignored.
	 */
	public void reSetItems(List<IndexAuthorRecComplexPOJO> items) {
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

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range or missing data yields null rather than an exception.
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
		// Child views are looked up once per inflated row and kept in the tag; recycled rows reuse
		// them.
		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(mContext);
			}
			convertView = inflater.inflate(R.layout.author_recommend_item, null);
			holder = new ViewHolder();
			holder.ivAuthorPhoto = (ZFLImageView) convertView
					.findViewById(R.id.iv_author_photo);
			holder.tvAuthorName = (TextView) convertView
					.findViewById(R.id.tv_author_name);
			holder.tvAuthorContent = (TextView) convertView
					.findViewById(R.id.tv_author_content);
			holder.listView = (VelocityTrackWaterfallView) convertView
					.findViewById(R.id.lv_author_recommend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unlike getItem, this read has no bounds check, so position must be below getCount.
		final IndexAuthorRecComplexPOJO indexAuthorRecComplexPOJO = items
				.get(position);

		bindView(holder, indexAuthorRecComplexPOJO);
		return convertView;
	}

	public void toSeriesRecommendAct(long authorRecId) {
		Intent intent = new Intent(mContext, GLSeriesRecommendNewActivity.class);
		intent.putExtra("param-value", authorRecId);
		mContext.startActivity(intent);
	}

	public void toHaitaoDetailAct(long longExtra) {
		Intent intent = new Intent(mContext, GLGoodsDetailActivity.class);
		intent.putExtra("shareId", longExtra);
		mContext.startActivity(intent);
	}

	/**
	 * Inflates the waterfall cell layout once and keeps it; later calls return the same holder,
	 * whose fields bindView overwrites for each share.
	 */
	private HomeOverseaActiveAdapter.ViewHolder getCacheHolder() {
		if (cacheHolder == null) {
			final View view = inflater.inflate(
					R.layout.home_oversea_waterfall_item, null);
			cacheHolder = new HomeOverseaActiveAdapter.ViewHolder();
			cacheHolder.view = view;
			cacheHolder.image = (ZFLImageView) view
					.findViewById(R.id.waterfall_img);
			cacheHolder.title = (TextView) view
					.findViewById(R.id.waterfall_title);
			cacheHolder.curPrice = (TextView) view
					.findViewById(R.id.waterfall_cur_price);
			cacheHolder.shopName = (TextView) view
					.findViewById(R.id.waterfall_shop);
			cacheHolder.waterfallSoldOut = view
					.findViewById(R.id.waterfall_sold_out);
			cacheHolder.waterfallImgContainer = view
					.findViewById(R.id.waterfall_img_container);
			cacheHolder.discount = (TextView) view
					.findViewById(R.id.waterfall_discount);
			cacheHolder.image
					.setPlaceholderResId(R.drawable.list_loading);
			// Once an image loads, the cell switches to FIT_CENTER and a transparent background.
			cacheHolder.image.setCallback(new Callback() {
				@Override
				public void onSuccess() {
					cacheHolder.image
							.setScaleType(ImageView.ScaleType.FIT_CENTER);
					cacheHolder.image
							.setBackgroundResource(R.color.alpha);
				}

				@Override
				public void onError() {

				}
			});
		}
		return cacheHolder;
	}

	/**
	 * 填充数据
	 */
	public void bindView(ViewHolder holder,
			final IndexAuthorRecComplexPOJO indexAuthorRecComplexPOJO) {
		// Only an exact empty string falls back to the default avatar; a null avatar goes to
		// setImageUrl.
		if (!"".equals(indexAuthorRecComplexPOJO.getUserAvatar())) {
			holder.ivAuthorPhoto.setImageUrl(indexAuthorRecComplexPOJO.getUserAvatar());
		} else {
			holder.ivAuthorPhoto.setImageDrawable(LoginHelper.getDefaultAvatar(mContext));
		}
		holder.tvAuthorName.setText(indexAuthorRecComplexPOJO.getAuthorName());
		holder.tvAuthorContent.setText(indexAuthorRecComplexPOJO.getDesc());
		holder.tvAuthorContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long authorRecId = indexAuthorRecComplexPOJO.getAuthorRecId();
				toSeriesRecommendAct(authorRecId);
			}
		});
		// A recycled row keeps its nested adapter and only swaps its shares, so setAdapter runs
		// just once per row view.
		if (holder.overseaListWaterfallAdapter == null) {
			holder.overseaListWaterfallAdapter = new HomeOverseaActiveAdapter(
					mContext, indexAuthorRecComplexPOJO.getShares());
			holder.listView
					.setAdapter(holder.overseaListWaterfallAdapter);
		} else {
			holder.overseaListWaterfallAdapter
					.reSetItems(indexAuthorRecComplexPOJO.getShares());
		}
		// Keeps the nested grid from holding focus inside the outer row.
		holder.listView.setFocusable(false);
		holder.listView.clearFocus();
		
		int leftHeight = 0;
		int rightHeight = 0;
		for (int i = 0; i < holder.overseaListWaterfallAdapter
				.getCount(); i++) {
			long currentTimeMillis = System.currentTimeMillis();
			HomeOverseaActiveAdapter.ViewHolder cacheHolder = getCacheHolder();
			holder.overseaListWaterfallAdapter
					.bindView(cacheHolder,
							(USAListPOJO) indexAuthorRecComplexPOJO
									.getShares().get(i));
			cacheHolder.view
					.setLayoutParams(new PLA_AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 0));
			// Width is fixed at half of the display width less 6dp and height is unspecified, so
			// the result is the cell's natural height; at 1080px and density 3 that is (1080 - 18)
			// / 2 = 531px.
			cacheHolder.view.measure(View.MeasureSpec.makeMeasureSpec(
					(SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(6)) / 2,
					View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
			int measuredHeight = cacheHolder.view.getMeasuredHeight();
			// Odd indices go right only when the right column is not taller, otherwise left;
			// heights 100, 80, 120 give left 100, right 80, then left 220.
			if (rightHeight <= leftHeight && i % 2 == 1) {
				rightHeight += measuredHeight;
			} else {
				leftHeight += measuredHeight;
			}
		}
		// Taller column plus 6dp; in the example above that is 220 + 18 = 238px at density 3.
		int big = Math.max(rightHeight, leftHeight) + SystemUtil.dp2px(6);
		ViewGroup.LayoutParams lp = holder.listView.getLayoutParams();
		lp.height = big;
		holder.listView.setLayoutParams(lp);
		holder.listView
				.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(
							PLA_AdapterView<?> parent,
							View view, int position,
							long id) {
						// Reads the tapped share from the nested grid's own adapter, which holds
						// the current row's shares.
						USAListPOJO userExclusive = (USAListPOJO) parent
								.getAdapter().getItem(position);
						long shareId = userExclusive.getShareId();
						toHaitaoDetailAct(shareId);
					}
				});
	}

	static class ViewHolder {
		private ZFLImageView ivAuthorPhoto;
		private TextView tvAuthorName;
		private TextView tvAuthorContent;
		private VelocityTrackWaterfallView listView;
		private HomeOverseaActiveAdapter overseaListWaterfallAdapter;
	}
}
