/*
 * RecyclerView adapter that wraps a data list with an optional top row for fetching older items
 * and an optional bottom row for loading more. An adapter position is the header count plus the
 * data index, and each method converts between the two. An extra row exists only when both its
 * MsgListFetchLoadMoreView and its listener are set. Binding that row while its status is
 * STATUS_DEFAULT switches it to STATUS_LOADING and posts a request. The caller answers with the
 * fetchMore or loadMore methods, which insert the data and set the next status.
 */
package com.mivonor.moyu.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.common.ui.recyclerview.loadmore.MsgListFetchLoadMoreView;

import java.util.List;

/**
 * 可向上拉取(顶部，历史消息)和向下加载(底部)的列表适配器。
 * 数据列表直接使用调用方传入的 List，调用方改动后自行 notify。
 * 顶部视图显示出来时请求 RequestFetchMoreListener，底部视图显示出来时请求 RequestLoadMoreListener。
 */
public abstract class BaseFetchLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IRecyclerView {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    /**
     * View types of the two extra rows; getDefItemViewType in a subclass must return other values,
     * or data rows would be taken for these rows.
     */
    private static final int FETCHING_VIEW = 0x00000222;
    private static final int LOADING_VIEW = 0x00000333;

    protected final RecyclerView recyclerView;
    protected final List<T> data;

    private MsgListFetchLoadMoreView fetchMoreView;
    private MsgListFetchLoadMoreView loadMoreView;
    private RequestFetchMoreListener fetchMoreListener;
    private RequestLoadMoreListener loadMoreListener;

    public BaseFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    protected abstract int getDefItemViewType(int dataIndex);

    protected abstract RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefViewHolder(RecyclerView.ViewHolder holder, int dataIndex);

    // ------------------------------ 设置 ------------------------------

    public void setFetchMoreView(MsgListFetchLoadMoreView fetchMoreView) {
        this.fetchMoreView = fetchMoreView;
    }

    public void setLoadMoreView(MsgListFetchLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Both the view and the listener are needed; a view without a listener adds no row, so the
     * header count stays 0.
     */
    private boolean hasFetchView() {
        return fetchMoreView != null && fetchMoreListener != null;
    }

    private boolean hasLoadView() {
        return loadMoreView != null && loadMoreListener != null;
    }

    // ------------------------------ 数据 ------------------------------

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    @Override
    public int getHeaderLayoutCount() {
        return hasFetchView() ? 1 : 0;
    }

    /**
     * 最后一条数据的列表位置
     */
    public int getBottomDataPosition() {
        // With a fetch row and 5 items this gives 1 + 5 - 1 = 5; with an empty list it gives the
        // header count minus 1.
        return getHeaderLayoutCount() + data.size() - 1;
    }

    @Override
    public void notifyDataItemChanged(int dataIndex) {
        notifyItemChanged(dataIndex + getHeaderLayoutCount());
    }

    public void appendData(T item) {
        data.add(item);
        // The position counts the header row, so with a fetch row the first item appended to an
        // empty list is inserted at position 1.
        notifyItemInserted(getHeaderLayoutCount() + data.size() - 1);
    }

    public void remove(int dataIndex) {
        if (dataIndex < 0 || dataIndex >= data.size()) {
            return;
        }
        data.remove(dataIndex);
        notifyItemRemoved(dataIndex + getHeaderLayoutCount());
    }

    // ------------------------------ 顶部拉取 ------------------------------

    /**
     * 拉取到更早的数据，插到最前面，还可继续拉取
     */
    public void fetchMoreComplete(List<T> newData) {
        prepend(newData, MsgListFetchLoadMoreView.STATUS_DEFAULT, 0);
    }

    /**
     * 拉取到最后一页：插到最前面，顶部视图不再请求，只留 endHeight 高的空白
     */
    public void fetchMoreEndVisible(List<T> newData, int endHeight) {
        prepend(newData, MsgListFetchLoadMoreView.STATUS_END, endHeight);
    }

    private void prepend(List<T> newData, int status, int endHeight) {
        // The status is set before notifying, so the rebound top row sees it: STATUS_DEFAULT lets
        // a later bind request again, while STATUS_END never requests.
        if (fetchMoreView != null) {
            fetchMoreView.setStatus(status);
            fetchMoreView.setEndHeight(endHeight);
        }
        int count = newData == null ? 0 : newData.size();
        if (count > 0) {
            data.addAll(0, newData);
            // Old items shift down by count; inserting at the header count keeps the top row at
            // position 0.
            notifyItemRangeInserted(getHeaderLayoutCount(), count);
        }
        if (hasFetchView()) {
            // Rebinding the top row applies the new status and end height, and at STATUS_DEFAULT
            // it can start the next fetch right away if the row is still bound.
            notifyItemChanged(0);
        }
    }

    // ------------------------------ 底部加载 ------------------------------

    public void loadMoreComplete(List<T> newData) {
        append(newData, MsgListFetchLoadMoreView.STATUS_DEFAULT, 0);
    }

    /**
     * 加载到最后一页；gone 时底部视图不占高度
     */
    public void loadMoreEnd(List<T> newData, boolean gone) {
        append(newData, MsgListFetchLoadMoreView.STATUS_END, gone ? 0 : getLoadEndHeight());
    }

    private int getLoadEndHeight() {
        // Blank space of 30 dp kept below the last item when loading has ended and the row is not
        // gone.
        return com.mivonor.moyu.uikit.common.util.sys.ScreenUtil.dip2px(30);
    }

    private void append(List<T> newData, int status, int endHeight) {
        if (loadMoreView != null) {
            loadMoreView.setStatus(status);
            loadMoreView.setEndHeight(endHeight);
        }
        int count = newData == null ? 0 : newData.size();
        if (count > 0) {
            // start is read before addAll; it is the adapter position just after the old last
            // item, where the bottom row was.
            int start = getHeaderLayoutCount() + data.size();
            data.addAll(newData);
            notifyItemRangeInserted(start, count);
        }
        if (hasLoadView()) {
            // After the insert, the bottom row sits right after the data, at header count plus
            // data size.
            notifyItemChanged(getHeaderLayoutCount() + data.size());
        }
    }

    // ------------------------------ RecyclerView.Adapter ------------------------------

    @Override
    public int getItemCount() {
        // With a fetch row set, 10 items and a load row set, this gives 1 + 10 + 1 = 12.
        return getHeaderLayoutCount() + data.size() + (hasLoadView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) {
            return FETCHING_VIEW;
        }
        if (position >= header + data.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position - header);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FETCHING_VIEW) {
            // A bare anonymous ViewHolder is enough, since the row is refreshed through convert on
            // its itemView.
            return new RecyclerView.ViewHolder(fetchMoreView.createView(parent)) {
            };
        }
        if (viewType == LOADING_VIEW) {
            return new RecyclerView.ViewHolder(loadMoreView.createView(parent)) {
            };
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == FETCHING_VIEW) {
            fetchMoreView.convert((FrameLayout) holder.itemView);
            // Only STATUS_DEFAULT sends a request; switching to STATUS_LOADING first keeps later
            // binds from sending it again while the request is running.
            if (fetchMoreView.getStatus() == MsgListFetchLoadMoreView.STATUS_DEFAULT) {
                // 顶部视图出现：开始拉取更早的数据
                fetchMoreView.setStatus(MsgListFetchLoadMoreView.STATUS_LOADING);
                // Posting defers the listener until after the current layout pass, because it will
                // change data and notify the adapter, which RecyclerView does not allow while
                // binding.
                recyclerView.post(() -> fetchMoreListener.onFetchMoreRequested());
            }
        } else if (viewType == LOADING_VIEW) {
            loadMoreView.convert((FrameLayout) holder.itemView);
            if (loadMoreView.getStatus() == MsgListFetchLoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setStatus(MsgListFetchLoadMoreView.STATUS_LOADING);
                recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
            }
        } else {
            // Data rows get their data index, not their adapter position.
            onBindDefViewHolder(holder, position - getHeaderLayoutCount());
        }
    }
}
