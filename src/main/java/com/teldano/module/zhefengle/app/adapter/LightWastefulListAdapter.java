/*
 * Lists image cards for author recommendations, one full-width image per row; tapping a row opens
 * GLSeriesRecommendNewActivity with that row's id. Each row's height comes from the
 * width-to-height ratio passed in at construction. The first and last rows get wider outer margins
 * than the rows between them. Paging and loading flags are kept for the caller to drive; the
 * adapter itself never changes them.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.Logger;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.pojo.AuthorRecLuxuryListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.ArrayList;
import java.util.List;

public class LightWastefulListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private final Logger logger = Logger.get(getClass());
	private int page = 1;
	/**
	 * This empty list is replaced by the constructor argument, which may be null; getCount then
	 * reports 0.
	 */
	private List<AuthorRecLuxuryListPOJO> items = new ArrayList<AuthorRecLuxuryListPOJO>();
	private boolean loading;
	private boolean noMore;
	/**
	 * Width divided by height, applied to every image; taken once at construction.
	 */
	private double ratio;

	public LightWastefulListAdapter(Context context,
			List<AuthorRecLuxuryListPOJO> items,double ratio) {
		this.mContext = context;
		this.items = items;
		this.ratio = ratio;
	}

	public void reSetItems(List<AuthorRecLuxuryListPOJO> dataList) {
		if (dataList != null) {
			items = dataList;
			notifyDataSetChanged();
		}
	}
	
	public void appendItems(List<AuthorRecLuxuryListPOJO> dataList) {
		if (dataList != null && items != null) {
			items.addAll(dataList);
			notifyDataSetChanged();
		}
	}
	
	public void reSetPage() {
		page = 1;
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
		if (convertView == null) {
			if (layoutInflater == null)
				layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(
					R.layout.light_wasteful_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ZFLImageView) convertView
					.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Position is passed on so bindView can tell the first and last rows apart.
		bindView(viewHolder, items.get(position),position);
		return convertView;
	}

	private void bindView(ViewHolder viewHolder, final AuthorRecLuxuryListPOJO luxuryListPOJO,int position) {
		viewHolder.imageView.setImageUrl(luxuryListPOJO.getImgUrl());
		ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
		// Margins and height are only set when the item layout gives the image MarginLayoutParams;
		// otherwise both stay as the layout defines them.
		if(layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
			int top;
			int bottom;
			// The first row gets 10 dp top and 5 dp bottom, the last row 5 dp top and 10 dp
			// bottom, and the others 5 dp on both sides, so neighbouring rows sit 10 dp apart.
			// With a single item, position 0 is checked first and wins, giving 10 top and 5
			// bottom.
			if(position == 0) {
				top = SystemUtil.dp2px(10);
				bottom =  SystemUtil.dp2px(5);
			} else if(position == items.size() - 1) {
				top = SystemUtil.dp2px(5);
				bottom =  SystemUtil.dp2px(10);
			} else {
				top = SystemUtil.dp2px(5);
				bottom =  SystemUtil.dp2px(5);
			}
			marginLayoutParams.setMargins(marginLayoutParams.leftMargin,top, marginLayoutParams.rightMargin, bottom);
			// The height follows the width-to-height ratio: width is SystemUtil.getDisplayAreaWidth() minus SystemUtil.dp2px(20). With a
			// width of 1040 and ratio 2.0, the height is 520. A ratio of 0 or below keeps the
			// layout height.
			if(ratio > 0) {
				marginLayoutParams.height = (int) ((SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20)) / ratio);
			}
			viewHolder.imageView.setLayoutParams(marginLayoutParams);
		}
       // A new listener is set on every bind, so a recycled row opens the id of the item it now
       // shows.
       viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			toSeriesRecommendAct(luxuryListPOJO.getAuthorRecId());
		}
	   });
	}

	/**
	 * The id goes in as a long extra under "param-value". mContext must be able to start an
	 * activity, since no new-task flag is added.
	 */
	private void toSeriesRecommendAct(long authorRecId) {
		Intent intent = new Intent(mContext,GLSeriesRecommendNewActivity.class);
		intent.putExtra("param-value", authorRecId);
		mContext.startActivity(intent);
	}

	static class ViewHolder {
		ZFLImageView imageView;
	}
}
