/*
 * Shows a list of topics as a horizontal list nested inside one row of an outer list, and passes
 * taps on the nested items to the outer listener. The constructor builds the nested list once. It
 * uses a horizontal linear layout, a recycled view pool supplied by the caller, and an adapter
 * that reports clicks back to this holder. setValue records the outer row position in the
 * inherited mPosition, which onClickItem later pairs with the tapped inner position.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInRecommendTopicItemAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

public class GLZuiInRecommendTopicListViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {

    private final UltimateRecyclerView urvList;
    private final GLZuiInRecommendTopicItemAdapter mAdapter;

    public GLZuiInRecommendTopicListViewHolder(Context context, View itemView, IGLOnListItemClickListener ltListener, RecyclerView.RecycledViewPool rvPool) {
        super(itemView, ltListener);
        urvList = (UltimateRecyclerView) GLResourcesUtil.findView(itemView, R.id.urvList);
        urvList.setHasFixedSize(false);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvList.setLayoutManager(linearLayoutManager);
        // Rows built with the same pool reuse each other's inner item views, instead of each
        // nested list keeping its own cache.
        urvList.setRecycledPool(rvPool);
        mAdapter = new GLZuiInRecommendTopicItemAdapter(context, this);
        urvList.setAdapter(mAdapter);
    }

    public void setValue(int position, List<ZuiInTopicListPOJO> itemPOJOs) {
        mPosition = position;
        mAdapter.clear();
        // The adapter is emptied and then set again before the new data is appended, so views
        // bound for the previous row are discarded before the new topics are drawn.
        urvList.setAdapter(mAdapter);
        mAdapter.appendData(itemPOJOs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position, View v) {
        // When the outer listener also implements the sub-list interface, it gets the row and the
        // item. For example, item 1 in row 3 arrives as (3, 1, v). Otherwise only the inner
        // position 1 is passed on.
        if (mListItemClickListener instanceof IGLOnSubListItemClickListener) {
            IGLOnSubListItemClickListener subListener = (IGLOnSubListItemClickListener) mListItemClickListener;
            subListener.onClickItem(mPosition, position, v);
        } else {
            mListItemClickListener.onClickItem(position, v);
        }
    }
}
