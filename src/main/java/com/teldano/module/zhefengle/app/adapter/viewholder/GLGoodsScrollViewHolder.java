/*
 * Binds a horizontally scrolling goods row whose item view is itself an UltimateRecyclerView. The
 * constructor sets up a horizontal LinearLayoutManager, a shared RecycledViewPool and a single
 * GLGoodsScrollAdapter that starts with no data. Each setValue call refills that same adapter, so
 * the inner list's content is replaced on every bind while the holder and adapter are kept.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.adapter.GLGoodsScrollAdapter;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutGoodsScrollPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;

import java.util.List;

/**
 * 横向滚动商品列表
 */
public class GLGoodsScrollViewHolder extends UltimateRecyclerviewViewHolder {
    private UltimateRecyclerView mRecyclerView;
    private GLGoodsScrollAdapter mAdapter = null;

    public GLGoodsScrollViewHolder(Context mContext,View itemView, IGLHomeItemClickListener mClickListener, RecyclerView.RecycledViewPool viewPool) {
        super(itemView);
        mRecyclerView = (UltimateRecyclerView) itemView;
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        // Sharing the pool passed in lets several goods rows reuse each other's inner item views
        // instead of inflating new ones.
        mRecyclerView.setRecycledPool(viewPool);//设置缓冲池
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with null data; content only arrives through setValue.
        mAdapter = new GLGoodsScrollAdapter(mContext, null,mClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setValue(int position, final int width, ModulePOJO modulePOJO, List<LayoutGoodsScrollPOJO> goodsScrollList) {
        mPosition = position;
        //-----------处理模块配置的底部间距----------------
        int space = modulePOJO.getBottomPadding();
        // Zero or negative padding is applied unchanged; only positive values go through
        // GLNumberUtils.getBottomPadding.
        if (modulePOJO.getBottomPadding() > 0){
            space = GLNumberUtils.getBottomPadding(space);
        }
        mRecyclerView.setPadding(0,0,0,space);
        //-----------新增布局文件-----------------
        mAdapter.clear();
        mAdapter.setParams(width, modulePOJO);
        mAdapter.appendData(goodsScrollList);
        mAdapter.notifyDataSetChanged();
    }
}
