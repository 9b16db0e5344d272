/*
 * Lists a brand's goods as SellHotListPOJO rows, optionally followed by one extra item built with
 * type MORE (-1) that shows a see-more layout. setClosetGoods appends goods to the backing list
 * and can add that trailing item. getItemViewType maps the trailing item to MORE, and
 * onCreateViewHolder inflates the see-more holder for it and leaves other types to the base class.
 * onBindViewHolder binds goods rows through GLGoodsDetailBrandScrollViewHolder, and both holders
 * receive the list click listener passed to the constructor.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsDetailBrandScrollViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SellHotListPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情--品牌商品列表
 *
 */
public class GLGoodsDetailBrandScrollAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SellHotListPOJO> {
    /**
     * Inflater built from the constructor's context. Within this class the name mInflater refers
     * to this field.
     */
    private final LayoutInflater mInflater;

    public GLGoodsDetailBrandScrollAdapter(Context context, List<SellHotListPOJO> items, IGLOnListItemClickListener listener) {
        super(context, items, listener);
        mInflater = LayoutInflater.from(context);
    }

    private class ClosetScrollViewType extends VIEW_TYPES {
        static final int TYPE_MORE = 100;
    }

    /**
     * Type of the trailing see-more item, used both as the item's own type and as its view type.
     */
    public static final int MORE = -1;

    /**
     * Three goods with needAdd2More true leave mData holding the three goods and then a MORE item
     * at index 3, which is bound as the see-more row.
     */
    public void setClosetGoods(List<SellHotListPOJO> list,boolean needAdd2More) {
        setClosetGoods(list);
        if (needAdd2More)
            mData.add(new SellHotListPOJO(MORE));
    }

    /**
     * Appends to any existing rows rather than replacing them, creating the list first if needed.
     * Calling it twice keeps both batches, and no notify is sent here.
     */
    public void setClosetGoods(List<SellHotListPOJO> list) {
        if (mData == null) {
            mData = new ArrayList<SellHotListPOJO>();
        }
        for (SellHotListPOJO pojo : list) {
            mData.add(pojo);
        }
    }

    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MORE) {
            View header = mInflater.inflate(R.layout.item_brander_header_see_more, parent, false);
            return new SeeMoreViewHolder(header, this.mListItemClickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * Holder for ordinary goods rows, reached through the base class when the view type is not
     * MORE.
     */
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View header = mInflater.inflate(R.layout.item_goods_brand_brand, parent, false);
        return new GLGoodsDetailBrandScrollViewHolder(mContext, header,
                this.mListItemClickListener);
    }


    public int getAdapterItemCount() {
        return getDataSize();
    }

    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        SellHotListPOJO item = getItem(position);
        // Goods rows (type 0) receive their position, item and the full row count, which includes
        // the see-more item when present. The see-more row has nothing to bind.
        int type = getItemViewType(position);
        switch (type) {
            case MORE:
                ((SeeMoreViewHolder) holder).setValue();
                break;
            case 0:// 普通商品
                ((GLGoodsDetailBrandScrollViewHolder) holder).setValue(position, item, getDataSize());
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Reads mData directly, so position must lie within it. Items typed MORE report the MORE
        // view type, and all others report the base class type.
        if (mData.get(position).getType() == MORE) {
            return MORE;
        }
        return super.getItemViewType(position);
    }

    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }


    /**
     * This list has no header row, so no header holder is built.
     */
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public long generateHeaderId(int position) {
        return 0;
    }

    private class SeeMoreViewHolder extends UltimateRecyclerviewViewHolder {
        private LinearLayout parent;

        public SeeMoreViewHolder(View itemView, IGLOnListItemClickListener clickListener) {
            super(itemView, clickListener);
            parent = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.seeMore);
            // Taps on the see-more layout reach this holder through the no-fast-click helper.
            GLViewClickUtil.setNoFastClickListener(parent, this);
        }

        /**
         * The see-more layout is static, so there is nothing to bind.
         */
        public void setValue() {
        }
    }
}
