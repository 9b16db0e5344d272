// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// a FrameLayout holding the real list (mRecyclerView) and an optional empty view. The empty view
// layout comes from the XML attribute app:recyclerviewEmptyView and lies over the list while shown.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Holds only the list and the empty view; the library's view also wraps the list in a
 * SwipeRefreshLayout for pull-to-refresh.
 */
public class UltimateRecyclerView extends FrameLayout {

    public RecyclerView mRecyclerView;
    private View mEmptyView;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setId(View.NO_ID);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int emptyLayout = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only attributes written on the tag itself are listed here, so an empty view set
                // through a style is missed, unlike the library, which reads it with a
                // styled-attribute lookup.
                if ("recyclerviewEmptyView".equals(attrs.getAttributeName(i))) {
                    emptyLayout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (emptyLayout != 0) {
            mEmptyView = LayoutInflater.from(context).inflate(emptyLayout, this, false);
            mEmptyView.setVisibility(View.GONE);
            addView(mEmptyView);
        }
    }

    /** Takes all the width offered, also as wrap_content, as the library's list does inside its SwipeRefreshLayout. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        if (mRecyclerView != null) {
            mRecyclerView.setClipToPadding(clipToPadding);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return mRecyclerView.getItemAnimator();
    }

    public void setRecycledPool(RecyclerView.RecycledViewPool pool) {
        mRecyclerView.setRecycledViewPool(pool);
    }

    public RecyclerView.RecycledViewPool getRecycledPool() {
        return mRecyclerView.getRecycledViewPool();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView.canScrollVertically(direction);
    }

    /** 直接跳到 position 所在行（置顶） */
    public void scrollVerticallyToPosition(int position) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void smoothScrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    /** 平滑滚动到 position；离得太远时先跳近再滚动 */
    public void smoothMoveToPosition(int position) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            if (Math.abs(first - position) > 20) {
                mRecyclerView.scrollToPosition(position > first ? position - 20 : position + 20);
            }
        }
        mRecyclerView.smoothScrollToPosition(position);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
