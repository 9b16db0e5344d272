package com.mivonor.moyu.uikit.common.ui.recyclerview.adapter;

/**
 * 带头部(拉取更多)视图的列表适配器：列表位置与数据位置的换算
 */
public interface IRecyclerView {

    /**
     * 数据之前的头部视图个数
     */
    int getHeaderLayoutCount();

    /**
     * 刷新第 dataIndex 条数据对应的列表项
     */
    void notifyDataItemChanged(int dataIndex);
}
