/*
 * Flattens a ZuiInListPOJO into a list of GLZuiInListDataItem rows, each tagged with a view type:
 * a top spacer, an optional strip of recommended topics, then one normal row per topic. Later
 * batches of topics are appended through setTopicListData, and appendNoMore adds an end-of-list
 * row. getItemViewType returns each row's stored mType, and both onCreateViewHolder overloads and
 * onBindViewHolder switch on that value to choose the holder and its data. Counters for the topic
 * index and total, and the last topic's timestamp, are carried across batches and reset only by
 * clear. One RecycledViewPool is created lazily and shared by the topic-row holders and the
 * recommended-strip holder.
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
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInRecommendTopicListViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInTopicListViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLZuiInListDataItem;
import com.teldano.module.zhefengle.app.pojo.ZuiInListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.util.List;

public class GLZuiInListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLZuiInListDataItem> {
    /**
     * These extra row types sit beside the base VIEW_TYPES values; because they are case labels in
     * the same switch as those values, they must stay distinct from them.
     */
    private final class ZUIIN_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_TOP_SPACE = 1000;
        static final int TYPE_RECOMMENT_TOPICE_LIST = 1001;
        static final int TYPE_NO_MORE = 5;
    }

    /**
     * This holds the timestamp of the last topic in the most recent non-empty batch, and it is 0
     * before any data is added and after clear.
     */
    private long mLastUpdateTimeStamp = 0;
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * This is the index of the next topic among topic rows only, so it skips the spacer and
     * recommended rows and differs from the adapter position.
     */
    private int mTopicPosition = 0;
    /**
     * This is the running total of topics added across all batches since the last clear.
     */
    private int mTopicSize = 0;


    public GLZuiInListAdapter(Context context, IGLOnListItemClickListener onListItemClickListener) {
        super(context, onListItemClickListener);
    }

    public long getLastUpdateTimeStamp() {
        return mLastUpdateTimeStamp;
    }

    public void resetLastUpdateTimeStamp() {
        mLastUpdateTimeStamp = 0;
    }

    /**
     * The rows are appended to mData, not swapped in, so a second call without clear() adds
     * another spacer row.
     */
    public void setZuiInListData(ZuiInListPOJO zuiInListPOJO) {
        GLZuiInListDataItem topItem = new GLZuiInListDataItem(ZUIIN_VIEW_TYPES.TYPE_TOP_SPACE);
        mData.add(topItem);

        List<ZuiInTopicListPOJO> recomendList = zuiInListPOJO.getRecommendTopicList();
        // The recommended row is added only for a non-empty list, so it sits at adapter position 1
        // or is left out entirely.
        if (!GLListUtil.isEmpty(recomendList)) {
            GLZuiInListDataItem recomendListItem = new GLZuiInListDataItem(ZUIIN_VIEW_TYPES.TYPE_RECOMMENT_TOPICE_LIST);
            recomendListItem.mRecommendTopicLists = recomendList;
            mData.add(recomendListItem);
        }

        setTopicListData(zuiInListPOJO.getTopicList());
    }

    /**
     * mTopicSize is raised before the loop, so every row in a batch records the total that
     * includes that batch. For example, a first batch of 10 gives rows with mDataPosition 0 to 9
     * and mDataSize 10; a next batch of 5 gives positions 10 to 14 with mDataSize 15, while the
     * earlier rows keep 10.
     */
    public void setTopicListData(List<ZuiInTopicListPOJO> topicListPOJOs) {
        if (!GLListUtil.isEmpty(topicListPOJOs)) {
            int size = topicListPOJOs.size();
            mTopicSize += size;
            for (int i = 0; i < size; i++) {
                ZuiInTopicListPOJO pojo = topicListPOJOs.get(i);

                // Only the batch's last element updates the timestamp; an empty or null batch
                // leaves the timestamp, the counters and mData unchanged.
                if (i == size - 1) {
                    mLastUpdateTimeStamp = pojo.getLastUpdateTimeStamp();
                }

                GLZuiInListDataItem newItem = new GLZuiInListDataItem(VIEW_TYPES.NORMAL);
                newItem.mDataPosition = mTopicPosition;
                newItem.mDataSize = mTopicSize;
                newItem.mTopicList = pojo;
                mData.add(newItem);
                mTopicPosition++;
            }
        }
    }

    @Override
    public void clear() {
        resetLastUpdateTimeStamp();

        // The counters are reset along with the data, so topic indices and totals start again from
        // 0 for the next content.
        mTopicPosition = 0;
        mTopicSize = 0;
        super.clear();
    }

    @Override
    public int getItemViewType(int position) {
        GLZuiInListDataItem item = getItem(position);
        // If the base getItem gives null for this position, the base adapter's own view type is
        // returned instead.
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Like the other data setters here, this only appends to mData and sends no change
     * notification itself.
     */
    public void appendNoMore() {
        GLZuiInListDataItem newItem = new GLZuiInListDataItem(ZUIIN_VIEW_TYPES.TYPE_NO_MORE);
        mData.add(newItem);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View v, int viewType) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_zuiin_topic_list, parent, false);
        // The pool is created on first need and reused, so the nested lists inside topic rows and
        // the recommended strip draw from one shared set of views.
        if (mRecycledViewPool == null) {
            mRecycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return new GLZuiInTopicListViewHolder(mContext, 100, v, mListItemClickListener, mRecycledViewPool);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case ZUIIN_VIEW_TYPES.TYPE_TOP_SPACE:
                v = mInflater.inflate(R.layout.item_view_space, parent, false);
                return new GLSpaceViewHolder(v);
            case ZUIIN_VIEW_TYPES.TYPE_RECOMMENT_TOPICE_LIST:
                if (mRecycledViewPool == null) {
                    mRecycledViewPool = new RecyclerView.RecycledViewPool();
                }
                v = mInflater.inflate(R.layout.item_zuiin_recomment_topic_list, parent, false);
                return new GLZuiInRecommendTopicListViewHolder(mContext, v, mListItemClickListener, mRecycledViewPool);
            case ZUIIN_VIEW_TYPES.TYPE_NO_MORE:
                v = mInflater.inflate(R.layout.item_comments_no_more, parent, false);
                // The full span is set when the view is created, because onBindViewHolder has no
                // case for this type.
                setFullSpan(v);
                return new UltimateRecyclerviewViewHolder(v);
            default:
                // Types not handled here, including NORMAL, go to the base implementation.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        GLZuiInListDataItem item = getItem(position);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPES.NORMAL:
                setFullSpan(holder.itemView);
                GLZuiInTopicListViewHolder itemViewHolder = (GLZuiInTopicListViewHolder) holder;
                // The adapter position is passed here, not the row's mDataPosition.
                itemViewHolder.setValue(position, item.mTopicList);
                break;
            case VIEW_TYPES.HEADER:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case VIEW_TYPES.FOOTER:
                setFullSpan(holder.itemView);
                break;
            // View type 3 only gets a full span, just as the footer does.
            case 3:
                setFullSpan(holder.itemView);
                break;
            case ZUIIN_VIEW_TYPES.TYPE_RECOMMENT_TOPICE_LIST:
                setFullSpan(holder.itemView);
                GLZuiInRecommendTopicListViewHolder recommentTopicListViewHolder = (GLZuiInRecommendTopicListViewHolder) holder;
                // The recommended holder receives the whole stored topic list for its strip in a
                // single bind.
                recommentTopicListViewHolder.setValue(position, item.mRecommendTopicLists);
                break;
            case ZUIIN_VIEW_TYPES.TYPE_TOP_SPACE:
                setFullSpan(holder.itemView);
                break;
            default:

                break;
        }
    }


    @Override
    public long generateHeaderId(int position) {
        // Every position shares header id 0; no header row is produced.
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
