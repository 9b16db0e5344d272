/*
 * Shows a horizontally scrolling nested list of recommended entries inside a row of an outer list.
 * The constructor builds the inner layout manager and adapter once and registers this holder as
 * the adapter's click listener. Each bind replaces the adapter's data with the given list. Inner
 * clicks are forwarded to the outer listener, with the outer row position added when that listener
 * supports sub-item clicks.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInInformationDetailRecommentItemAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

/**
 * Package com.teldano.module.zhefengle.app.adapter.viewholder
 * <p/>
 * 最in详情的 推荐列表
 * {@link com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener}
 */
public class GLZuiInRecommendInformationListViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {


    private final UltimateRecyclerView urvList;

    private final GLZuiInInformationDetailRecommentItemAdapter mAdapter;


    /**
     * 构造函数
     */
    public GLZuiInRecommendInformationListViewHolder(Context context, View view,
                                                     IGLOnListItemClickListener listener) {
        super(view, listener);
        urvList = (UltimateRecyclerView) GLResourcesUtil.findView(view, R.id.urvList);
        // The layout is not fixed-size because the inner list content changes on every bind.
        urvList.setHasFixedSize(false);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvList.setLayoutManager(layoutManager);
        // Passing this holder as the listener makes inner item taps arrive at onClickItem below.
        mAdapter = new GLZuiInInformationDetailRecommentItemAdapter(context, this);
        urvList.setAdapter(mAdapter);
    }

    /**
     * 设置数据
     */
    public void setValue(int position, List<ZuiInInformationListPOJO> listPOJOses) {
        this.mPosition = position;

        // Clearing first keeps entries from an earlier bind of this recycled holder out of the
        // inner list. The adapter is then attached again before the new entries are appended and
        // the change is signalled.
        mAdapter.clear();
        urvList.setAdapter(mAdapter);
        mAdapter.appendData(listPOJOses);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClickItem(int position, View view) {
        // When the outer listener implements IGLOnSubListItemClickListener, it receives this
        // holder's mPosition as the outer row plus the inner position. For example, tapping the
        // third card in row 4 sends (4, 2, view). Otherwise only the inner position is passed on,
        // and the outer row is not reported.
        if (mListItemClickListener instanceof IGLOnSubListItemClickListener) {
            ((IGLOnSubListItemClickListener) mListItemClickListener).onClickItem(mPosition, position, view);
        } else {
            mListItemClickListener.onClickItem(position, view);
        }
    }
}
