/*
 * Shows search results as a list in which each SearchItemPOJO is one GLJunTuanSearchViewHolder
 * row, built by the single-argument onCreateViewHolder. onBindViewHolder switches on the base
 * class's view type: type 0 passes the position and item to the holder, types 1 to 3 only stretch
 * across all columns, and no headers are provided.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLJunTuanSearchViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;

/**
 * 搜索之 商品列表 多列
 */

public class GLJunTuanSearchAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SearchItemPOJO> {

    public GLJunTuanSearchAdapter(Context context, IGLOnListItemClickListener mListItemClickListener) {
        super(context, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_juntuan_search_layout, parent, false);
        // The list click listener is handed to every result row.
        return new GLJunTuanSearchViewHolder(v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }


    @Override
    public void onBindViewHolder(final UltimateRecyclerviewViewHolder holder, int position) {
        // The type comes from the base class, since this adapter does not override
        // getItemViewType.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ((GLJunTuanSearchViewHolder) holder).setValues(position, getItem(position));
                break;
            case 1:
                setFullSpan(holder.itemView);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            default:
                break;
        }
    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

}
