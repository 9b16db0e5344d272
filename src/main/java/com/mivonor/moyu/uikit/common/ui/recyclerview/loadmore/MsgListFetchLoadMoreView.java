package com.mivonor.moyu.uikit.common.ui.recyclerview.loadmore;

// SKELETON
public class MsgListFetchLoadMoreView {
}
