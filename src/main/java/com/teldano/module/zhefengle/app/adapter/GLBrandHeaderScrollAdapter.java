/*
 * Feeds a list of SellHotListPOJO goods to the base adapter, optionally followed by one marker
 * item that renders as a see-more cell. The marker is recognised in getItemViewType, which returns
 * MORE for any item whose getType() equals MORE; onCreateViewHolder then inflates the see-more
 * layout, and onBindViewHolder only adjusts its margins. Other items take the base adapter's type,
 * and type 0 is bound with GLBrandHeaderScrollViewHolder, which also receives the total item
 * count.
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
import com.teldano.module.zhefengle.app.adapter.viewholder.GLBrandHeaderScrollViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SellHotListPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: GLBrandHeaderScrollAdapter.java
 * @Description: 品牌精品店铺海报底部橱窗商品adapter
 */
public class GLBrandHeaderScrollAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SellHotListPOJO> {
    private class ClosetScrollViewType extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SellHotListPOJO>.VIEW_TYPES {
        static final int TYPE_MORE = 100;
    }

    // "查看更多"项的类型
    public static final int MORE = -1;

    /**
     * Inflater built from the constructor's context, used for both layouts in this adapter.
     */
    private final LayoutInflater mInflater;

    public GLBrandHeaderScrollAdapter(Context context, List<SellHotListPOJO> closetGoods, IGLOnListItemClickListener itemClickListener) {
        super(context, closetGoods, itemClickListener);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the shown goods, then optionally adds one see-more entry so it is always last.
     */
    public void setClosetGoods(List<SellHotListPOJO> closetGoods, boolean isAddSeeMore) {
        // mData may still be null on first use; the one-argument overload creates it.
        if (null != mData) {
            mData.clear();
        }
        // After this call mData exists, so the marker add below never meets a null list. Two goods
        // with isAddSeeMore true give three items, the marker at index 2.
        setClosetGoods(closetGoods);
        if (isAddSeeMore) {
            SellHotListPOJO item = new SellHotListPOJO(MORE);
            mData.add(item);
        }
    }

    /**
     * Appends without clearing, so calling it alone adds to what is already shown; closetGoods
     * must not be null.
     */
    public void setClosetGoods(List<SellHotListPOJO> closetGoods) {
        if (null == mData) {
            mData = new ArrayList<>();
        }

        for (SellHotListPOJO sellHotListPOJO : closetGoods) {
            mData.add(sellHotListPOJO);
        }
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
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the marker type gets the see-more holder; every other type goes to the base
        // adapter.
        if (viewType == MORE) {
            View view = mInflater.inflate(R.layout.item_brander_header_see_more, parent, false);
            return new SeeMoreViewHolder(view, mListItemClickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_brand_header, parent, false);
        // Holder for goods items, given the context and click listener.
        return new GLBrandHeaderScrollViewHolder(mContext, view, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        // Includes the marker item when one was added.
        return getDataSize();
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
        SellHotListPOJO info = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            case MORE:
                ((SeeMoreViewHolder) holder).setValue();
                break;
            case 0:
                // 橱窗商品
                ((GLBrandHeaderScrollViewHolder) holder).setValue(position, info, getDataSize());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads mData directly, so mData must be set and position must be a valid index into it.
        SellHotListPOJO info = mData.get(position);
        if (info.getType() == MORE) {
            return MORE;
        }

        return super.getItemViewType(position);
    }

    /**
     * Holder for the see-more cell; it registers itself as the click listener of the seeMore
     * layout.
     */
    private class SeeMoreViewHolder extends UltimateRecyclerviewViewHolder {
        // 更多
        private LinearLayout parent;

        public SeeMoreViewHolder(View itemView, IGLOnListItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            parent = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.seeMore);
            GLViewClickUtil.setNoFastClickListener(parent, this);
        }

        public void setValue() {
            // The cast requires the seeMore layout to carry margin-capable params; on every bind
            // it gets 5dp top and bottom and 10dp on the right, converted to pixels for this
            // screen.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 5);
            layoutParams.bottomMargin = DensityUtils.dp2px(mContext, 5);
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 10);
            parent.setLayoutParams(layoutParams);
        }

    }

}
