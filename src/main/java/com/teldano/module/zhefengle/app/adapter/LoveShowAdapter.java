/*
 * Shows a list of brand-based show posts. Each row inflates a card and binds the brand image and
 * an edit label; tapping the label opens a drop-down popup whose entries come from a string array
 * resource. It keeps the same paging and loading state as the other list adapters for the calling
 * screen to drive. It also offers toHaitaoFiltrateAct for opening a filtered product list from
 * this context. The popup and its list view are rebuilt on each tap and held in fields, so only
 * the latest popup is referenced.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateAct;
import com.teldano.module.zhefengle.app.pojo.BrandListPOJO;
import com.teldano.module.zhefengle.app.view.PopUpWindow;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class LoveShowAdapter extends BaseAdapter {
	private Context mContext;
	private int page = 1;
	private List<BrandListPOJO> items;
	private boolean loading;
	private boolean noMore;
	private boolean listHasLoadingView;
	private View listFooterView;
	private LayoutInflater layoutInflater;
	/**
	 * Replaced each time an edit label is tapped; holds the most recent popup.
	 */
	private PopUpWindow popWindow;
	/**
	 * The list inside the latest popup, filled from the string array by setAdapter.
	 */
	private ListView lvLoveShow;

	public LoveShowAdapter(Context context, List<BrandListPOJO> items) {
		// Kept by reference, so appendItems adds into the caller's list.
		this.items = items;
		this.mContext = context;
	}

	public void appendItems(List<BrandListPOJO> dataList) {
		// Null input or a null current list skips both the add and the refresh.
		if (dataList != null && items != null) {
			items.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	public void reSetPage() {
		page = 1;
	}

	/**
	 * Like the other adapters, this replaces the current list, clears noMore and refreshes
	 * the view.
	 */
	public void reSetItems(List<BrandListPOJO> dataList) { 
		if (dataList != null) {
			items = dataList;
			noMore = false;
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
		return (items != null && position >= 0 && position < items.size()) ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only new rows run the lookups below; recycled rows get the holder back from their tag.
		if (convertView == null) {
			if (layoutInflater == null)
				layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(R.layout.aishai_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivLoveShow = (ZFLImageView) convertView
					.findViewById(R.id.iv_aishai_photo);
			viewHolder.tvNickname = (TextView) convertView
					.findViewById(R.id.tv_aishai_nickname);
			viewHolder.tvItemRightTop = (TextView) convertView
					.findViewById(R.id.tv_ai_shai_item_right_top);
			viewHolder.tvItemRightTop2 = (TextView) convertView
					.findViewById(R.id.tv_ai_shai_item_right_top_2);
			viewHolder.tvComment = (TextView) convertView
					.findViewById(R.id.tv_aishai_comment);
			viewHolder.ivShow01 = (ZFLImageView) convertView
					.findViewById(R.id.iv_aishai_image01);
			viewHolder.ivShow02 = (ZFLImageView) convertView
					.findViewById(R.id.iv_aishai_image02);
			viewHolder.ivShow03 = (ZFLImageView) convertView
					.findViewById(R.id.iv_aishai_image03);
			viewHolder.tvOtherContent = (TextView) convertView
					.findViewById(R.id.tv_aishai_other_content);
			viewHolder.tvShare = (TextView) convertView
					.findViewById(R.id.tv_aishai_share);
			viewHolder.tvMessageCount = (TextView) convertView
					.findViewById(R.id.tv_aishai_message_count);
			viewHolder.tvMessageLike = (TextView) convertView
					.findViewById(R.id.tv_aishai_message_like);
			viewHolder.lvComment = (ListView) convertView
					.findViewById(R.id.lv_aishai_comment);
			viewHolder.tvLookMore = (TextView) convertView
					.findViewById(R.id.tv_look_more);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// position is taken to be in range, so items.get runs unchecked.
		bindView(viewHolder, items.get(position));
		return convertView;
	}

	public void toHaitaoFiltrateAct(int queryType, long brandId,
			int discountType, int firstCategory, int secondCategory,
			String keyword, String title) {
		// Every filter argument goes into the intent under its own parameter name, empty keyword
		// or title included. mContext must be able to start an activity, since no new-task flag is
		// added.
		Intent intent = new Intent(mContext, HaitaoFiltrateAct.class);
		intent.putExtra("brandId", brandId);
		intent.putExtra("queryType", queryType);
		intent.putExtra("discountType", discountType);
		intent.putExtra("firstCategory", firstCategory);
		intent.putExtra("secondCategory", secondCategory);
		intent.putExtra("keyword", keyword);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}

	private void bindView(final ViewHolder viewHolder, BrandListPOJO data) {
		viewHolder.ivLoveShow.setImageUrl(data.getBrandImgUrl());
		// Visibility is set on every bind, so a recycled row always shows the edit label.
		viewHolder.tvItemRightTop2.setVisibility(View.VISIBLE);
		// The listener captures this row's holder, so the popup anchors under the label of the row
		// that was tapped.
		viewHolder.tvItemRightTop2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow(viewHolder);
			}
		});

	}
	
	/**
	 * 把list写入listview中
	 * @param lv
	 * @param id
	 */
	private void setAdapter(ListView lv, int id){
		// Each entry of the string array resource becomes one row, laid out with
		// love_show_pop_list_item.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				mContext, id, R.layout.love_show_pop_list_item);
		lv.setAdapter(adapter);
	}

	/**
	 * PopupWindow
	 * @param viewHolder
	 */
	private void showPopupWindow(final ViewHolder viewHolder) {
        // A new popup view is inflated on every tap; nothing from an earlier popup is reused.
        LayoutInflater layoutInflater  = LayoutInflater.from(mContext);  
        View popupWindow = layoutInflater.inflate(R.layout.love_show_pop_list, null); 
        popWindow = new PopUpWindow(popupWindow);
        
		lvLoveShow = (ListView) popupWindow.findViewById(R.id.lv_love_show);
		lvLoveShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// The list is filled before the popup is shown, so it opens with its entries in place.
		this.setAdapter(lvLoveShow, R.array.love_show_edit);
		// Anchored as a drop-down to the edit label of the tapped row.
		popWindow.showPopupWindow(viewHolder.tvItemRightTop2, 
				0, 0, 0, PopUpWindow.ShowType.SHOW_AS_DROPDOWN);
	}
	
	
	/**
	 * Caches each lookup made in getView, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ZFLImageView ivLoveShow;
		TextView tvLookMore; // 查看更多
		ListView lvComment; // 评论
		TextView tvMessageLike; // 赞赏
		TextView tvMessageCount; // 消息统计
		TextView tvShare;
		TextView tvOtherContent;
		ZFLImageView ivShow03; // 图 3
		ZFLImageView ivShow02; // 图 2
		ZFLImageView ivShow01; // 图 1
		TextView tvComment; // 评论文字
		TextView tvItemRightTop; // 右上角文字
		TextView tvItemRightTop2; // 右上角 编辑
		TextView tvNickname; //昵称
	}
}
