package com.mivonor.moyu.uikit.common.ui.refresh.api;

/**
 * 下拉刷新/上拉加载布局
 */
public interface RefreshLayout {

    /**
     * 刷新结束
     */
    RefreshLayout finishRefresh(boolean success);

    /**
     * 加载更多结束，还可继续加载
     */
    RefreshLayout finishLoadMore();

    /**
     * 加载更多结束，已经没有更多数据
     */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
