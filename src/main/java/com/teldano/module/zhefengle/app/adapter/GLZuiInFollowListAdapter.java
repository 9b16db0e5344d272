/*
 * Shows information list entries, optionally followed by an end-of-list row. Each row is a
 * DataItem whose mType picks the view type. setValue wraps each ZuiInInformationListPOJO as type
 * 0, and appendNoMore adds a TYPE_NO_MORE row. getItemViewType returns mType, onCreateViewHolder
 * inflates the end-of-list layout for that type and leaves other types to the base adapter, and
 * onBindViewHolder only fills the information holder for type 0. Neither adding method notifies
 * the adapter, so the caller must refresh the list after adding rows.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInInformationViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GLZuiInFollowListAdapter
        extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLZuiInFollowListAdapter.DataItem> {

    public GLZuiInFollowListAdapter(Context context, IGLOnListItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View root;
        root = mInflater.inflate(R.layout.item_zuiin_information_list, parent, false);
        GLZuiInInformationViewHolder vh = new GLZuiInInformationViewHolder(root, 1001, mListItemClickListener);
        return vh;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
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
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewholder, int position) {

    }


    public void appendNoMore() {
        // This item carries no information data, so its inInformationListPOJO stays null.
        DataItem item = new DataItem(JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE);
        mData.add(item);
    }

    /**
     * One list row: mType selects the view type, and inInformationListPOJO is set only for type 0
     * rows.
     */
    public class DataItem implements Serializable {
        public int mType;
        public ZuiInInformationListPOJO inInformationListPOJO;

        DataItem(int type) {
            mType = type;
        }
    }

    /**
     * Appends without clearing, so calling twice keeps both batches. A missing list is created
     * first, and a null or empty input adds nothing.
     */
    public void setValue(List<ZuiInInformationListPOJO> category_lists) {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        if (category_lists != null && category_lists.size() > 0) {
            for (int i = 0; i < category_lists.size(); i++) {
                // 0: 普通资讯条目
                DataItem item = new DataItem(0);
                item.inInformationListPOJO = category_lists.get(i);
                mData.add(item);
            }
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE) {
            View root = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
            UltimateRecyclerviewViewHolder vh = new UltimateRecyclerviewViewHolder(root);
            return vh;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        DataItem item = getItem(position);
        // A position with no item falls back to the base adapter's view type.
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            // Type 0 is the only type that reads inInformationListPOJO, which setValue always sets
            // for these rows.
            case 0:
                GLZuiInInformationViewHolder informationViewHolder = ((GLZuiInInformationViewHolder) viewHolder);
                informationViewHolder.setValue(position, getItem(position).inInformationListPOJO);
                break;

            // Types 1 to 3 pass their item view to setFullSpan; type 1 also calls
            // onBindHeaderViewHolder, which does nothing here.
            case 1:
                setFullSpan(viewHolder.itemView);
                onBindHeaderViewHolder(viewHolder, position);
                break;
            case 2:
            case 3:
                setFullSpan(viewHolder.itemView);
                break;
            // The end-of-list row (type 5) falls here and is left as inflated.
            default:
                break;
        }

    }

    /**
     * Adds the end-of-list type 5 beside the types inherited from VIEW_TYPES.
     */
    private class JUN_TUAN_TOPIC_LIST_TYPE extends VIEW_TYPES {
        static final int TYPE_NO_MORE = 5;
    }
}
