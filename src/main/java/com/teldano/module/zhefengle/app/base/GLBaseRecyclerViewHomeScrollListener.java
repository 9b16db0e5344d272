/*
 * Base scroll listener for a RecyclerView whose subclass supplies doRequestData. When the list
 * comes to rest on its last item, onScrollStateChanged sets isRefresh, sets mLoadType to 2 and
 * requests the next page. Further load-more stays blocked until the subclass calls
 * setRefresh(false), and setNotMore(true) stops paging until a later setRefresh(true). onScrolled
 * enables the parent pull-to-refresh layout only at the top and reports a back-to-top button after
 * two screen heights. When enabled, Glide requests are paused while scrolling. Both callbacks then
 * go to the optional external listener.
 */
package com.teldano.module.zhefengle.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * <p>Title: GLBaseRecyclerViewHomeScrollListener</p>
 * <p>Description: 处理上拉加载更多、下拉刷新的滚动监听，滚动时通过Glide暂停加载图片</p>
 */
public abstract class GLBaseRecyclerViewHomeScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Only SwipeRefreshLayout and PtrFrameLayout are asked for their refresh state; any other
     * ViewGroup counts as not refreshing.
     */
    private final ViewGroup parent; // parent用于下拉刷新
    /**
     * True from the moment a load-more starts; blocks further load-more while set.
     */
    protected boolean isRefresh = false;
    private boolean isCanLoadMore = true;
    protected boolean isNotMore = false;
    protected boolean isPauseOnScrollLoading = false;
    public int mLoadType = 1; // 1首次加载，2加载更多
    private Context context;

    private OnRecyclerViewScrollListener mScrollListener;
    /**
     * Summed only while a back-to-top listener is set; dy is negative when moving up, so the sum
     * falls back.
     */
    private int mTotalYScrolled = 0;// 判断滑动的距离
    private final int m2ScreenHeight;
    private OnScrollShowTopBtnListener mScrollShowTopBtnListener = null; // 是否显示返回首页按钮

    public interface OnScrollShowTopBtnListener {
        /**
         * 回到顶部按钮显示
         */
        void onShow();

        /**
         * 回到顶部按钮隐藏
         */
        void onHide();
    }

    /**
     * 子类初始化时调用这个就行，这个文件只处理上拉、下来刷新并向子类请求数据
     *
     * @param parent   SwipeRefreshLayout
     * @param listener 该ScrollListener的外部监听
     */
    public GLBaseRecyclerViewHomeScrollListener(ViewGroup parent, OnRecyclerViewScrollListener listener) {
        this.parent = parent;

        // Kept for Glide.with in onScrollStateChanged.
        context=parent.getContext();
        setScrollListener(listener);
        // Fixed at construction, e.g. a 1000 px display area gives a 2000 px threshold.
        m2ScreenHeight = SystemUtil.getDisplayAreaHeight() * 2;// 判断滑动的距离2倍屏幕高
    }

    /**
     * 子类初始化时调用这个就行，这个文件只处理上拉、下来刷新并向子类请求数据
     *
     * @param parent SwipeRefreshLayout
     */
    public GLBaseRecyclerViewHomeScrollListener(ViewGroup parent) {
        this(parent, null);
    }

    public void setCanLoadMore(boolean isCanLoadMore) {
        this.isCanLoadMore = isCanLoadMore;
    }

    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * Starting a request also clears isNotMore, so a fresh refresh re-enables paging.
     */
    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            isNotMore = false;
        }
    }

    public void setNotMore(boolean isNotMore) {
        this.isNotMore = isNotMore;
    }

    public abstract void doRequestData();

    /**
     * 在图片滚动显示的时候是否暂停加载图片
     * <!!!!哪个图片给要加载的页面，调用本方法，在onDestroy中置false>
     * <!!!!同时开启无卡顿加载图片>
     * <!!!!没图片的页面不要调用>
     *
     * @param isPauseOnScrollLoading
     */
    public void setPauseOnScrollLoading(boolean isPauseOnScrollLoading) {
        this.isPauseOnScrollLoading = isPauseOnScrollLoading;
    }

    /**
     *  重置mTotalYScrolled
     */
    public void resetTotalYScrolled()
    {
        // Re-enables the parent because onScrolled may have disabled it away from the top.
        mTotalYScrolled = 0;
        if(null!=parent){
            parent.setEnabled(true);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);
        if (isPauseOnScrollLoading) {
            // isPauseOnScrollLoading表示 本页面开启了 在图片滚动的时候暂停加载图片
            switch (scrollState) {
                // Requests resume only on IDLE, and dragging or settling pauses them, so each
                // gesture ends with a resume.
                case RecyclerView.SCROLL_STATE_IDLE:
                    Glide.with(context).resumeRequests(); // 界面停止滚动
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Glide.with(context).pauseRequests();
                    break;
                default:
                    break;
            }
        }


        boolean isRefreshing = false;
        if (parent != null) {
            if (parent instanceof SwipeRefreshLayout) {
                isRefreshing = ((SwipeRefreshLayout) parent).isRefreshing();
            } else if (parent instanceof PtrFrameLayout) {
                isRefreshing = ((PtrFrameLayout) parent).isRefreshing();
            }
        }
        // Load-more is skipped while a pull-to-refresh or a previous request is running, when
        // disabled, or after the last page was reported.
        if (!isRefreshing && !isRefresh && isCanLoadMore && !isNotMore) {
            int lastVisibleItem = 0;
            int totalItemCount = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // A partly visible last row counts as reached here.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager)layoutManager;
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                totalItemCount = mLayoutManager.getItemCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Takes the largest of the per-span last completely visible positions, e.g. spans
                // reporting [8, 9] give 9.
                StaggeredGridLayoutManager aStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[aStaggeredGridLayoutManager.getSpanCount()];
                lastVisibleItem = GLNumberUtils.findMax(aStaggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions));
                totalItemCount = aStaggeredGridLayoutManager.getItemCount();
            }
            // E.g. 20 items with position 19 visible and the list idle triggers a load. An empty
            // linear list reports -1 against 0 items and also matches. Other layout managers leave
            // both values at 0, which never matches.
            if (lastVisibleItem == totalItemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滑动到底了，加载更多
                setRefresh(true);
                mLoadType = 2;
                doRequestData();
            }
        }
        if(null!=mScrollListener)
        {
            mScrollListener.onScrollStateChanged(recyclerView,scrollState);
        }
    }


    /**
     * OnScrollListener
     *
     * @param dy 就是垂直向下移动的距离，单位为像素
     * @param dx 就是水平方向移动的距离，单位为像素
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisiblePosition = GLRecyclerViewUtils.getFirstVisibleItem(recyclerView);
        // 显示隐藏回到顶部的按钮
        // 判断是否到达顶
        if (mScrollShowTopBtnListener != null) {
            // onShow or onHide is called on every scroll event, not only when the threshold is
            // crossed.
            mTotalYScrolled += dy;
            GLLog.trace("mTotalYScrolled", "mTotalYScrolled--" + mTotalYScrolled);
            if (mTotalYScrolled >= m2ScreenHeight) {
                // 超过2个屏高显示
                mScrollShowTopBtnListener.onShow();
            } else {
                mScrollShowTopBtnListener.onHide();
            }
        }

        // 只有列表在最顶端（或当前第一个view是下拉刷新头）时才允许下拉刷新
        if (parent != null) {
            boolean isTopPosition = firstVisiblePosition == 0;
            if (!isTopPosition) {
                // Looks up the parent's child at the index equal to the first visible adapter
                // position; if that view is a PullRefreshHeader the list still counts as at the
                // top.
                View currentItemView = parent.getChildAt(firstVisiblePosition);
                if (currentItemView != null) {
                    isTopPosition = currentItemView instanceof PullRefreshHeader;
                }
            }

            // Disabling the parent stops a pull-down mid-list from starting a refresh.
            parent.setEnabled(isTopPosition);
        }

        if (null != mScrollListener) {
            // The external listener is called after this class has done its own handling.
            mScrollListener.onScrolled(recyclerView,dx,dy);

        }
    }
    // *****************************************************************************
    // 获取到的滑动状态后的回调函数
    // *****************************************************************************

    public interface OnRecyclerViewScrollListener {
        /**
         * 滚动状态改变时调用
         * @param recyclerView
         * @param newState
         */
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        /**
         * 当列表滚动时调用
         * @param recyclerView
         * @param dx
         * @param dy
         */
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    // *****************************************************************************
    // 滚动监听的外部使用
    // *****************************************************************************
    public void setScrollShowTopBtnListener(OnScrollShowTopBtnListener scrollShowTopBtnListener) {
        mScrollShowTopBtnListener = scrollShowTopBtnListener;
    }

    public void setScrollListener(OnRecyclerViewScrollListener listener) {
        mScrollListener = listener;
    }

}
