/*
 * Adds scroll-to-bottom load-more to the platform swipe-to-refresh layout. Any RecyclerView added
 * as a child gets a scroll listener that calls requestLoadMore when the list is scrolled onward to
 * its last item. requestLoadMore forwards to the single OnRefreshLoadMoreListener unless a load is
 * already running, no more data was reported, or a refresh is showing. The caller must end each
 * load with finishLoadMore or finishLoadMoreWithNoMoreData, since the loading flag is cleared only
 * there or by a new pull-to-refresh.
 */
package com.mivonor.moyu.uikit.common.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivonor.moyu.uikit.common.ui.refresh.api.RefreshLayout;
import com.mivonor.moyu.uikit.common.ui.refresh.listener.OnRefreshLoadMoreListener;

/**
 * 包着一个 RecyclerView 的下拉刷新布局；列表滚到底时触发加载更多，直到 finishLoadMoreWithNoMoreData
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnRefreshLoadMoreListener listener;
    /**
     * True from the moment onLoadMore is sent until a finish call, so repeated scroll events at
     * the bottom trigger just one request.
     */
    private boolean loading;
    /**
     * Once set, load-more stays off until the next pull-to-refresh resets it.
     */
    private boolean noMoreData;

    private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 limits this to scrolling toward later items, and canScrollVertically(1) being
            // false means the end of the list is reached.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                requestLoadMore();
            }
        }
    };

    public SmartRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a RecyclerView added directly to this layout is watched; one nested deeper never
        // gets the listener.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(loadMoreScrollListener);
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        // The refresh callback is replaced on every call, and it reads this.listener when it
        // fires, so the latest listener passed here is the one notified.
        setOnRefreshListener(() -> {
            // 刷新后重新允许加载更多
            noMoreData = false;
            loading = false;
            if (this.listener != null) {
                this.listener.onRefresh(this);
            }
        });
    }

    private void requestLoadMore() {
        if (loading || noMoreData || isRefreshing() || listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The spinner is hidden whatever success holds.
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }
}
