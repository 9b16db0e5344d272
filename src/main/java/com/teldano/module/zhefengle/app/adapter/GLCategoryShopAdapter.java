/*
 * Turns a list of shop groups into one flat list of typed rows for a staggered-grid RecyclerView:
 * an optional "all shops" row, then for each group a title row and one row per shop, then a blank
 * row at the end. setShopList builds the rows as ShopDataItem objects. getItemViewType hands each
 * row's stored mType to the view-holder factories, and onBindViewHolder switches on the same
 * value. So the type numbers in ShopDataItem, SHOP_ITEM_TYPES and both switches must stay in step.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLAllCategoryItemViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCategoryBrandViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCategoryItemTypeViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.AggregationShopsPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleShoplistPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class GLCategoryShopAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLCategoryShopAdapter.ShopDataItem> {
    public GLCategoryShopAdapter(Context context, List<ShopDataItem> aGoodsItems, IGLOnListItemClickListener listItemClickListener) {
        super(context, aGoodsItems, listItemClickListener);
    }

    /**
     * Appends to any rows already present and never clears them, so calling it twice repeats the
     * rows. For example, isHasAll=true with groups "A" (2 shops) and "" (1 shop) gives ALL,
     * NAME(A), shop, shop, shop, BLANK, which is 6 rows; the empty-named group gets no title row.
     * If shopBrandPOJOs is null or empty, the method returns right after the optional ALL row and
     * no trailing blank row is added.
     */
    public void setShopList(List<AggregationShopsPOJO> shopBrandPOJOs, boolean isHasAll) {
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        if (isHasAll) {
            appendData(new ShopDataItem(SHOP_ITEM_TYPES.TYPE_ALL));
        }
        if (GLListUtil.isEmpty(shopBrandPOJOs)) {
            return;
        }
        for (int i = 0; i < shopBrandPOJOs.size(); i++) {
            AggregationShopsPOJO pojo = shopBrandPOJOs.get(i);
            List<SimpleShoplistPOJO> shoplist = pojo.getSimpleShoplist();
            // Groups with no shops are skipped completely, including their title.
            if (!GLListUtil.isEmpty(shoplist)) {
                String text = pojo.getName();
                if (!TextUtils.isEmpty(text)) {
                    ShopDataItem shopDataItem = new ShopDataItem(SHOP_ITEM_TYPES.TYPE_NAME);
                    shopDataItem.mName = text;
                    appendData(shopDataItem);
                }
                for (int j = 0; j < shoplist.size(); j++) {
                    // Type 0 marks an ordinary shop row; onBindViewHolder binds it through
                    // GLCategoryBrandViewHolder.
                    ShopDataItem shopDataItem2 = new ShopDataItem(0);
                    shopDataItem2.mSimpleShop = shoplist.get(j);
                    appendData(shopDataItem2);
                }
            }
        }
        // trailing blank item at the end of the list
        ShopDataItem shopDataItem3 = new ShopDataItem(5);
        this.mData.add(shopDataItem3);
    }

    /**
     * Extra row types added beside the base types 0 to 3 that onBindViewHolder also handles; new
     * values must not clash with those.
     */
    public class SHOP_ITEM_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ShopDataItem>.VIEW_TYPES {
        public static final int BLANK = 5;
        public static final int TYPE_ALL = 10;
        public static final int TYPE_NAME = 11;

        public SHOP_ITEM_TYPES() {
            super();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows report their own stored type; the base type is used only when there is no item at
        // this position.
        ShopDataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only groupPosition is used, to pick the row; childPosition is ignored. Rows that are not
     * shop rows return null because their mSimpleShop is never set.
     */
    public SimpleShoplistPOJO getChildItemData(int groupPosition, int childPosition) {
        ShopDataItem item = getItem(groupPosition);
        if (item != null) {
            return item.mSimpleShop;
        }
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int type) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder holder = null;
        View view = null;
        // TYPE_ALL and TYPE_NAME holders get the click listener; the blank holder gets none. Every
        // other type, 0 included, goes to the base class.
        if (viewType == SHOP_ITEM_TYPES.TYPE_ALL) {
            view = this.mInflater.inflate(R.layout.item_all_category_item_layout, parent, false);
            holder = new GLAllCategoryItemViewHolder(view, this.mListItemClickListener);
        } else if (viewType == SHOP_ITEM_TYPES.TYPE_NAME) {
            view = this.mInflater.inflate(R.layout.item_category_brand_item_type_layout, parent, false);
            holder = new GLCategoryItemTypeViewHolder(view, this.mListItemClickListener);
        } else if (viewType == 5) {
            view = this.mInflater.inflate(R.layout.item_blank_view, parent, false);
            // The blank view is made full-span here when it is created, because onBindViewHolder
            // has no branch for type 5.
            setFullSpan(view);
            holder = new GLCategoryBlankViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = this.mInflater.inflate(R.layout.item_category_brand_and_shop_layout, parent, false);
        return new GLCategoryBrandViewHolder(this.mContext, view, this.mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        ShopDataItem item = getItem(position);
        int viewType = getItemViewType(position);
        if (viewType == SHOP_ITEM_TYPES.TYPE_ALL) {
            // Full span makes header-like rows cover every grid column instead of one cell.
            setFullSpan(holder.itemView);
            ((GLAllCategoryItemViewHolder) holder).setValue(position, GLResourcesUtil.getString(R.string.all_shop));
        } else if (viewType == SHOP_ITEM_TYPES.TYPE_NAME) {
            setFullSpan(holder.itemView);
            ((GLCategoryItemTypeViewHolder) holder).setValue(position, item.mName);
        } else if (viewType == 1) {
            setFullSpan(holder.itemView);
            onBindHeaderViewHolder(holder, position);
        } else if (viewType == 2 || viewType == 3) {
            // Types 2 and 3 get brand-new match-parent/wrap-content grid params with full span,
            // replacing whatever params the view had.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        } else if (viewType == 0) {
            ((GLCategoryBrandViewHolder) holder).setValue(position, item.mSimpleShop);
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position reports header id 0, and no header holder is built.
        return 0L;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    public class GLCategoryBlankViewHolder extends UltimateRecyclerviewViewHolder {
        public GLCategoryBlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * mName is set only on TYPE_NAME rows and mSimpleShop only on type-0 rows; mType is fixed when
     * the row is created.
     */
    public class ShopDataItem {
        public String mName;
        public SimpleShoplistPOJO mSimpleShop;
        public final int mType;

        public ShopDataItem(int type) {
            this.mType = type;
        }
    }
}
