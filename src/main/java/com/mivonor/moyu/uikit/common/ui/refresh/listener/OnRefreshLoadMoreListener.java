/*
 * Callbacks from the refresh layout; each passes that layout back so the handler can call the
 * matching finish method when its work ends.
 */
package com.mivonor.moyu.uikit.common.ui.refresh.listener;

import androidx.annotation.NonNull;

import com.mivonor.moyu.uikit.common.ui.refresh.api.RefreshLayout;

/**
 * 下拉刷新和上拉加载的回调
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
