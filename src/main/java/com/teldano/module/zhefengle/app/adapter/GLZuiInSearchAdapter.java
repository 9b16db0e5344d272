/*
 * Builds search result rows as GLZuiinSearchDataItem entries: a top spacer, then a title and one
 * topic strip row when there are topics, then an information title and one normal row per
 * information item. Later pages of information go through setInformationListData, and a flag keeps
 * the information title to a single row until clear resets it. The last item of each non-empty
 * information page sets the stored timestamp and information id, which the getters expose.
 * getItemViewType returns each row's mType, which selects the holder at creation and the data
 * given at bind. The topic strip holder gets a lazily created, shared RecycledViewPool.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSpaceViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInInformationDetailTitleViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInInformationViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInRecommendTopicListViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLZuiinSearchDataItem;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInSearchResultPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

public class GLZuiInSearchAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLZuiinSearchDataItem> {
    /**
     * These search row types are case labels beside the base VIEW_TYPES values in one switch, so
     * they must stay distinct from those values.
     */
    private final class SEARCH_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_TOP_SPACE = 100;
        static final int TYPE_ITEM_TITLE = 101;
        static final int TYPE_TOPIC_LIST = 102;
    }

    /**
     * This holds the timestamp of the last information item added, and it is 0 before data arrives
     * and after clear.
     */
    private long mLastUpdateTimeStamp = 0;
    /**
     * This holds the id of the last information item added, and it is reset to 0 by clear.
     */
    private long mLastInformationId = 0;
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * This becomes true once the related-information title row has been added, so that later pages
     * do not repeat it.
     */
    private boolean isSetRelatedInformationTitle = false;


    public GLZuiInSearchAdapter(Context context, IGLOnListItemClickListener onListItemClickListener) {
        super(context, onListItemClickListener);
    }

    public long getLastUpdateTimeStamp() {
        return mLastUpdateTimeStamp;
    }

    public void resetLastUpdateTimeStamp() {
        mLastUpdateTimeStamp = 0;
    }

    public long getLastInformationId() {
        return mLastInformationId;
    }

    public void resetLastInformationId() {
        mLastInformationId = 0;
    }

    /**
     * Rows are appended to mData. For example, 3 topics and 4 information items give 8 rows:
     * spacer, topic title, topic strip, information title and 4 normal rows. With no topics there
     * are 6 rows; with neither there is only the spacer.
     */
    public void setSearchData(ZuiInSearchResultPOJO pojo) {
        GLZuiinSearchDataItem topItem = new GLZuiinSearchDataItem(SEARCH_VIEW_TYPES.TYPE_TOP_SPACE);
        mData.add(topItem);

        List<ZuiInTopicListPOJO> topicListPOJOs = pojo.getTopicList();
        // All topics go into one strip row and are not given a row each.
        if (!GLListUtil.isEmpty(topicListPOJOs)) {
            GLZuiinSearchDataItem itemTitle = new GLZuiinSearchDataItem(SEARCH_VIEW_TYPES.TYPE_ITEM_TITLE);
            itemTitle.mItemTitle = GLResourcesUtil.getString(R.string.related_topics);
            mData.add(itemTitle);

            GLZuiinSearchDataItem topicList = new GLZuiinSearchDataItem(SEARCH_VIEW_TYPES.TYPE_TOPIC_LIST);
            topicList.mTopicListPOJOs = topicListPOJOs;
            mData.add(topicList);
        }

        setInformationListData(pojo.getInformationList());
    }

    public void setInformationListData(List<ZuiInInformationListPOJO> pojos) {
        if (!GLListUtil.isEmpty(pojos)) {
            // The flag is set only when a non-empty page arrives, so an empty first page does not
            // use up the title. A second page of 5 items adds just 5 normal rows.
            if (!isSetRelatedInformationTitle) {
                isSetRelatedInformationTitle = true;
                GLZuiinSearchDataItem itemTitle = new GLZuiinSearchDataItem(SEARCH_VIEW_TYPES.TYPE_ITEM_TITLE);
                itemTitle.mItemTitle = GLResourcesUtil.getString(R.string.related_information);
                mData.add(itemTitle);
            }

            int size = pojos.size();
            for (int i = 0; i < size; i++) {
                ZuiInInformationListPOJO pojo = pojos.get(i);

                // Only the last element of the page updates both the timestamp and the id; an
                // empty or null page leaves them unchanged.
                if (i == size - 1) {
                    mLastUpdateTimeStamp = pojo.getLastUpdateTimeStamp();
                    mLastInformationId = pojo.getInformationId();
                }

                GLZuiinSearchDataItem newItem = new GLZuiinSearchDataItem(VIEW_TYPES.NORMAL);
                newItem.mInformationListPOJO = pojo;
                mData.add(newItem);
            }
        }
    }

    @Override
    public void clear() {
        resetLastUpdateTimeStamp();
        resetLastInformationId();

        // The flag is reset so that the next search gets its own information title row.
        isSetRelatedInformationTitle = false;
        super.clear();
    }

    @Override
    public int getItemViewType(int position) {
        GLZuiinSearchDataItem item = getItem(position);
        // If getItem gives null, the base adapter decides the view type.
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View v, int viewType) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_zuiin_information_list, parent, false);

        // Normal rows are information entries built by GLZuiInInformationViewHolder.
        return new GLZuiInInformationViewHolder(v, 1002, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case SEARCH_VIEW_TYPES.TYPE_TOP_SPACE:
                v = mInflater.inflate(R.layout.item_view_space, parent, false);
                return new GLSpaceViewHolder(v);
            case SEARCH_VIEW_TYPES.TYPE_ITEM_TITLE:
                v = mInflater.inflate(R.layout.item_zuiin_information_detail_title, parent, false);
                return new GLZuiInInformationDetailTitleViewHolder(v);
            case SEARCH_VIEW_TYPES.TYPE_TOPIC_LIST:
                v = mInflater.inflate(R.layout.item_zuiin_recomment_topic_list, parent, false);
                // The pool is created once and then reused for every topic strip holder this
                // adapter makes.
                if (mRecycledViewPool == null) {
                    mRecycledViewPool = new RecyclerView.RecycledViewPool();
                }
                return new GLZuiInRecommendTopicListViewHolder(mContext, v, mListItemClickListener, mRecycledViewPool);
            default:
                // NORMAL and any other type not listed go to the base implementation.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        GLZuiinSearchDataItem item = getItem(position);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPES.NORMAL:
                setFullSpan(holder.itemView);
                GLZuiInInformationViewHolder itemViewHolder = (GLZuiInInformationViewHolder) holder;
                itemViewHolder.setValue(position, item.mInformationListPOJO);
                break;
            case VIEW_TYPES.HEADER:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case VIEW_TYPES.FOOTER:
            // View type 3 is handled like a footer: it only gets a full span.
            case 3:
                setFullSpan(holder.itemView);
                break;
            case SEARCH_VIEW_TYPES.TYPE_TOP_SPACE:
                setFullSpan(holder.itemView);
                break;
            case SEARCH_VIEW_TYPES.TYPE_ITEM_TITLE:
                setFullSpan(holder.itemView);
                GLZuiInInformationDetailTitleViewHolder itemTitleViewHolder = (GLZuiInInformationDetailTitleViewHolder) holder;
                // The title holder shows the string stored when the row was created, either the
                // related-topics or the related-information text.
                itemTitleViewHolder.setValue(position, item.mItemTitle);
                break;
            case SEARCH_VIEW_TYPES.TYPE_TOPIC_LIST:
                setFullSpan(holder.itemView);
                GLZuiInRecommendTopicListViewHolder recommentTopicListViewHolder = (GLZuiInRecommendTopicListViewHolder) holder;
                // The whole topic list is bound into one strip row.
                recommentTopicListViewHolder.setValue(position, item.mTopicListPOJOs);
                break;
            default:
                break;
        }
    }


    @Override
    public long generateHeaderId(int position) {
        // All positions share header id 0, and no header holder is ever created.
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
