/*
 * Lists brand names as plain text rows built in code, under sticky headers grouped by each item's
 * keyId and labelled with its key. One position can be marked as selected, and its name is drawn
 * in red while all others are black. Rows and headers share the same 13dp left padding so names
 * line up under their header.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.BaseAct;
import com.teldano.module.zhefengle.app.pojo.BrandIndexInnerPOJO;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BrandRecommendListAdapter extends BaseAdapter implements StickyListHeadersAdapter{

	private BaseAct baseAct;
	private List<BrandIndexInnerPOJO> items;
    private LayoutInflater layoutInflater;
    private final int leftPadding = SystemUtil.dp2px(13);
    /**
     * Positions start at 0, so the initial -1 leaves every row unhighlighted.
     */
    private int selection = -1;
    
	public BrandRecommendListAdapter(BaseAct baseAct, List<BrandIndexInnerPOJO> items) {
		this.baseAct = baseAct;
		this.items = items;
	}
	
	public int getSelection() {
		return selection;
	}

	/**
	 * Redraws the list so the old selection turns black and the new one turns red.
	 */
	public void setSelection(int selection) {
		this.selection = selection;
		notifyDataSetChanged();
	}

	/**
	 * Adds to the held list in place; null input or a null current list does nothing.
	 */
	public void appendItems(List<BrandIndexInnerPOJO> items) {
        if (items != null && this.items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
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
			// The row is a bare TextView made in code, 50dp tall and full width, with no layout
			// inflation.
			convertView = new TextView(baseAct);
			holder = new ViewHolder();
			holder.brandName = (TextView) convertView;
			holder.brandName.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, SystemUtil.dp2px(50)));
			holder.brandName.setPadding(leftPadding, 0, 0, 0);
			// The default unit for setTextSize is sp, so this is 13sp.
			holder.brandName.setTextSize(13);
			holder.brandName.setGravity(Gravity.CENTER_VERTICAL);
			holder.brandName
					.setBackgroundResource(R.color.standard_white);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Position must be below getCount, as the list is read without a bounds check.
        bindView(holder, items.get(position), position);
        return convertView;
    }


    /**
     * 填充数据
     */
	private void bindView(ViewHolder holder, BrandIndexInnerPOJO item, int position) {
    	holder.brandName.setText(item.getBrandName());
    	// The color is set on both branches, because a recycled row may still carry the red from
    	// an earlier selection.
    	if(position == selection){
    		holder.brandName.setTextColor(baseAct.getResources().getColor(R.color.standard_red));
    	}else{
    		holder.brandName.setTextColor(baseAct.getResources().getColor(R.color.standard_black));
    	}
    }

	static class ViewHolder {
		TextView brandName;
	}

	@Override
	public long getHeaderId(int position) {
		// Returns 0 with no list; otherwise adjacent items with the same keyId share one header.
		return items == null ? 0 : items.get(position).getKeyId();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if(convertView == null){
			if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(baseAct);
            }
            convertView = layoutInflater.inflate(R.layout.brand_recommend_index_header, null);
            holder = new HeaderHolder();
            holder.itemIndex = (TextView) convertView.findViewById(R.id.item_index);
            convertView.setTag(holder);
		} else {
            holder = (HeaderHolder) convertView.getTag();
        }
		bindView(holder, items.get(position));
        return convertView;
	}

	static class HeaderHolder {
        TextView itemIndex;
    }

    private void bindView(HeaderHolder holder, final BrandIndexInnerPOJO item) {
    	holder.itemIndex.setText(item.getKey());
    	// Uses the same padding as the rows so the header text lines up with the brand names.
    	holder.itemIndex.setPadding(leftPadding, 0, 0, 0);
    }
}
