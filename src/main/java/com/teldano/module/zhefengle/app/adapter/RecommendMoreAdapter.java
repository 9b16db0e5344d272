/*
 * Feeds a staggered-grid recycler list of recommended goods cards, which can end in a full-width
 * "no more" row. Callers add product records with append and the end row with appendNoMore. Each
 * entry becomes a DataItem whose type picks the holder in onCreateViewHolder and the binding path
 * in onBindViewHolder. Goods cards are GLGoodsItemViewHolder instances that share the
 * GLViewPageDataModel given to the constructor. Neither append method calls a notify method here,
 * so the caller must refresh the list after adding.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemViewHolder;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.util.List;

public class RecommendMoreAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, RecommendMoreAdapter.DataItem> {

    /**
     * Handed to every goods card holder built by the one-argument onCreateViewHolder.
     */
    private GLViewPageDataModel mViewPageDataModel;

    public RecommendMoreAdapter(Context ctx, GLViewPageDataModel viewPageDataModel){
        super(ctx);
        mViewPageDataModel = viewPageDataModel;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry's own type wins; the base class decides only for positions where getItem
        // returns null.
        DataItem dataItem = getItem(position);
        if (dataItem != null) {
            return dataItem.mType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view,int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Goods cards use the waterfall item layout and need the context and the shared page data
        // model.
        View v = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, viewGroup, false);
        UltimateRecyclerviewViewHolder vh = new GLGoodsItemViewHolder(v, mContext, mViewPageDataModel);
        return vh;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_NO_MORE is 5, so it can't collide with the 0, 2 and 3 types handled when binding.
        if (viewType == RECOMMEND_MORE_ITEM_TYPES.TYPE_NO_MORE) {
            View v = mInflater.inflate(R.layout.item_comments_no_more, parent, false);
            UltimateRecyclerviewViewHolder vh = new UltimateRecyclerviewViewHolder(v);
            // Spans every column so the end row sits alone under the grid rather than in one
            // column.
            setFullSpan(v);
            return vh;
        }

        // Every other type, goods cards included, is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
        // Goods cards bind their record; types 2 and 3 are made full width; the no-more row needs
        // nothing, since its span was set when it was created.
        int mItemType = getItemViewType(position);
        DataItem dataItem = getItem(position);

        switch (mItemType) {
            case 0:
                GLGoodsItemViewHolder vh = (GLGoodsItemViewHolder) viewHolder;
                // This cast assumes the list uses a StaggeredGridLayoutManager; under any other
                // layout manager it throws ClassCastException.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                // Cleared on every bind so a goods card always takes a single column.
                layoutParams.setFullSpan(false);

                vh.setValue(dataItem.mUSAListPOJO, position);
                break;

            case 2:
            case 3:
                setFullSpan(viewHolder.itemView);
                break;
            default:
                break;
        }
    }

    public void appendNoMore() {
        // Adds the end row after whatever has been appended so far, so call it after the last
        // append.
        DataItem item = new DataItem(RECOMMEND_MORE_ITEM_TYPES.TYPE_NO_MORE);
        mData.add(item);
    }

    public void append(List<USAListPOJO> list) {
        // A list that GLListUtil reports as empty adds nothing.
        if (GLListUtil.isEmpty(list)) {
            return;
        }

        int len = list.size();
        // Each record becomes a type 0 entry, keeping its order from the list.
        for (int i = 0; i < len; i++) {
            USAListPOJO pojo = list.get(i);
            DataItem item = new DataItem(0);
            item.mUSAListPOJO = pojo;
            mData.add(item);
        }
    }

    /**
     * Extends the library's view type constants with the no-more row type.
     */
    private class RECOMMEND_MORE_ITEM_TYPES extends VIEW_TYPES {
        static final int TYPE_NO_MORE = 5;
    }

    /**
     * One list entry. mType is fixed at construction. mUSAListPOJO is set only for goods entries
     * and stays null for the no-more row.
     */
    class DataItem {
        private int mType;
        USAListPOJO mUSAListPOJO;

        public DataItem(int type) {
            mType = type;
        }
    }
}
