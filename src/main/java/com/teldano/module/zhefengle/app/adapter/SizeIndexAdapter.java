/*
 * Feeds a sticky-header grid of size cells for the filter screen, one cell per ScreenSizePOJO,
 * with headers grouped by each item's key name. getHeaderId maps the EU/China key to 1 and the US
 * key to 2, and getHeaderView labels each group from the item at that position. Clicking a cell
 * toggles that item's select flag and records the change in the shared ScreenValues as an added or
 * removed US or EU size. It then asks the host FiltrateScreenAct to refetch and redraws the grid,
 * so setScreenValues must be called before the first such click, and the Context passed in must be
 * that activity.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenSizePOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 *Description:筛选尺码适配器
 */
public class SizeIndexAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	private LayoutInflater mInflater;

	private Context mContext;// 封装上下文
	private List<ScreenSizePOJO> items;// 要显示的所有尺码
	/**
	 * thirteenDp is the header label's left padding; fiveDp is the margin on every side of each
	 * cell.
	 */
	private final int thirteenDp = SystemUtil.dp2px(13);
	private final int fiveDp = SystemUtil.dp2px(5);
	private final int mWidth = SystemUtil.dp2px(40),mHeight = SystemUtil.dp2px(30);// item的宽度，高度
	private ScreenValues mScreenValues;
	/**
	 * Label outside the grid whose text colour is reset to standard black whenever any size is
	 * toggled.
	 */
	private TextView textAll;

	public SizeIndexAdapter(Context context, List<ScreenSizePOJO> items,TextView textAll) {
		this.mContext = context;
		this.items = items;
		this.textAll = textAll;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setScreenValues(ScreenValues screenValues) {
		mScreenValues = screenValues;
	}

	/**
	 * A null argument is ignored, and so is every call on an adapter built with a null list, since
	 * both lists must be non-null before the swap happens.
	 */
	public void reSetItems(List<ScreenSizePOJO> items) {
		if (items != null && this.items != null) {
			this.items = items;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);

			// 填充视图持有者
			holder = new HeaderHolder();
			holder.itemIndex = (TextView) convertView.findViewById(R.id.item_index);

			// 设置视图持有者
			convertView.setTag(holder);
		} else {
			// 获取视图持有者
			holder = (HeaderHolder) convertView.getTag();
		}

		// The header is built from the item at the given position, so its key name becomes the
		// label of the whole group.
		bindHeadView(holder, items.get(position));

		return convertView;
	}
	private void bindHeadView(HeaderHolder holder, ScreenSizePOJO pojo) {
		// A null or empty key name hides the label instead of showing a blank header row.
		if (TextUtils.isEmpty(pojo.getKeyName())) {
			holder.itemIndex.setVisibility(View.GONE);
		} else {
			holder.itemIndex.setVisibility(View.VISIBLE);
			holder.itemIndex.setText(pojo.getKeyName());
			holder.itemIndex.setPadding(thirteenDp, 0, 0, 0);
		}
	}
	@Override
	public long getHeaderId(int position) {
		if (items == null) {
			return 0;
		}
		String keyName = items.get(position).getKeyName();
		// Positions that share an id are grouped under one sticky header: the EU/China key gives
		// 1, the US key gives 2, and any other key gives 0. For example, keys [EU, EU, US] give
		// ids 1, 1, 2, which makes two headers.
		switch (keyName){
			case "欧码（中国码)":
				return 1;
			case "美码":
				return 2;
		}
		return 0;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions yield null here, while getView and getHeaderView index the list
		// directly.
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		}

		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Each cell is a bare TextView built in code. It is 40x30dp with a 5dp margin on each
			// side, and its holder is stored as the tag so a recycled view skips this setup.
			convertView = new TextView(mContext);
			// 填充视图持有者
			holder = new ViewHolder();
			holder.sizeName = (TextView) convertView;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth, mHeight);
			lp.setMargins(fiveDp, fiveDp, fiveDp, fiveDp);
			holder.sizeName.setLayoutParams(lp);
			// The single-argument setTextSize takes sp units.
			holder.sizeName.setTextSize(13);
			holder.sizeName.setGravity(Gravity.CENTER);
			holder.sizeName.setBackgroundResource(R.drawable.price_border_grey);
			GLTextViewUtil.setTextViewTypeface(holder.sizeName);
			// 设置视图持有者
			convertView.setTag(holder);
		} else {
			// 获取视图持有者
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(holder, items.get(position) );
		return convertView;
	}
	private void bindView(ViewHolder holder, final ScreenSizePOJO screenSizePOJO) {
		holder.sizeName.setText(String.valueOf(screenSizePOJO.getSizeNum()));
		// The colour follows the select flag, red when selected and grey otherwise, so a toggle
		// only shows after the cell is bound again.
		if(screenSizePOJO.isSelect()){
			holder.sizeName.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
		}else{
			holder.sizeName.setTextColor(GLResourcesUtil.getColor(R.color.grey5));
		}
		// A fresh listener is set on every bind so that a recycled cell acts on the item now at
		// its position, not the one it first showed.
		holder.sizeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped first, so the check below reads the new state and decides
				// between add and remove.
				screenSizePOJO.setSelect(!screenSizePOJO.isSelect());
				if(screenSizePOJO.isSelect()){
					// Only the two known key names reach ScreenValues; items under any other key
					// flip their flag without being recorded.
					switch (screenSizePOJO.getKeyName()){
						case "美码":mScreenValues.addUsSize(screenSizePOJO.getSizeNum()); break;
						case "欧码（中国码)":mScreenValues.addEuSize(screenSizePOJO.getSizeNum()); break;
					}
				}else{
					switch (screenSizePOJO.getKeyName()){
						case "美码":mScreenValues.removeUsSize(screenSizePOJO.getSizeNum()); break;
						case "欧码（中国码)":mScreenValues.removeEuSize(screenSizePOJO.getSizeNum()); break;
					}
				}
				// The outside label is recoloured, then the host activity refetches; that cast
				// fails with a ClassCastException unless the Context is a FiltrateScreenAct.
				textAll.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
				((FiltrateScreenAct)mContext).initFetchData();
				// The grid is redrawn so the toggled cell picks up its new colour through
				// bindView.
				notifyDataSetChanged();

				// The click is reported to the Sensors Data auto-track helper.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * This equals the cell width plus two 5dp margins, 40 + 5 + 5 = 50dp in pixels, and sets how
	 * wide each grid column is.
	 */
	public int getColumnWidth(){
		return mWidth+fiveDp*2;
	}

	static class HeaderHolder {
		TextView itemIndex;// 分类标签
	}

	static class ViewHolder {
		TextView sizeName; //规格尺码
	}
}
