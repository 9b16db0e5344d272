/*
 * Supplies a horizontal row of goods cards that ends in a "more" card. setClosetGoods and
 * setOverseaModelGoods each append one type-0 item per good, then one TYPE_MORE item. Every item
 * carries the caller's viewType and source object. getItemViewType returns each item's stored
 * mType. The two onCreateViewHolder overloads and onBindViewHolder then build and fill the
 * matching holder.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCloseGoodsScrollMoreViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLClosetGoodsScrollViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLClosetScrollDataItem;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;

import java.util.ArrayList;
import java.util.List;

public class GLClosetGoodsScrollAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLClosetScrollDataItem> {
    /**
     * Built from the constructor's context and used to inflate both the "more" card and the goods
     * card.
     */
    private final LayoutInflater mInflater;

    public GLClosetGoodsScrollAdapter(Context context, List<GLClosetScrollDataItem> aGoodsItems, IGLOnListItemClickListener listItemClickListener) {
        super(context, aGoodsItems, listItemClickListener);
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * goods must not be null, because the for-each loop would throw. Calls add to existing data
     * without clearing it. For example, 3 goods append 4 items: three goods cards at the new
     * positions, then the "more" card. Every appended item shares the same viewType, modulePOJO
     * and closetPOJO.
     */
    public void setClosetGoods(int viewType, ModulePOJO modulePOJO, LayoutClosetPOJO closetPOJO, List<SharePOJO> goods) {
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        for (SharePOJO sharePOJO : goods) {
            GLClosetScrollDataItem clap = new GLClosetScrollDataItem(0);
            clap.mViewType = viewType;
            clap.mModulePOJO = modulePOJO;
            clap.mClosetPOJO = closetPOJO;
            clap.mItemPOJO = sharePOJO;
            this.mData.add(clap);
        }
        // The trailing "more" item has no good of its own (mItemPOJO is left unset), but it
        // carries the same module and closet context as the goods before it.
        GLClosetScrollDataItem clap2 = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_MORE);
        clap2.mViewType = viewType;
        clap2.mModulePOJO = modulePOJO;
        clap2.mClosetPOJO = closetPOJO;
        this.mData.add(clap2);
    }

    /**
     * Works like setClosetGoods, but each item carries the author-recommendation activity instead
     * of module and closet objects. goods must not be null here either.
     */
    public void setOverseaModelGoods(int viewType, AuthorRecActivityListPOJO authorRecActiviety, List<SharePOJO> goods) {
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        for (SharePOJO sharePOJO : goods) {
            GLClosetScrollDataItem clap = new GLClosetScrollDataItem(0);
            clap.mViewType = viewType;
            clap.mOverseaModel = authorRecActiviety;
            clap.mItemPOJO = sharePOJO;
            this.mData.add(clap);
        }
        GLClosetScrollDataItem clap2 = new GLClosetScrollDataItem(ClosetScrollViewType.TYPE_MORE);
        clap2.mViewType = viewType;
        clap2.mOverseaModel = authorRecActiviety;
        this.mData.add(clap2);
    }

    private class ClosetScrollViewType extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLClosetScrollDataItem>.VIEW_TYPES {
        /**
         * Set to 100 so it stays clear of the base types 0 to 3 that onBindViewHolder checks.
         */
        static final int TYPE_MORE = 100;

        private ClosetScrollViewType() {
            super();
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int type) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder holder = null;
        // Only TYPE_MORE is built here; any other type falls through to the base class.
        if (viewType == ClosetScrollViewType.TYPE_MORE) {
            View view = this.mInflater.inflate(R.layout.item_fight_alone_more_view, parent, false);
            holder = new GLCloseGoodsScrollMoreViewHolder(view, this.mListItemClickListener);
        }
        return holder != null ? holder : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // onBindViewHolder casts type-0 holders to GLClosetGoodsScrollViewHolder, so goods cards
        // must be built here.
        UltimateRecyclerviewViewHolder holder;
        View view = this.mInflater.inflate(R.layout.item_fight_alone_scroll_view, parent, false);
        holder = new GLClosetGoodsScrollViewHolder(this.mContext, view, this.mListItemClickListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // mType is the row kind used for view selection; the caller-supplied mViewType stored on
        // each item is not used here.
        GLClosetScrollDataItem clap = getItem(position);
        if (clap != null) {
            return clap.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GLClosetScrollDataItem clap = getItem(position);
        int viewType = getItemViewType(position);
        // The "more" card is bound by position only.
        if (viewType == ClosetScrollViewType.TYPE_MORE) {
            ((GLCloseGoodsScrollMoreViewHolder) holder).setValue(position);
        } else if (viewType == 1) {
            setFullSpan(holder.itemView);
            onBindHeaderViewHolder(holder, position);
        } else if (viewType == 2 || viewType == 3) {
            // Types 2 and 3 only need full span, and their content is not filled in here.
            setFullSpan(holder.itemView);
        } else if (viewType == 0) {
            ((GLClosetGoodsScrollViewHolder) holder).setValue(position, clap.mItemPOJO);
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // All positions share header id 0, and no header holder is created.
        return 0L;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }
}
