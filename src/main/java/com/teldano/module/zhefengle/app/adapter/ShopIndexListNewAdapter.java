/*
 * Shows shops with sticky index headers, marking a selected shop with red text and a check image.
 * reSetItems swaps in a new list, and onCreateViewHolder and setValue build and fill the rows.
 * generateHeaderId groups rows by each item's key id, and onBindHeaderViewHolder labels each group
 * with its key. When a custom header view exists it takes adapter position 0, so generateHeaderId
 * and onBindViewHolder both subtract one before indexing mData.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.ScreenShopChildPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class ShopIndexListNewAdapter extends
        UltimateViewAdapter<UltimateRecyclerviewViewHolder, ScreenShopChildPOJO> {

    /**
     * Uses the given list reference as the new data and refreshes the whole list. A null list
     * leaves the old data in place.
     */
    public void reSetItems(List<ScreenShopChildPOJO> ts) {
        if (ts != null) {
            this.mData = ts;
            notifyDataSetChanged();
        }
    }

    public ShopIndexListNewAdapter(Context context, List<ScreenShopChildPOJO> data, IGLOnListItemClickListener itemClickListener) {
        super(context, data, itemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        // Null data counts as an empty list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.screen_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, mListItemClickListener);
        return viewHolder;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position reports header id 0 when there is no data.
        if (mData == null) {
            return 0L;
        }
        // A custom header shifts data by one, as in onBindViewHolder.
        ScreenShopChildPOJO screenShopChildPOJO = mData.get(customHeaderView != null ? position - 1 : position);
        // The item's key id is the group id, so rows with equal key ids sit under one sticky
        // header.
        return screenShopChildPOJO.getKeyId();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The custom header position and positions beyond the data rows are skipped without binding.
        if (position < getItemCount() && (customHeaderView != null
                ? position > 0 && position <= getAdapterItemCount()
                : position < getAdapterItemCount())) {
            // a custom header view takes the first adapter position
            int pos = customHeaderView != null ? position - 1 : position;
            // Example: with a custom header and three items, positions 1 to 3 pass the check and
            // read indices 0 to 2. Position 0 and position 4 are skipped.
            ScreenShopChildPOJO item = mData.get(pos);
            ((ViewHolder) holder).setValue(position, item);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);
        HeaderHolder viewHolder = new HeaderHolder(view,mListItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        HeaderHolder itemHolder = (HeaderHolder) holder;
        ScreenShopChildPOJO item = getItem(position);
        String key = item.getKey();
        // A key made only of digits hides the index text; any other key is shown as the header
        // text.
        if (TextUtils.isDigitsOnly(key)) {
            itemHolder.itemIndex.setVisibility(View.GONE);
        } else {
            itemHolder.itemIndex.setVisibility(View.VISIBLE);
            itemHolder.itemIndex.setText(key);
        }
    }

    /**
     * Row holder showing the shop name, a check image for the selected state, and a label strip
     * driven by its own GLLableViewLogic.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        private final TextView tvShopName;
        private final RelativeLayout rlLableList;
        private final ImageView img_select_red;
        private final GLLableViewLogic mLableViewLogic;

        public ViewHolder(View view, IGLOnListItemClickListener listener) {
            super(view, listener);
            mLableViewLogic = new GLLableViewLogic(mContext);
            tvShopName = (TextView) GLResourcesUtil.findView(view, R.id.itemName);
            rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);
            img_select_red = (ImageView) GLResourcesUtil.findView(view, R.id.itemChecks);
            // The whole row is the click target, routed to this holder through the no-fast-click
            // helper.
            GLViewClickUtil.setNoFastClickListener(view, this);
        }

        public void setValue(int position, ScreenShopChildPOJO screenShopChildPOJO) {
            this.mPosition = position;
            tvShopName.setText(screenShopChildPOJO.getShopName());
            boolean select = screenShopChildPOJO.isSelect();
            // Colour and check image are both set in each branch, so a recycled row drops the
            // previous item's selection look.
            if (select) {
                tvShopName.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
                img_select_red.setVisibility(View.VISIBLE);
            } else {
                tvShopName.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
                img_select_red.setVisibility(View.GONE);
            }
            // Labels are rebuilt into rlLableList on every bind.
            mLableViewLogic.setCategoryLableList(rlLableList,screenShopChildPOJO.getLabels());
        }
    }

    /**
     * Sticky header holder whose only view is the index text.
     */
    class HeaderHolder extends UltimateRecyclerviewViewHolder {
        TextView itemIndex;

        public HeaderHolder(View itemView,IGLOnListItemClickListener listener) {
            super(itemView,listener);
            itemIndex = (TextView) itemView.findViewById(R.id.item_index);
        }
    }
}
