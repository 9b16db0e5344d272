/*
 * Builds a flat list of typed rows for a subject detail screen and creates and binds the matching
 * holder for each row. The list holds a top space row and a topic info row, then information rows,
 * with a topic list row placed after a given count of information rows, and an optional no-more
 * footer. setSubjectDetailData adds the first page and stores the topic list settings,
 * setInformationListData adds later pages, and appendNoMore closes the list. The running
 * information count and the insertion point are shared across these calls until clear resets them.
 * Callers should call clear before the first setSubjectDetailData.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSpaceViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInInformationViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInSubjectDetailTopicListViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLZuiInTopicInfoDetailViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.model.GLSubjectDetailDataItem;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.util.List;

/**
 * @Description: 俺推-专题详情
 */
public class GLZuiInSubjectDetailAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLSubjectDetailDataItem> {
    /**
     * Copied from the last information item of the most recent non-empty batch. It is 0 after
     * clear or resetLastUpdateTimeStamp, and callers read it through getLastUpdateTimeStamp.
     */
    private long mLastUpdateTimeStamp = 0L;
    private final IPoserWidthAndHeightCallback mPoserWidthAndHeightCallback;

    /**
     * Count of information rows after which the topic list row goes in. It is -1 until subject
     * data arrives, and any value below 1 means the row is never inserted.
     */
    private int mShowTopicListPosition = -1;
    private List<ZuiInTopicListPOJO> mTopicListPOJOs = null;

    /**
     * Running count of information rows added since the last clear. It carries across batches, so
     * the insertion point can fall in a later page.
     */
    private int mInformationPosition = 0;

    public GLZuiInSubjectDetailAdapter(Context context, IGLOnListItemClickListener listItemClickListener, IPoserWidthAndHeightCallback posterWidthAndHeightCallback) {
        super(context, listItemClickListener);
        mPoserWidthAndHeightCallback = posterWidthAndHeightCallback;
    }

    public long getLastUpdateTimeStamp() {
        return mLastUpdateTimeStamp;
    }

    public void resetLastUpdateTimeStamp() {
        mLastUpdateTimeStamp = 0L;
    }

    /**
     * Rows are appended to whatever is already in mData, so without a clear first the space and
     * topic rows would repeat. The topic list position and list are stored before the information
     * rows are added, because the loop in setInformationListData reads them.
     */
    public void setSubjectDetailData(ZuiInTopicDetailPOJO topicDetailPOJO) {
        GLSubjectDetailDataItem item1 = new GLSubjectDetailDataItem(DETAIL_VIEW_TYPES.TYPE_TOP_SPACE);
        mData.add(item1);
        GLSubjectDetailDataItem item2 = new GLSubjectDetailDataItem(DETAIL_VIEW_TYPES.TYPE_TOPIC_IMAGE_INFO);
        item2.mTopicDetailPOJO = topicDetailPOJO;
        mData.add(item2);

        mShowTopicListPosition = topicDetailPOJO.getShowTopicListPosition();
        mTopicListPOJOs = topicDetailPOJO.getTopicList();

        setInformationListData(topicDetailPOJO.getInformationList());
    }

    /**
     * A null or empty batch returns at once and leaves the timestamp and the counter unchanged.
     */
    public void setInformationListData(List<ZuiInInformationListPOJO> informationListPOJOs) {
        if (GLListUtil.isEmpty(informationListPOJOs)) {
            return;
        }
        int size = informationListPOJOs.size();
        for (int i = 0; i < size; i++) {
            ZuiInInformationListPOJO informationListPOJO = informationListPOJOs.get(i);
            setInformationList(size, i, informationListPOJO);

            // Example: with show position 3 the check fails after the first row (counter 0) and
            // after the second (counter 1), then passes after the third (counter 2). The topic
            // list therefore lands right after the third information row. The counter only grows,
            // so this happens at most once until clear.
            if (mShowTopicListPosition == mInformationPosition + 1) {
                // A null or empty topic list skips the row, but the counter below still advances,
                // so no later row takes its place.
                if (!GLListUtil.isEmpty(mTopicListPOJOs)) {
                    GLSubjectDetailDataItem item3 = new GLSubjectDetailDataItem(DETAIL_VIEW_TYPES.TYPE_TOPIC_LIST);
                    item3.mTopicListPOJOs = mTopicListPOJOs;
                    mData.add(item3);
                }
            }
            mInformationPosition++;
        }
    }

    private void setInformationList(int dataSize, int i, ZuiInInformationListPOJO informationListPOJO) {
        // Only the final item of the batch sets the timestamp.
        if (i == dataSize - 1) {
            mLastUpdateTimeStamp = informationListPOJO.getLastUpdateTimeStamp();
        }
        // Type 0 marks an information row. onCreateViewHolder sends it to its default branch, and
        // case 0 of onBindViewHolder binds it.
        GLSubjectDetailDataItem item = new GLSubjectDetailDataItem(0);
        item.mInformationListPOJO = informationListPOJO;
        mData.add(item);
    }

    @Override
    public void clear() {
        // All paging state is reset before the base adapter drops the rows. The next
        // setSubjectDetailData then counts from zero and can insert the topic list again.
        resetLastUpdateTimeStamp();
        mTopicListPOJOs = null;
        mShowTopicListPosition = -1;
        mInformationPosition = 0;
        super.clear();
    }

    /**
     * Adds a TYPE_NO_MORE footer after the rows already present.
     */
    public void appendNoMore() {
        GLSubjectDetailDataItem item = new GLSubjectDetailDataItem(DETAIL_VIEW_TYPES.TYPE_NO_MORE);
        mData.add(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row carries its own type in mType, and when getItem returns null the base adapter
        // decides.
        GLSubjectDetailDataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds the holder for information rows from item_zuiin_information_list_sub and hands it
        // the list item click listener.
        View v = mInflater.inflate(R.layout.item_zuiin_information_list_sub, parent, false);
        return new GLZuiInInformationViewHolder(v, 1002, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case DETAIL_VIEW_TYPES.TYPE_NO_MORE:
                view = mInflater.inflate(R.layout.item_comments_no_more, parent, false);
                // The footer gets full span here at creation, because onBindViewHolder has no case
                // for its type.
                setFullSpan(view);
                return new UltimateRecyclerviewViewHolder(view);
            case DETAIL_VIEW_TYPES.TYPE_TOP_SPACE:
                view = mInflater.inflate(R.layout.item_view_space, parent, false);
                return new GLSpaceViewHolder(view);
            case DETAIL_VIEW_TYPES.TYPE_TOPIC_IMAGE_INFO:
                view = mInflater.inflate(R.layout.item_zuiin_topic_info_detail, parent, false);
                return new GLZuiInTopicInfoDetailViewHolder(view, mPoserWidthAndHeightCallback);
            case DETAIL_VIEW_TYPES.TYPE_TOPIC_LIST:
                view = mInflater.inflate(R.layout.item_zuiin_subject_detail_topic_list, parent, false);
                return new GLZuiInSubjectDetailTopicListViewHolder(mContext, view, mListItemClickListener);
            default:
                // Any type without a case here, including 0 for information rows, is handed to the
                // base adapter.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // item is dereferenced only for the three row types this adapter fills with a payload.
        // Types 1, 2 and 3 never touch it.
        GLSubjectDetailDataItem item = getItem(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Types 1, 2 and 3 come from the inherited constants. They only receive full span, and
            // the header bind they call is empty.
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case DETAIL_VIEW_TYPES.TYPE_TOP_SPACE:
                setFullSpan(holder.itemView);
                break;
            case DETAIL_VIEW_TYPES.TYPE_TOPIC_IMAGE_INFO:
                setFullSpan(holder.itemView);
                ((GLZuiInTopicInfoDetailViewHolder) holder).setValue(position, item.mTopicDetailPOJO);
                break;
            // Like the other content rows, this row is given full span in a multi-span layout.
            case DETAIL_VIEW_TYPES.TYPE_TOPIC_LIST:
                setFullSpan(holder.itemView);
                ((GLZuiInSubjectDetailTopicListViewHolder) holder).setValue(position, item.mTopicListPOJOs);
                break;
            // Information rows, the type 0 items built in setInformationList.
            case 0:
                setFullSpan(holder.itemView);
                ((GLZuiInInformationViewHolder) holder).setValue(position, item.mInformationListPOJO);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            default:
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

    /**
     * Adds this screen's row types to the constants inherited from VIEW_TYPES. getItemViewType
     * returns these values straight from each item's mType.
     */
    private final class DETAIL_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_TOP_SPACE = 100;
        static final int TYPE_TOPIC_IMAGE_INFO = 101;
        static final int TYPE_TOPIC_LIST = 102;

        /**
         * The footer type, matched in onCreateViewHolder before the default branch.
         */
        static final int TYPE_NO_MORE = 5;
    }
}
