/*
 * Shows brands grouped under names in a RecyclerView, flattening aggregation groups into rows: an
 * optional all-brands row, a name row per group and one row holding that group's whole brand list.
 * setBrandList appends these rows through appendData, getItemViewType reads each row's stored
 * type, and the two onCreateViewHolder overloads pick the matching holder. onBindViewHolder
 * stretches each row across the full span and passes it the row's data. getChildItemData lets
 * callers reach a single brand inside a group row by parent and child position.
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
import com.teldano.module.zhefengle.app.adapter.viewholder.GLBrandViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCategoryItemTypeViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.AggregationBrandsPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleBrandListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表
 */
public class GLBrandAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLBrandAdapter.BrandDataItem> {

    public GLBrandAdapter(Context mContext, List<BrandDataItem> items, IGLOnListItemClickListener mListItemClickListener) {
        super(mContext, items, mListItemClickListener);
    }

    /**
     * Returns null when the parent row is missing or holds no brand list. childPosition must be a
     * valid index into that list, since List.get throws otherwise.
     */
    public SimpleBrandListPOJO getChildItemData(int parentPosition, int childPosition) {

        BrandDataItem item = getItem(parentPosition);
        if (null != item && !GLListUtil.isEmpty(item.mSimpleBrandList)) {
            return item.mSimpleBrandList.get(childPosition);
        } else {
            return null;
        }
    }

    /**
     * One flat row: mType is fixed at creation, mName is set only on name rows, and
     * mSimpleBrandList only on type 0 rows.
     */
    public class BrandDataItem {
        public final int mType;
        public String mName;
        public List<SimpleBrandListPOJO> mSimpleBrandList;

        public BrandDataItem(int type) {
            this.mType = type;
        }
    }

    /**
     * 设置品牌列表数据
     */
    public void setBrandList(List<AggregationBrandsPOJO> brandListPOJOS, boolean showAllItem) {
        // Creates the backing list on first use; later calls add to it rather than replacing it.
        if (mData == null) {
            mData = new ArrayList<>();
        }

        // The all-brands row is appended before the empty check, so it appears even with no
        // groups, and once more on each call with showAllItem true.
        if (showAllItem) {
            appendData(new BrandDataItem(BRAND_ITEM_TYPES.TYPE_ALL));
        }

        if (GLListUtil.isEmpty(brandListPOJOS)) {
            return;
        }

        int size = brandListPOJOS.size();
        for (int i = 0; i < size; i++) {
            AggregationBrandsPOJO pojo = brandListPOJOS.get(i);
            List<SimpleBrandListPOJO> children = pojo.getSimpleBrandList();

            // Groups with no brands are skipped along with their name, and a group with brands but
            // an empty name gets only its brand row. Example: showAllItem true with groups A (3
            // brands), B (none) and an unnamed one (2) gives ALL, NAME A, list of 3, list of 2.
            if (!GLListUtil.isEmpty(children)) {
                String name = pojo.getName();
                if (!TextUtils.isEmpty(name)) {
                    BrandDataItem headerItem = new BrandDataItem(BRAND_ITEM_TYPES.TYPE_NAME);
                    headerItem.mName = name;
                    appendData(headerItem);
                }

                BrandDataItem dataItem = new BrandDataItem(0);
                dataItem.mSimpleBrandList = children;
                appendData(dataItem);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        BrandDataItem item = getItem(position);
        if (null != item) {
            return item.mType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_ALL and TYPE_NAME are built here; other types, including 0 for brand rows, go
        // to the parent adapter.
        if (viewType == BRAND_ITEM_TYPES.TYPE_ALL) {
            View v = mInflater.inflate(R.layout.item_all_category_item_layout, parent, false);
            return new GLAllCategoryItemViewHolder(v, mListItemClickListener);

        } else if (viewType == BRAND_ITEM_TYPES.TYPE_NAME) {
            View v = mInflater.inflate(R.layout.item_brand_item_type_layout, parent, false);
            return new GLCategoryItemTypeViewHolder(v, mListItemClickListener);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Builds the holder for brand rows, which is what onBindViewHolder casts type 0 to.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_brand_and_shop_layout, parent, false);
        return new GLBrandViewHolder(mContext, v, mListItemClickListener);
    }

    /**
     * Every row reports header id 0 and no header holder is created, so this list has no sticky
     * headers.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // No header offset is applied here. dataItem is dereferenced only for TYPE_NAME and type
        // 0, whose types came from a non-null row in getItemViewType.
        BrandDataItem dataItem = getItem(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case BRAND_ITEM_TYPES.TYPE_ALL:
                setFullSpan(holder.itemView);
                ((GLAllCategoryItemViewHolder) holder).setValue(position, GLResourcesUtil.getString(com.teldano.module.zhefengle.app.R.string.all_brand));
                break;
            case BRAND_ITEM_TYPES.TYPE_NAME:
                setFullSpan(holder.itemView);
                ((GLCategoryItemTypeViewHolder) holder).setValue(position, dataItem.mName);
                break;
            case 0:
                setFullSpan(holder.itemView);
                ((GLBrandViewHolder) holder).setValue(position, dataItem.mSimpleBrandList);
                break;

            case VIEW_TYPES.FOOTER:
            case 3:

                // Footer rows and type 3 get fresh staggered-grid params with match-parent width
                // and full span, replacing whatever params the view had.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                holder.itemView.setLayoutParams(params);
                break;

            // Header rows are stretched and passed to onBindHeaderViewHolder, which does nothing
            // in this adapter.
            case VIEW_TYPES.HEADER:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
        }
    }

    /**
     * Row types 10 and 11 sit beside 0, which setBrandList uses for brand list rows.
     */
    public class BRAND_ITEM_TYPES extends VIEW_TYPES {
        public static final int TYPE_ALL = 10;
        public static final int TYPE_NAME = 11;
    }
}
