/*
 * Displays brand entries as list rows, each showing the entry's image, and opens HaitaoFiltrateAct
 * for that brand when the image is tapped. Each row is inflated once and reused through a
 * ViewHolder kept in the view tag, then filled by bindView on every getView call. The page
 * counter, loading and no-more flags and the footer view are held for the calling screen, which
 * reads and sets them through the accessors. Besides its own page methods, only reSetItems changes
 * them: it resets the page and clears noMore when the data is replaced.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateAct;
import com.teldano.module.zhefengle.app.pojo.BrandListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class LoveShowCommentAdapter extends BaseAdapter {
	private List<BrandListPOJO> items;
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Starts at 1; callers step it with addPage and reset it with reSetPage or reSetItems.
	 */
	private int page = 1;// 当前页数
	private boolean loading;// 当前是否在请求数据
	private boolean noMore;// 是否已经加载到所有数据
	private boolean listHasLoadingView;
	private View listFooterView;

	public LoveShowCommentAdapter(Context mContext, List<BrandListPOJO> items) {
		this.items = items;
		this.mContext = mContext;
	}

	/**
	 * Adds the new rows to the end of the list object already held, which is the one given to the
	 * constructor or to reSetItems, then refreshes. Nothing happens when either list is null, so a
	 * null constructor list can only be filled through reSetItems.
	 */
	public void appendItems(List<BrandListPOJO> appendItems) {
		if (appendItems != null && items != null) {
			items.addAll(appendItems);
			notifyDataSetChanged();
		}
	}

	/**
	 * Only the page counter changes; the loaded rows and the noMore flag stay as they are.
	 */
	public void reSetPage() {
		this.page = 1;
	}

	/**
	 * Stores the given list as the shown rows, resets the page, clears the no-more flag and
	 * refreshes.
	 */
	public void reSetItems(List<BrandListPOJO> appendItems) {
		if (appendItems != null) {
			items = appendItems;
			page = 1;
			noMore = false;
			notifyDataSetChanged();
		}
	}

	public int getPage() {
		return this.page;
	}

	public void addPage() {
		this.page++;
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
		// A null list counts as empty, so the view shows no rows rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for any position outside 0..size-1, instead of throwing.
		return items == null || position < 0 || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row is available for reuse. A new row is inflated and its
		// child views are looked up once and stored in a ViewHolder set as the tag. A reused row
		// gets its holder back from the tag.
		if (convertView == null) {
			if (layoutInflater == null) {
				// The inflater is created on first use and kept for later rows.
				layoutInflater = LayoutInflater.from(mContext);
			}

			convertView = layoutInflater.inflate(R.layout.aishai_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivCommentPhoto = (ZFLImageView) convertView
					.findViewById(R.id.iv_comment_user_photo);
			viewHolder.tvNickname = (TextView) convertView.findViewById(R.id.tv_nick_name);
			viewHolder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
			viewHolder.tvCommentTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
			viewHolder.tvUserComment = (TextView) convertView.findViewById(R.id.tv_user_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Unlike getItem, this reads the list without a bounds check, so position must be below
		// getCount().
		bindView(viewHolder, items.get(position));
		return convertView;
	}

	public void toHaitaoFiltrateAct(int
									 queryType, long brandId, int discountType, int firstCategory, int secondCategory, String keyword,
									 String brandName) {
		// Starts HaitaoFiltrateAct from the adapter's context, passing each argument as an extra
		// under its own key; brandName travels under the key title.
		Intent intent = new Intent(mContext, HaitaoFiltrateAct.class);
		intent.putExtra("brandId", brandId);
		intent.putExtra("queryType", queryType);// 查询类型
		intent.putExtra("discountType", discountType);// 折扣类型
		intent.putExtra("firstCategory", firstCategory);// 海淘商品的大分类
		intent.putExtra("secondCategory", secondCategory);// 海淘商品的二级分类
		intent.putExtra("keyword", keyword);
		intent.putExtra("title", brandName);// 标题
		mContext.startActivity(intent);
	}

	static class ViewHolder {
		ZFLImageView ivCommentPhoto;
		TextView tvNickname;
		TextView tvReply;
		TextView tvCommentTime;
		TextView tvUserComment;
	}

	/**
	 * The image URL and the click listener are set again on every bind. A reused row therefore
	 * opens the brand of its current item, not the one it showed before.
	 */
	private void bindView(ViewHolder viewHolder, final BrandListPOJO brandListPOJO) {
		viewHolder.ivCommentPhoto.setImageUrl(brandListPOJO.getBrandImgUrl());
		viewHolder.ivCommentPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Query type 4 is passed with zero discount and category values and an empty
				// keyword.
				toHaitaoFiltrateAct(4,
						brandListPOJO.getBrandId(), 0, 0, 0, "",
						brandListPOJO.getBrandName());
			}
		});
	}
}
