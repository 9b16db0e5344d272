/*
 * Builds a flat list for a horizontally scrolling goods strip. Each row is a
 * GLClosetScrollDataItem whose mType picks the holder. setClosetGoods appends a title head, a
 * goods-count head, one row per goods item and a trailing "more" row, while setOverseaModelGoods
 * appends only goods rows and the "more" row. getItemViewType returns each item's mType,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills or stretches the
 * row. Both setters append to mData and never clear it, so calling them again adds another block.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCloseGoodsScrollMoreViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLClosetGoodsScrollViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLClosetScrollDataItem;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class GLRecommendGoodsScrollAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLClosetScrollDataItem> {
    private final LayoutInflater mInflater;

    public GLRecommendGoodsScrollAdapter(Context context, List<GLClosetScrollDataItem> items, IGLOnListItemClickListener clickListener) {
        super(context, items, clickListener);
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Example: with 5 goods, mData grows by 8 entries: head, count head, 5 goods and "more". That
     * matches the count shown on the count row, getDataSize() - 3 = 5, only when mData held
     * nothing before.
     */
    public void setClosetGoods(int viewType, ModulePOJO modulePOJO, LayoutClosetPOJO layoutClosetPOJO, List<SharePOJO> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        GLClosetScrollDataItem titleHead = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_HEADS);
        titleHead.mModulePOJO = modulePOJO;
        titleHead.mClosetPOJO = layoutClosetPOJO;
        mData.add(titleHead); // 头部项，不展示商品数据

        GLClosetScrollDataItem titleHeadGoodsNum = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_HEAD_GOODS);
        titleHeadGoodsNum.mModulePOJO = modulePOJO;
        titleHeadGoodsNum.mClosetPOJO = layoutClosetPOJO;
        mData.add(titleHeadGoodsNum); // 商品展示有多少的商品

        for (SharePOJO bean : data) {
            // Goods rows are created with type 0 so they render with the default goods holder; the
            // caller's viewType is stored separately in mViewType.
            GLClosetScrollDataItem goodsItem = new GLClosetScrollDataItem(0);
            goodsItem.mViewType = viewType;
            goodsItem.mModulePOJO = modulePOJO;
            goodsItem.mClosetPOJO = layoutClosetPOJO;
            goodsItem.mItemPOJO = bean;
            mData.add(goodsItem);
        }

        // 最后一项固定为加载更多按钮
        GLClosetScrollDataItem more = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_MORE);
        more.mViewType = viewType;
        more.mModulePOJO = modulePOJO;
        more.mClosetPOJO = layoutClosetPOJO;
        mData.add(more);
    }

    /**
     * overseas
     */
    public void setOverseaModelGoods(int viewType,AuthorRecActivityListPOJO modulePOJO, List<SharePOJO> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        for (SharePOJO bean : data) {
            GLClosetScrollDataItem goodsItem = new GLClosetScrollDataItem(0);
            goodsItem.mViewType = viewType;
            goodsItem.mOverseaModel = modulePOJO;
            goodsItem.mItemPOJO = bean;
            mData.add(goodsItem);
        }

        // 最后一项固定为加载更多按钮
        GLClosetScrollDataItem more = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_MORE);
        more.mViewType = viewType;
        more.mOverseaModel = modulePOJO;
        mData.add(more);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * The three custom types get their own layouts; any other type is handled by the base adapter.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ClosetScrollViewType.TYPE_MORE) {
            View view = mInflater.inflate(R.layout.item_fight_alone_more_view, parent, false);
            GLCloseGoodsScrollMoreViewHolder vh = new GLCloseGoodsScrollMoreViewHolder(view, mListItemClickListener);
            return vh;
        }else if(viewType == ClosetScrollViewType.TYPE_HEADS){
            View view = mInflater.inflate(R.layout.item_home_recom_head,parent,false);
            RecommendItemHead vh = new RecommendItemHead(view, mListItemClickListener);
            return vh;
        }else if(viewType == ClosetScrollViewType.TYPE_HEAD_GOODS){
            View view = mInflater.inflate(R.layout.item_authro_recom_head_goods,parent,false);
            RecommendItemTypeGoods vh = new RecommendItemTypeGoods(view, mListItemClickListener);
            return vh;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_fight_alone_scroll_view, parent, false);
        GLClosetGoodsScrollViewHolder vh = new GLClosetGoodsScrollViewHolder(mContext, view, mListItemClickListener);
        return vh;
    }

    /**
     * Row type comes from the data item; the base rule applies only when no item exists at that
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        GLClosetScrollDataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getAdapterItemCount() {
        return this.getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GLClosetScrollDataItem item = getItem(position);
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case 0: // normal goods item
                GLClosetGoodsScrollViewHolder vh = (GLClosetGoodsScrollViewHolder) holder;
                vh.setValue(position, item.mItemPOJO);
                break;
            case ClosetScrollViewType.TYPE_HEAD_GOODS:
                this.setFullSpan(holder.itemView);
                RecommendItemTypeGoods vhs = (RecommendItemTypeGoods) holder;
                // The goods count shown is the data size minus the two header rows and the "more" row.
                vhs.setValueGoods(getDataSize() - 3);
                break;
            case ClosetScrollViewType.TYPE_HEADS:
                this.setFullSpan(holder.itemView);
                RecommendItemHead vhhead = (RecommendItemHead) holder;
                break;
            case ClosetScrollViewType.TYPE_MORE:
                GLCloseGoodsScrollMoreViewHolder more = (GLCloseGoodsScrollMoreViewHolder) holder;
                more.setValue(position);
                break;
            // The header bind called here does nothing, so such rows are only stretched to full
            // span.
            case 1: // header
                this.setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2: // full-span rows
            case 3:
                this.setFullSpan(holder.itemView);
                break;
            default:
                break;
        }
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int i) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    private class RecommendItemHead extends UltimateRecyclerviewViewHolder{
        private final ImageView img_default;

        public RecommendItemHead(View viewItem, IGLOnListItemClickListener clickListener) {
            super(viewItem, clickListener);
            img_default = GLResourcesUtil.findView(viewItem,R.id.img_default);
        }

        public void setValue() {
        }
    }

    private class RecommendItemTypeGoods extends UltimateRecyclerviewViewHolder{
        private final LinearLayout ll_goods_num;
        private final TextView tv_goods_num;

        public RecommendItemTypeGoods(View viewItem, IGLOnListItemClickListener clickListener) {
            super(viewItem, clickListener);
            tv_goods_num = GLResourcesUtil.findView(viewItem,R.id.tv_goods_num);
            ll_goods_num = GLResourcesUtil.findView(viewItem,R.id.ll_goods_num);
        }

        /**
         * Shows the number as plain text; the row's click listener only records an analytics click
         * event.
         */
        public void setValueGoods(int num) {
            tv_goods_num.setText(num+"");
            int dataSize = getDataSize();
            ll_goods_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Custom row types are added alongside the base adapter's view-type constants; goods rows use
     * type 0, and the values here differ from the other types switched on in onBindViewHolder.
     */
    private class ClosetScrollViewType extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLClosetScrollDataItem>.VIEW_TYPES {
        static final int TYPE_HEADS = 5001;
        static final int TYPE_HEAD_GOODS = 5002;
        static final int TYPE_MORE = 100;
    }
}
