/*
 * Shows a list of topics as a horizontal list nested inside one row of an outer list, and passes
 * taps on the nested items to the outer listener. The constructor builds the nested list with a
 * horizontal linear layout and an adapter that calls back into this holder. No shared recycled
 * pool is set, so each row's nested list keeps its own recycled views. setValue stores the outer
 * position, which onClickItem pairs with the inner position.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInSubjectTopicListItemAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

public class GLZuiInSubjectDetailTopicListViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {

    private final UltimateRecyclerView urvList;
    private final GLZuiInSubjectTopicListItemAdapter mAdapter;

    public GLZuiInSubjectDetailTopicListViewHolder(Context context, View itemView, IGLOnListItemClickListener ltListener) {
        super(itemView, ltListener);
        urvList = (UltimateRecyclerView) GLResourcesUtil.findView(itemView, R.id.urvList);
        urvList.setHasFixedSize(false);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvList.setLayoutManager(linearLayoutManager);
        mAdapter = new GLZuiInSubjectTopicListItemAdapter(context, this);
        urvList.setAdapter(mAdapter);
    }

    public void setValue(int position, List<ZuiInTopicListPOJO> itemPOJOs) {
        mPosition = position;
        mAdapter.clear();
        // Clearing, setting the adapter again, appending and then notifying replaces the previous
        // row's topics completely, rather than adding to them.
        urvList.setAdapter(mAdapter);
        mAdapter.appendData(itemPOJOs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position, View v) {
        // A sub-list listener receives (row, item, view), for example (2, 0, v) for the first
        // topic in row 2. A plain listener receives only the item position.
        if (mListItemClickListener instanceof IGLOnSubListItemClickListener) {
            IGLOnSubListItemClickListener subListener = (IGLOnSubListItemClickListener) mListItemClickListener;
            subListener.onClickItem(mPosition, position, v);
        } else {
            mListItemClickListener.onClickItem(position, v);
        }
    }
}
