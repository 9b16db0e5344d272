/*
 * Shows a paged comment list in which each row is a DataItem wrapper. Type 0 rows carry a
 * CommentListPOJO and are bound by GLCommentDetailListViewHolder; type 5 rows are an empty footer
 * that marks the end of the list. The list-taking setData appends a page at the bottom, the
 * single-item setData puts a new comment at the top, and appendNoMore adds the footer. After each
 * setData the adapter stores the last update timestamp of the bottom comment row, which callers
 * read through getLastCreateTimestamp. clear and resetLastCreateTimestamp set that timestamp back
 * to 0.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCommentDetailListViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.CommentListPOJO;

import java.io.Serializable;
import java.util.List;

public class GLCommentListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLCommentListAdapter.DataItem> {

    private final String mPageName;
    /**
     * Last update timestamp of the bottom comment row, refreshed by both setData methods; 0 means
     * nothing has been recorded since creation or the last clear.
     */
    private long mLastCreateTimestamp = 0L;

    public GLCommentListAdapter(Context context, String pageName, List<CommentListPOJO> data, IGLOnListItemClickListener mListItemClickListener) {
        super(context, mListItemClickListener);
        this.mPageName = pageName;
    }

    public long getLastCreateTimestamp() {
        return mLastCreateTimestamp;
    }

    public void resetLastCreateTimestamp() {
        mLastCreateTimestamp = 0L;
    }

    /**
     * This reads the last row. If that row has no comment (the no-more footer), it reads the row
     * before it. If the list holds only a footer, the timestamp is left as it is.
     */
    private void getLastCommentItemTime() {
        if (getItem(getDataSize() - 1) != null) {
            if (getItem(getDataSize() - 1).commentListPOJO == null) {
                if (getDataSize() > 1) {
                    mLastCreateTimestamp = getItem(getDataSize() - 2).commentListPOJO.getLastUpdateTimeStamp();
                }
            } else {
                mLastCreateTimestamp = getItem(getDataSize() - 1).commentListPOJO.getLastUpdateTimeStamp();
            }
        }
    }

    /**
     * 一页一页加载
     *
     * @param data
     */
    public void setData(List<CommentListPOJO> data) {
        if (data != null) {
            if (data.size() > 0) {
                for (CommentListPOJO item : data) {
                    // Every page item becomes a type 0 row, so it is created by the
                    // single-argument onCreateViewHolder and bound in case 0 of onBindViewHolder.
                    DataItem dataItem = new DataItem(0);
                    dataItem.commentListPOJO = item;
                    mData.add(dataItem);
                }
            }
            // Runs even for an empty page, so the stored timestamp still follows whatever row is
            // last now.
            getLastCommentItemTime();
        }
    }

    /**
     * 添加一个评论
     *
     * @param commentListPOJO
     */
    public void setData(CommentListPOJO commentListPOJO) {
        if (commentListPOJO != null) {
            DataItem dataItem = new DataItem(0);
            dataItem.commentListPOJO = commentListPOJO;
            // Inserted at index 0, so the bottom row, and with it the stored timestamp, normally
            // stays the same; the recompute below runs even when the argument is null.
            mData.add(0, dataItem);
        }
        getLastCommentItemTime();
    }

    /**
     * 添加无更多数据项目
     */
    public void appendNoMore() {
        // Carries no comment, so getLastCommentItemTime steps over this row; pages added later
        // with setData would land below it.
        DataItem dataItem = new DataItem(JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE);
        mData.add(dataItem);
    }

    @Override
    public void clear() {
        // The timestamp is cleared first, so the first page after a clear is not compared against
        // the old list's last value.
        resetLastCreateTimestamp();
        super.clear();
    }

    /**
     * Row wrapper: mType is returned as the view type, and commentListPOJO stays null for the
     * footer row.
     */
    public class DataItem implements Serializable {
        public int mType;
        public CommentListPOJO commentListPOJO;

        public DataItem(int type) {
            this.mType = type;
        }
    }

    /**
     * Adds the footer type to the base view-type constants; the value 5 keeps it apart from the
     * values 0 to 3 that onBindViewHolder switches on.
     */
    private class JUN_TUAN_TOPIC_LIST_TYPE extends VIEW_TYPES {
        static final int TYPE_NO_MORE = 5;
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int i) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int pViewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_juntuan_comments_layout, parent, false);
        // Each comment holder gets the page name given to the constructor, along with the shared
        // click listener.
        return new GLCommentDetailListViewHolder(mContext, v, mListItemClickListener, mPageName);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        DataItem item = getItem(position);
        if (null != item) {
            return item.mType;
        }
        // Rows with no item fall back to the base view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int index = position;
        if (hasHeaderView()) {
            // With a header view shown, adapter position 1 maps to data index 0.
            index = position - 1;
        }
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                GLCommentDetailListViewHolder personViewHolder = (GLCommentDetailListViewHolder) holder;
                // The holder receives the data index, the comment, the adapter position and the
                // total data size.
                personViewHolder.setValue(
                        index,
                        getItem(index).commentListPOJO,
                        position,
                        getDataSize());
                break;
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            // The footer type 5 lands here: its layout needs no data, so nothing is bound.
            default:
                break;
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            // Only the footer gets its own layout here; every other type, type 0 included, is
            // created by the base class.
            case JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE:
                v = mInflater.inflate(R.layout.item_comments_no_more, parent, false);
                return new UltimateRecyclerviewViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
