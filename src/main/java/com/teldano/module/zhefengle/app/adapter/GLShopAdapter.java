/*
 * Turns grouped shop data into a flat list of full-width rows: an optional "all" row, a group-name
 * row, and one row per group that carries the group's whole shop list. setShopList appends these
 * rows and getItemViewType reads each row's mType. onCreateViewHolder then picks the holder, and
 * onBindViewHolder passes it the row's name or shop list. Every shop-list holder receives the same
 * RecycledViewPool, created on first need, so the lists inside those rows can share recycled item
 * views.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLAllCategoryItemViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCategoryItemTypeViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLShopViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.AggregationShopsPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleShoplistPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class GLShopAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLShopAdapter.ShopDataItem> {
    /**
     * Shared by every GLShopViewHolder; built lazily in onCreateViewHolder(ViewGroup).
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool;

    public GLShopAdapter(Context context, List<ShopDataItem> categoryDataItems, IGLOnListItemClickListener clickListener) {
        super(context,categoryDataItems,clickListener);
    }

    /**
     * Row types beyond the base adapter's; shop-list rows use the literal 0.
     */
    public class BRAND_ITEM_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ShopDataItem>.VIEW_TYPES {
        public static final int TYPE_ALL = 10;// 全部
        public static final int TYPE_NAME = 11;// 分组名称
    }

    /**
     * mSimpleShoplistPOJOs is set for type 0 rows and mName for TYPE_NAME rows; TYPE_ALL rows
     * carry neither.
     */
    public class ShopDataItem {
        public final int mType;
        public List<SimpleShoplistPOJO> mSimpleShoplistPOJOs;
        public String mName;

        public ShopDataItem(int type) {
            mType = type;
        }
    }

    /**
     * groupPosition picks a row and childPosition a shop within it. Null comes back when the row
     * is missing or has no shops, but childPosition itself is not range-checked here.
     */
    public SimpleShoplistPOJO getChildItemData(int groupPosition, int childPosition) {
        ShopDataItem shopDataItem = getItem(groupPosition);
        if (shopDataItem != null && !GLListUtil.isEmpty(shopDataItem.mSimpleShoplistPOJOs)) {
            return shopDataItem.mSimpleShoplistPOJOs.get(childPosition);
        }

        return null;
    }

    /**
     * Appends rather than replaces, and adds the all row even when list is empty. Groups with no
     * shops are skipped, and a blank name omits only the name row. For example, with the all
     * button on and groups A (name "X", 3 shops) and B (no shops), the rows added are ALL, NAME
     * "X", then A's shop list.
     */
    public void setShopList(List<AggregationShopsPOJO> list, boolean isShowAllBtn) {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        if(isShowAllBtn){
            ShopDataItem item = new ShopDataItem(BRAND_ITEM_TYPES.TYPE_ALL);
            appendData(item);
        }

        if(GLListUtil.isEmpty(list)){
            return;
        }

        for (int i = 0, size = list.size(); i < size; i++) {
            AggregationShopsPOJO pojo = list.get(i);
            List<SimpleShoplistPOJO> mSimpleShoplistPOJO = pojo.getSimpleShoplist();
            if (!GLListUtil.isEmpty(mSimpleShoplistPOJO)) {
                String name = pojo.getName();
                if (!TextUtils.isEmpty(name)) {
                    ShopDataItem item = new ShopDataItem(BRAND_ITEM_TYPES.TYPE_NAME);
                    item.mName = name;
                    appendData(item);
                }

                ShopDataItem item = new ShopDataItem(0);
                item.mSimpleShoplistPOJOs = mSimpleShoplistPOJO;
                appendData(item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ShopDataItem dataItem = getItem(position);
        if (dataItem != null) {
            return dataItem.mType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int pos) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BRAND_ITEM_TYPES.TYPE_ALL) {
            View view = mInflater.inflate(R.layout.item_all_category_item_layout, parent, false);
            return new GLAllCategoryItemViewHolder(view, mListItemClickListener);
        } else if (viewType == BRAND_ITEM_TYPES.TYPE_NAME) {
            View view = mInflater.inflate(R.layout.item_brand_item_type_layout, parent, false);
            return new GLCategoryItemTypeViewHolder(view, mListItemClickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // The pool is created once and given to every shop-list holder, so their inner lists can
        // reuse each other's item views.
        if (mRecycledViewPool == null) {
            mRecycledViewPool = new RecyclerView.RecycledViewPool();
        }
        View view = mInflater.inflate(R.layout.item_brand_and_shop_layout, parent, false);
        return new GLShopViewHolder(mContext, view, mListItemClickListener,mRecycledViewPool);
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {}

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
        // Positions index mData directly, with no header offset.
        ShopDataItem dataItem = getItem(position);
        int viewType = getItemViewType(position);
        // Every row type bound here spans the full width. Types 2 and 3 get fresh full-span params
        // instead of setFullSpan, and unknown types are left as they are.
        switch (viewType){
            case 0://店铺列表
                setFullSpan(viewHolder.itemView);
                ((GLShopViewHolder) viewHolder).setValue(position, dataItem.mSimpleShoplistPOJOs);
                break;
            case 1://头部
                setFullSpan(viewHolder.itemView);
                onBindHeaderViewHolder(viewHolder, position);
                break;
			// The all row shows the all_shop string rather than data from the row.
			case BRAND_ITEM_TYPES.TYPE_ALL:
				setFullSpan(viewHolder.itemView);
				((GLAllCategoryItemViewHolder) viewHolder).setValue(position, GLResourcesUtil.getString(R.string.all_shop));
            break;
			case BRAND_ITEM_TYPES.TYPE_NAME:
				setFullSpan(viewHolder.itemView);
				((GLCategoryItemTypeViewHolder) viewHolder).setValue(position, dataItem.mName);
            break;
            case 2:
            case 3:
                // New params replace whatever the item view had: full width, wrapped height and
                // full span.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                viewHolder.itemView.setLayoutParams(params);
                break;
            default:
                break;
        }
    }
}
