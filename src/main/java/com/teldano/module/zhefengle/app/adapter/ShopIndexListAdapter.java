/*
 * Shows shops in a RecyclerView built on UltimateViewAdapter, with sticky index headers that group
 * rows by each item's key id. The host swaps data in with reSetItems. Rows are inflated as
 * ViewHolder and filled through setValue, and header rows are labelled from the item's key string.
 * When a custom header view is present it takes adapter position 0, so generateHeaderId and
 * onBindViewHolder both shift the position by one before reading mData.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class ShopIndexListAdapter extends
        UltimateViewAdapter<UltimateRecyclerviewViewHolder, ScreenShopChildPOJO> {

    /**
     * Takes the given list reference as the new data and redraws the whole list. A null list is
     * ignored, so the current data stays on screen.
     */
    public void reSetItems(List<ScreenShopChildPOJO> ts) {
        if (ts != null) {
            this.mData = ts;
            notifyDataSetChanged();
        }
    }

    public ShopIndexListAdapter(Context context, List<ScreenShopChildPOJO> data, IGLOnListItemClickListener itemClickListener) {
        super(context, data, itemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows instead of throwing.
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
        // Without data, every position reports the same header id, 0.
        if (mData == null) {
            return 0L;
        }
        // The position is offset by the custom header, as in onBindViewHolder.
        int pos = customHeaderView != null ? position - 1 : position;
        // Positions outside the data get -1, so they share no group with a real row; with a custom
        // header, position 0 gives pos -1 and lands here. Example: with a custom header, position
        // 3 reads mData index 2 and returns its key id.
        if (pos < 0 || pos >= mData.size()) {
            return -1L;
        }
        ScreenShopChildPOJO screenShopChildPOJO = mData.get(pos);
        return screenShopChildPOJO.getKeyId();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Only positions that map to a data row are bound; other positions leave the holder
        // unchanged.
        if (position < getItemCount()) {
            // a custom header view takes the first adapter position
            int pos = customHeaderView != null ? position - 1 : position;
            // Holders that are not this adapter's ViewHolder are left untouched instead of failing
            // the cast.
            if (pos >= 0 && pos < getAdapterItemCount() && holder instanceof ViewHolder) {
                // setValue is given the adapter position, not pos, so the holder's mPosition keeps
                // the custom header offset.
                ScreenShopChildPOJO item = mData.get(pos);
                ((ViewHolder) holder).setValue(position, item);
            }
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
     * Row holder for one shop: the name, coloured by selection state, plus a label strip filled by
     * its own GLLableViewLogic.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        private final TextView tvShopName;
        private final RelativeLayout rlLableList;
        private final GLLableViewLogic mLableViewLogic;

        public ViewHolder(View view, IGLOnListItemClickListener listener) {
            super(view, listener);
            mLableViewLogic = new GLLableViewLogic(mContext);
            tvShopName = (TextView) GLResourcesUtil.findView(view, R.id.itemName);
            rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);
            // The whole row is the click target, routed to this holder through the no-fast-click
            // helper.
            GLViewClickUtil.setNoFastClickListener(view, this);
        }

        public void setValue(int position, ScreenShopChildPOJO screenShopChildPOJO) {
            this.mPosition = position;
            tvShopName.setText(screenShopChildPOJO.getShopName());
            boolean select = screenShopChildPOJO.isSelect();
            // Each branch sets a colour, so a recycled row never keeps the previous item's colour.
            if (select) {
                tvShopName.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
            } else {
                tvShopName.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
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
