/*
 * Shows a list of shops in a RecyclerView, each row giving the shop name and its labels, plus a
 * header row whose text is an item's key. The adapter holds the caller's list in the inherited
 * mData. reSetItems swaps that list and refreshes the view, and the count, header id and bind
 * methods all read from it. Both holder types register themselves as the click handler on their
 * item views, and the bind methods copy the row's data into them.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.ShopIndexInnerPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class GLAllShopAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ShopIndexInnerPOJO> {

    public GLAllShopAdapter(Context mContext, List<ShopIndexInnerPOJO> items, IGLOnListItemClickListener mListItemClickListener) {
        super(mContext, items, mListItemClickListener);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list
     * change what the adapter shows. A null argument is ignored and the current data stays.
     */
    public void reSetItems(List<ShopIndexInnerPOJO> items) {
        if (items != null) {
            mData = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so no data rows are shown until reSetItems has been given a
        // list.
        if (this.mData == null) {
            return 0;
        } else {
            return this.mData.size();
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.screen_item, parent, false);
        ViewHolder vh = new ViewHolder(v, this.mListItemClickListener);
        return vh;
    }

    @Override
    public long generateHeaderId(int position) {
        // Rows with equal keyId values get the same header id. With no list, every position maps
        // to 0; otherwise position must be a valid index into mData.
        if (this.mData == null) {
            return 0;
        }
        ShopIndexInnerPOJO item = mData.get(position);

        return item.getKeyId();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // When a custom header view is present it takes adapter position 0, so data rows shift by
        // one: adapter position 1 binds mData index 0.
        if (position < getItemCount()) {
            ShopIndexInnerPOJO item;
            if (customHeaderView != null) {
                item = mData.get(position - 1);

            } else {
                item = mData.get(position);
            }

            ViewHolder vh = (ViewHolder) holder;
            vh.setValue(position, item);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);
        HeaderHolder vh = new HeaderHolder(v, this.mListItemClickListener);
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        HeaderHolder vh = (HeaderHolder) holder;
        // The header text comes from the item at the unshifted position, looked up through the
        // inherited getItem.
        ShopIndexInnerPOJO headerObj = getItem(position);
        vh.setValue(position, headerObj);
    }

    /**
     * Row holder for one shop. Each holder owns its own GLLableViewLogic, built from the adapter's
     * context, which fills rlLableList with the item's labels.
     */
    private class ViewHolder extends UltimateRecyclerviewViewHolder {
        private final TextView tvShopName;
        private final RelativeLayout rlLableList;
        private final GLLableViewLogic mLableViewLogic;

        public ViewHolder(View itemView, IGLOnListItemClickListener mListItemClickListener) {
            super(itemView, mListItemClickListener);
            this.tvShopName = GLResourcesUtil.findView(itemView, R.id.itemName);
            this.rlLableList = GLResourcesUtil.findView(itemView, R.id.rlLableList);
            this.mLableViewLogic = new GLLableViewLogic(mContext);

            GLViewClickUtil.setNoFastClickListener(itemView, this);
        }

        public void setValue(int position, ShopIndexInnerPOJO item) {
            // mPosition is refreshed on every bind because RecyclerView reuses holders for
            // different rows.
            this.mPosition = position;
            this.tvShopName.setText(item.getShopName());
            mLableViewLogic.setCategoryLableList(rlLableList, item.getLabels());
        }
    }

    /**
     * Header holder that shows an item's key in item_index and, like the row holder, handles
     * clicks on its whole view.
     */
    private class HeaderHolder extends UltimateRecyclerviewViewHolder {
        private final TextView tvStickHeader;

        public HeaderHolder(View itemView, IGLOnListItemClickListener mListItemClickListener) {
            super(itemView, mListItemClickListener);
            this.tvStickHeader = GLResourcesUtil.findView(itemView, R.id.item_index);

            GLViewClickUtil.setNoFastClickListener(itemView, this);
        }

        public void setValue(int position, ShopIndexInnerPOJO item) {
            this.mPosition = position;
            this.tvStickHeader.setText(item.getKey());
        }
    }
}
