package com.mivonor.moyu.uikit.common.ui.refresh.listener;

// SKELETON
public interface OnRefreshLoadMoreListener {
}
