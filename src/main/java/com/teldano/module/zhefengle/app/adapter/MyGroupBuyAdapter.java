/*
 * Shows group-buy records grouped by join time, with a title row heading each group. setGroupData
 * flattens the server groups into MyGroupDataItem entries held by the base adapter, and each
 * entry's mType drives getItemViewType. The two-argument onCreateViewHolder builds the title
 * holder for type 5 and defers other types to the base class, while the one-argument overload
 * builds the record holder. onBindViewHolder then fills titles and records, and makes rows of
 * types 2 and 3 span the full width.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.MyGroupBuyDataViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.MyGroupBuyTitleViewHolder;
import com.teldano.module.zhefengle.app.model.MyGroupDataItem;
import com.teldano.module.zhefengle.app.pojo.MyGroupBuyInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.MyGroupBuyListResultPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.util.List;

/**
 * <pre>
 * 拼团记录的adapter
 * </pre>
 *
 */
public class MyGroupBuyAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, MyGroupDataItem> {

    private Context mContext;

    public MyGroupBuyAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // When no item exists at this position, the base class decides the type.
        MyGroupDataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int type) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_group_buy_goods, parent, false);
        return new MyGroupBuyDataViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v;
        // Type 5 gets the title layout and holder; every other type goes through the base class.
        if (type == MyGroupViewType.TYPE_TITLE) {
            v = mInflater.inflate(R.layout.item_group_buy_title, parent, false);
            return new MyGroupBuyTitleViewHolder(v);
        }
        return super.onCreateViewHolder(parent, type);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();

    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

        final int viewType = getItemViewType(position);
        // The item is read for every row, though only title and record rows use it.
        final MyGroupDataItem item = getItem(position);

        switch (viewType) {
            case 2:
            case 3:
                // Replaces the row's layout params with a new match-width, wrap-height set marked
                // full span, so these rows cross all staggered columns.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                holder.itemView.setLayoutParams(params);
                break;
            case MyGroupViewType.TYPE_TITLE:
                MyGroupBuyTitleViewHolder titleViewHolder = (MyGroupBuyTitleViewHolder) holder;
                // The title row gets the join time and an empty second text.
                titleViewHolder.setValue(item.mTitle, "");
                break;
            case MyGroupViewType.TYPE_DATA:
                MyGroupBuyDataViewHolder itemViewHolder = (MyGroupBuyDataViewHolder) holder;
                itemViewHolder.setValue(item.mGroupBuyGoodsPOJO);
                break;
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    /**
     * Builds rows in server order: each group adds its title and then one record row per entry.
     * Groups with 2 and 0 records give title, record, record, title. A group whose record list
     * GLListUtil.isEmpty reports as empty adds only its title. The data list itself must not be
     * null.
     */
    public void setGroupData(List<MyGroupBuyListResultPOJO.MyGroupBuyListPOJO> data) {
        for (MyGroupBuyListResultPOJO.MyGroupBuyListPOJO item : data) {
            // type 为5的项目，表示只显示时间的日期项
            MyGroupDataItem dataItem = new MyGroupDataItem(MyGroupViewType.TYPE_TITLE);
            // The title row carries only the group's join time.
            dataItem.mTitle = item.getJoinTime();
            this.appendData(dataItem);
            // 紧接着显示该时间对应的拼团记录
            List<MyGroupBuyInfoPOJO> groupBuyInfoPOJOList = item.getGroupBuyInfoList();
            if (!GLListUtil.isEmpty(groupBuyInfoPOJOList)) {
                for (MyGroupBuyInfoPOJO info : groupBuyInfoPOJOList) {
                    MyGroupDataItem itemDate = new MyGroupDataItem(MyGroupViewType.TYPE_DATA);
                    itemDate.mGroupBuyGoodsPOJO = info;
                    this.appendData(itemDate);
                }
            }
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Adds the title (5) and record (6) row types on top of the base view types.
     */
    public class MyGroupViewType extends VIEW_TYPES {
        public static final int TYPE_TITLE = 5;
        public static final int TYPE_DATA = 6;
    }
}
