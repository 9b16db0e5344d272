// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// base adapter over a data list (mData) with an optional header view and load-more footer view.
// Row types: 0 normal rows, 1 header, 2 footer, 3 changed footer (see VIEW_TYPES); only 0-2 are
// produced here, 3 is kept for the subclasses' switches.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    public class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
        public static final int CHANGED_FOOTER = 3;
        public static final int TYPE_HEADER = HEADER;
        public static final int TYPE_FOOTER = FOOTER;
        public static final int TYPE_CUSTOM = CHANGED_FOOTER;
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;
    protected IGLOnListItemClickListener mListItemClickListener;

    protected View customHeaderView = null;
    protected View customLoadMoreView = null;

    public UltimateViewAdapter(Context context) {
        this(context, null, null);
    }

    public UltimateViewAdapter(Context context, IGLOnListItemClickListener listItemClickListener) {
        this(context, null, listItemClickListener);
    }

    public UltimateViewAdapter(Context context, List<T> data) {
        this(context, data, null);
    }

    public UltimateViewAdapter(Context context, List<T> data, IGLOnListItemClickListener listItemClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data != null ? data : new ArrayList<T>();
        mListItemClickListener = listItemClickListener;
    }

    /** 普通行的 holder */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /** 数据行数，不含头部和底部 */
    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    public abstract void onBindHeaderViewHolder(VH holder, int position);

    /** 头部/底部 view 的 holder */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view, int viewType) {
        return (VH) new UltimateRecyclerviewViewHolder(view);
    }

    /** 吸顶头部的 holder，返回 null 表示没有吸顶头部 */
    public VH onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((viewType == VIEW_TYPES.FOOTER || viewType == VIEW_TYPES.CHANGED_FOOTER) && customLoadMoreView != null) {
            detach(customLoadMoreView);
            return getViewHolder(customLoadMoreView, viewType);
        } else if (viewType == VIEW_TYPES.HEADER && customHeaderView != null) {
            detach(customHeaderView);
            return getViewHolder(customHeaderView, viewType);
        }
        return onCreateViewHolder(parent);
    }

    // 头部/底部 view 只有一个，新建 holder 前先从旧的父 view 上取下
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && customHeaderView != null) {
            return VIEW_TYPES.HEADER;
        }
        if (position == getItemCount() - 1 && customLoadMoreView != null) {
            return VIEW_TYPES.FOOTER;
        }
        return VIEW_TYPES.NORMAL;
    }

    @Override
    public int getItemCount() {
        int count = getAdapterItemCount();
        if (customHeaderView != null) {
            count++;
        }
        if (customLoadMoreView != null) {
            count++;
        }
        return count;
    }

    /** 设置底部加载更多 view；调用方自己刷新列表 */
    public void setCustomLoadMoreView(View loadMoreView) {
        customLoadMoreView = loadMoreView;
    }

    /** 去掉底部加载更多 view；调用方自己刷新列表 */
    public void disableFooterView() {
        customLoadMoreView = null;
    }

    public boolean hasHeaderView() {
        return customHeaderView != null;
    }

    /** 数据下标对应的数据，越界返回 null */
    public T getItem(int index) {
        if (mData == null || index < 0 || index >= mData.size()) {
            return null;
        }
        return mData.get(index);
    }

    public int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    public List<T> getList() {
        return mData;
    }

    public List<T> getData() {
        return mData;
    }

    public void appendData(T item) {
        mData.add(item);
    }

    public void appendData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    /** 删除一行数据并通知列表 */
    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    /** 瀑布流中整行显示 */
    protected void setFullSpan(View view) {
        setFullSpan2(view);
    }

    protected void setFullSpan2(View view) {
        if (view != null && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        }
    }
}
