/*
 * Builds a flat list of BrandDataItem rows from grouped brands and maps each row's stored type to
 * a holder. setBrandList appends an optional see-all row, then for each group a name row and one
 * row per brand, and, when the group list is non-empty, a blank row at the end. getItemViewType
 * returns the stored type, onCreateViewHolder picks layouts for see-all, name and blank rows, and
 * onBindViewHolder fills them. See-all, name, blank, header and footer rows span the full width of
 * a staggered grid, while brand rows take one cell.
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
import com.teldano.module.zhefengle.app.pojo.AggregationBrandsPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleBrandListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类品牌adapter 查看全部   类型
 *          类型名称
 *          品牌
 */
public class GLCategoryBrandAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLCategoryBrandAdapter.BrandDataItem> {

    /**
     * Holder for the closing blank row; it has nothing to bind.
     */
    public class GLCategoryBlankViewHolder extends UltimateRecyclerviewViewHolder {
        public GLCategoryBlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row types set apart from 0 for brand rows and from the values 1 to 3 that the bind switch
     * treats as header and footer rows.
     */
    public class BRAND_ITEM_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, BrandDataItem>.VIEW_TYPES {
        public static final int TYPE_NAME = 11;
        public static final int TYPE_ALL = 10;
        public static final int BLANK = 5;
    }
    /**
     * One row: mSimpleBrand is read for type-0 rows and mName for TYPE_NAME rows; mType is final,
     * so a row's type never changes.
     */
    public class BrandDataItem {
        public final int mType;
        public SimpleBrandListPOJO mSimpleBrand;
        public String mName;

        public BrandDataItem(int type) {
            mType = type;
        }
    }

    public GLCategoryBrandAdapter(Context context, List<BrandDataItem> data, IGLOnListItemClickListener itemClickListener) {
        super(context, data, itemClickListener);
    }

    /**
     * Appends to mData without clearing. With isShowAll true and groups A with two brands, B with
     * none and an unnamed group with one brand, the rows are see-all, name A, brand, brand, brand,
     * blank: six rows, with B skipped and the unnamed group's brand shown without a title.
     */
    public void setBrandList(List<AggregationBrandsPOJO> brandPojo, boolean isShowAll) {
        if (null == mData) {
            mData = new ArrayList<>();
        }
        if (isShowAll) {
            appendData(new BrandDataItem(BRAND_ITEM_TYPES.TYPE_ALL));
        }
        // An empty group list returns here, after any see-all row, so no blank row is added.
        if (GLListUtil.isEmpty(brandPojo)) {
            return;
        }

        int size = brandPojo.size();
        for (int i = 0; i < size; i++) {
            AggregationBrandsPOJO aggregationBrands = brandPojo.get(i);
            List<SimpleBrandListPOJO> simpleBrandList = aggregationBrands.getSimpleBrandList();
            // Groups without brands are skipped entirely, name included.
            if (GLListUtil.isEmpty(simpleBrandList)) {
                continue;
            }

            String name = aggregationBrands.getName();
            // A group with an empty name gets no name row; its brands follow the previous rows
            // directly.
            if (!TextUtils.isEmpty(name)) {
                BrandDataItem item = new BrandDataItem(BRAND_ITEM_TYPES.TYPE_NAME);
                item.mName = name;
                appendData(item);
            }
            int count = simpleBrandList.size();
            for (int j = 0; j < count; j++) {
                // 品牌项
                BrandDataItem item = new BrandDataItem(0);
                item.mSimpleBrand = simpleBrandList.get(j);
                appendData(item);
            }
        }
        // Added once, after all groups.
        BrandDataItem blankItem = new BrandDataItem(BRAND_ITEM_TYPES.BLANK);
        mData.add(blankItem);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type, falling back to the base type when getItem yields null.
        BrandDataItem item = getItem(position);
        if (null != item) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }
    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }


    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BRAND_ITEM_TYPES.TYPE_ALL) {
            View view = mInflater.inflate(R.layout.item_all_category_item_layout, parent, false);
            return new GLAllCategoryItemViewHolder(view, mListItemClickListener);
        }else if (viewType == BRAND_ITEM_TYPES.TYPE_NAME) {
            View view = mInflater.inflate(R.layout.item_category_brand_item_type_layout, parent, false);
            return new GLCategoryItemTypeViewHolder(view, mListItemClickListener);
        }else if (viewType == BRAND_ITEM_TYPES.BLANK) {
            // The blank row is made full width at creation, since binding has no case for it.
            View view = mInflater.inflate(R.layout.item_blank_view, parent, false);
            setFullSpan(view);
            return new GLCategoryBlankViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_category_brand_and_shop_layout, parent, false);
        return new GLCategoryBrandViewHolder(mContext, view, mListItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        BrandDataItem item = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            case BRAND_ITEM_TYPES.TYPE_ALL:
                // See-all and name rows are stretched at bind time and show the all-brands string
                // or the group name.
                setFullSpan(holder.itemView);
                ((GLAllCategoryItemViewHolder)holder).setValue(position, GLResourcesUtil.getString(R.string.all_brand));
                break;
            case BRAND_ITEM_TYPES.TYPE_NAME:
                setFullSpan(holder.itemView);
                ((GLCategoryItemTypeViewHolder)holder).setValue(position, item.mName);
                break;
            case 0:
                // 品牌项
                ((GLCategoryBrandViewHolder)holder).setValue(position, item.mSimpleBrand);
                break;
            case 1:
                // 头部
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                return;
            case 2:
            case 3:
                // 底部
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                return;

        }
     }

}
