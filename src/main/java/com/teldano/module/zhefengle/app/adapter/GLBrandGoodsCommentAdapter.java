/*
 * Turns a brand's comment data into a flat list of DataItem rows, each tagged with an integer view
 * type that getItemViewType hands back to the base adapter. setData rebuilds mData with one type-0
 * row per comment and records each comment id's row index in chosenHashMap, after which
 * appendNoMore can add a closing row. Holder creation handles only the no-more row here, and
 * onBindViewHolder casts the holder according to the row's type. mData must exist, through
 * setData, before appendNoMore or getAdapterItemCount run.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsBrandCommentViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsCommentGoodsViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.GoodsBrandCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentStatisticPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌商品评价adapter
 *          getItemViewType()=0为评价内容
 */
public class GLBrandGoodsCommentAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLBrandGoodsCommentAdapter.DataItem> {
    /**
     * Holder for a title row; binding stores its position in mPosition and sets the title text.
     */
    private class CommentTitleViewHolder extends UltimateRecyclerviewViewHolder {
        // 品牌评价的标题
        private TextView mTitleText;

        public CommentTitleViewHolder(View itemView) {
            super(itemView);
            mTitleText = (TextView) GLResourcesUtil.findView(itemView, R.id.comment_title);
        }

        public void setValue(int position, String mTitle) {
            this.mPosition = position;
            mTitleText.setText(mTitle);
        }
    }

    /**
     * One list row: mType selects the holder and binding, and the field read when binding depends
     * on it, mCommentInfo for type 0, mGoodsInfo for TYPE_GOODS and mTitle for TYPE_TITLE.
     */
    public class DataItem {
        public int mType;
        public GoodsCommentPOJO mCommentInfo;

        GoodsCommentStatisticPOJO mGoodsInfo;
        String mTitle;

        public DataItem(int type) {
            mType = type;
        }
    }

    /**
     * Maps a comment id to the index of its row in mData, filled by setData; a repeated id keeps
     * the index of its last row.
     */
    public HashMap<Long, Integer> chosenHashMap = new HashMap<>();

    // 最新评价的hashmap
    public HashMap<Long, Integer> newestHashMap = new HashMap<>();

    /**
     * Row types numbered 4 to 6, after the values 0 to 3 that the bind switch treats as comment,
     * header and footer rows.
     */
    private class COMMENT_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, DataItem>.VIEW_TYPES {
        static final int TYPE_GOODS = 4;
        static final int TYPE_TITLE = 5;
        static final int TYPE_NO_MORE = 6;
    }

    public GLBrandGoodsCommentAdapter(Context context, IGLOnListItemClickListener itemClickListener) {
        super(context, itemClickListener);
    }

    /**
     * Adds the no-more row after the current rows; nothing here notifies the view, and mData must
     * already exist.
     */
    public void appendNoMore() {
        DataItem item = new DataItem(COMMENT_TYPES.TYPE_NO_MORE);
        mData.add(item);
    }

    /**
     * comment must not be null. Earlier rows are dropped, so indices restart at 0: comments with
     * ids 7, 9 and 12 become rows 0, 1 and 2, and chosenHashMap gets 7→0, 9→1 and 12→2. Ids from
     * an earlier call that are absent now stay in chosenHashMap.
     */
    public void setData(GoodsBrandCommentPOJO comment) {
        if (null == mData) {
            mData = new ArrayList<>();
        }
        mData.clear();

        List<GoodsCommentPOJO> commentInfo = comment.getBrandComments();
        if (!GLListUtil.isEmpty(commentInfo)) {
            // 商品评价
            for (GoodsCommentPOJO info : commentInfo) {
                DataItem brandItem = new DataItem(0);
                brandItem.mCommentInfo = info;
                mData.add(brandItem);
                // Read right after the add, so size minus one is the new row's position.
                chosenHashMap.put(info.getCommentId(), mData.size()-1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the type stored in the row, falling back to the base adapter's type when getItem
        // yields null.
        DataItem item = getItem(position);
        if (null != item) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds the holder for comment rows, passing the context and the click listener.
        View view = mInflater.inflate(R.layout.item_barnd_goods_comment, parent, false);
        return new GLGoodsBrandCommentViewHolder(view, mContext, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The no-more row is a plain holder on its own layout; every other type is left to the
        // base adapter.
        if (viewType == COMMENT_TYPES.TYPE_NO_MORE) {
            View view = mInflater.inflate(R.layout.item_goods_comment_no_more, parent, false);
            UltimateRecyclerviewViewHolder viewHolder = new UltimateRecyclerviewViewHolder(view);
            return viewHolder;

        }else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts the rows in mData alone; mData must exist when this runs.
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // TYPE_NO_MORE has no case, so that row shows its layout without any binding.
        DataItem item = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            // Each cast relies on the holder created for that row type.
            case COMMENT_TYPES.TYPE_GOODS:
                ((GLGoodsCommentGoodsViewHolder) holder).setValue(position, item.mGoodsInfo);
                break;
            case 0:
                // 评价内容
                ((GLGoodsBrandCommentViewHolder) holder).setValue(position, item.mCommentInfo);
                break;
            case COMMENT_TYPES.TYPE_TITLE:
                ((CommentTitleViewHolder) holder).setValue(position, item.mTitle);
                break;
            // Header and footer rows are stretched across all spans and return early.
            case 1:
                // 头部
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                return;
            case 2:
            case 3:
                // 底部
                setFullSpan(holder.itemView);
                return;
        }

    }

}
