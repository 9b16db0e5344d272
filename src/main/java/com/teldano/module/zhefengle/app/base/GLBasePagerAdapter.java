/*
 * Keeps its own copy of the items, and the copy's size is the page count. Subclasses create and
 * attach each page in bindView. The adapter removes a page only when its returned key is a View,
 * and matches keys to pages by identity. clear and append change the copy and notify the pager.
 * Because getItemPosition always answers POSITION_NONE, every page is destroyed and rebuilt on
 * each change.
 */
package com.teldano.module.zhefengle.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base PagerAdapter over a list of items: subclasses build and add each page in
 * {@link #bindView(ViewGroup, int)}; removing a page takes its view out of the container.
 */
public abstract class GLBasePagerAdapter<T> extends PagerAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected IGLOnListItemClickListener mClickListener;
    /**
     * A private copy: later changes to the caller's list never reach the pager; getList returns
     * this copy itself, and edits made through it need notifyDataSetChanged.
     */
    private final List<T> mList = new ArrayList<T>();

    public GLBasePagerAdapter(Context context) {
        this(context, null, null);
    }

    public GLBasePagerAdapter(Context context, List<T> list, IGLOnListItemClickListener clickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mClickListener = clickListener;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Builds the page at position, adds it to the container and returns its key object.
     */
    public abstract Object bindView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return bindView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View keys are detached, and isViewFromObject compares by identity, so bindView is
        // expected to return the very view it added.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Out-of-range positions give null.
     */
    public T getItem(int position) {
        // With three items, positions 0 to 2 return items, while -1 or 3 return null.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void append(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Notifies even when list is null, so the pager still refreshes.
        notifyDataSetChanged();
    }

    /**
     * Icon (url) shown before the tab title at position; null leaves the tab icon unchanged.
     */
    public CharSequence getPageTitleIcon(int position) {
        return null;
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so replaced data shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
