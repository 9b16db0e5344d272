/*
 * Lists goods for sale in a recycler view, one USAListPOJO per row. Ordinary rows (type 0) are
 * created from the item_selling_goods layout as GLSellingGoodsViewHolder. On each bind they first
 * receive the page data model given to the constructor, then the row's position and item. Types 1
 * to 3 are only set to full width, and the header hooks return 0 or null, or do nothing.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSellingGoodsViewHolder;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;

import java.util.List;

public class GLSellingGoodsAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, USAListPOJO> {
    private final GLViewPageDataModel mViewPageDataModel;

    public GLSellingGoodsAdapter(Context context, List<USAListPOJO> list, GLViewPageDataModel viewPageDataModel) {
        super(context, list);
        mViewPageDataModel = viewPageDataModel;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Only ordinary rows are built here. The overload taking a view type is not overridden, so
     * other types are created by the base class.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_selling_goods, parent, false);
        return new GLSellingGoodsViewHolder(mContext, v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                GLSellingGoodsViewHolder sellingHolder = (GLSellingGoodsViewHolder) holder;
                sellingHolder.setSensorsData(mViewPageDataModel);
                sellingHolder.setValue(position, getItem(position));
                break;
            case 1:
                setFullSpan(holder.itemView);
                // Type 1 rows also call onBindHeaderViewHolder, which is empty in this class.
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
                // Types 2 and 3 get no data, only the full-span setting.
                setFullSpan(holder.itemView);
                break;
            case 3:
                setFullSpan(holder.itemView);
                break;
        }
    }

    @Override
    public long generateHeaderId(int position) {

        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }
}
