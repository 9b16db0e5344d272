/*
 * Specialises the fetch/load adapter for rows of several kinds. getViewType picks a kind for each
 * item, createItemHolder builds an ItemHolder for that kind, and the ViewHolder wrapper keeps that
 * ItemHolder, so binding goes straight to it. Subclasses also answer image-browsing queries.
 */
package com.mivonor.moyu.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种类型列表项的拉取/加载适配器：每种类型由子类创建一个 ItemHolder，负责创建视图和绑定数据。
 * 另提供消息中图片的浏览列表(按图片编号定位)。
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends BaseFetchLoadAdapter<T> {

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    /**
     * 数据对应的列表项类型
     */
    protected abstract int getViewType(T item);

    /**
     * 为一种类型创建列表项
     */
    protected abstract ItemHolder<T> createItemHolder(int viewType);

    /**
     * 图片编号在浏览列表中的位置，没有时为 0
     */
    public abstract int getCurrentImageIndex(long imageId);

    /**
     * 当前列表中可浏览的图片(每张一项)
     */
    public abstract ArrayList<T> getDisplayImageList();

    @Override
    protected int getDefItemViewType(int dataIndex) {
        return getViewType(data.get(dataIndex));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemHolder<T> itemHolder = createItemHolder(viewType);
        // A new ItemHolder is created for every ViewHolder, so an ItemHolder can keep references
        // to the views of its own row.
        return new Holder<>(itemHolder.createView(parent), itemHolder);
    }

    /**
     * The cast holds because every data row was created by onCreateDefViewHolder as a Holder; the
     * index passed to bind is the data index.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onBindDefViewHolder(RecyclerView.ViewHolder holder, int dataIndex) {
        ((Holder<T>) holder).itemHolder.bind(data.get(dataIndex), dataIndex);
    }

    private static class Holder<T> extends RecyclerView.ViewHolder {
        final ItemHolder<T> itemHolder;

        Holder(View itemView, ItemHolder<T> itemHolder) {
            super(itemView);
            this.itemHolder = itemHolder;
        }
    }

    /**
     * 一种类型的列表项：视图创建一次，随列表复用多次绑定
     */
    public abstract static class ItemHolder<T> {

        protected abstract View createView(ViewGroup parent);

        protected abstract void bind(T item, int position);
    }
}
