/*
 * Base scroll listener for a RecyclerView whose subclass supplies doRequestData. It starts
 * load-more when the list comes to rest on its last item and holds more items than laid-out
 * children. Further load-more stays blocked until the subclass calls setRefresh(false), and
 * setNotMore(true) stops paging until a later setRefresh(true). onScrolled enables the parent
 * pull-to-refresh layout only when position 0 is first and reports a back-to-top button after two
 * screen heights. When enabled, ImageLoader is paused while scrolling. Both callbacks then go to
 * the optional external listener.
 */
package com.teldano.module.zhefengle.app.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * <p>Title: GLBaseRecyclerViewScrollListener</p>
 * <p>Description: 处理上拉加载更多、下拉刷新的滚动监听，滚动时通过ImageLoader暂停加载图片</p>
 */
public abstract class GLBaseRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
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

    private OnRecyclerViewScrollListener mScrollListener;
    /**
     * Summed only while a back-to-top listener is set; upward scrolls subtract because dy is
     * negative.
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
    public GLBaseRecyclerViewScrollListener(ViewGroup parent, OnRecyclerViewScrollListener listener) {
        this.parent = parent;

        setScrollListener(listener);
        // Fixed at construction, e.g. a 1000 px display area gives a 2000 px threshold.
        m2ScreenHeight = SystemUtil.getDisplayAreaHeight() * 2;// 判断滑动的距离2倍屏幕高
    }

    /**
     * 子类初始化时调用这个就行，这个文件只处理上拉、下来刷新并向子类请求数据
     *
     * @param parent SwipeRefreshLayout
     */
    public GLBaseRecyclerViewScrollListener(ViewGroup parent) {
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
     * 重置mTotalYScrolled
     */
    public void resetTotalYScrolled()
    {
        // Re-enables the parent because onScrolled disables it whenever position 0 is not first.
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
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Resume happens only on IDLE, so an ImageLoader paused by a gesture restarts
                    // once the list stops.
                    ImageLoader.getInstance().resume(); // 界面停止滚动
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    ImageLoader.getInstance().pause();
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
        GLLog.trace("yyy", "isRefreshing:" + isRefreshing);
        GLLog.trace("yyy", "isCanLoadMore:" + isCanLoadMore);
        GLLog.trace("yyy", "isNotMore:" + isNotMore);
        // Load-more is skipped while either refresh is running, when disabled, or after the last
        // page was reported.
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
                // reporting [8, 9] give 9. Other layout managers leave both values at 0, which
                // never matches below.
                StaggeredGridLayoutManager aStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[aStaggeredGridLayoutManager.getSpanCount()];
                lastVisibleItem = GLNumberUtils.findMax(aStaggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions));
                totalItemCount = aStaggeredGridLayoutManager.getItemCount();
            }
            GLLog.trace("llll", "lastVisibleItem:" + lastVisibleItem + " ");
            GLLog.trace("llll", "totalItemCount:" + totalItemCount + " ");
            GLLog.trace("llll", "newState:" + scrollState + " ");
            GLLog.trace("llll", "layoutManager.getItemCount():" + layoutManager.getItemCount() + " ");
            GLLog.trace("llll", "layoutManager.getChildCount():" + layoutManager.getChildCount() + " ");
            // The child-count test keeps a list that fits on one screen from paging. E.g. 20
            // items, 8 attached children and position 19 visible while idle triggers a load, but 5
            // items all on screen (5 children) do not. An empty list fails because 0 > 0 is false.
            if (lastVisibleItem == totalItemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                // 滚动到了最后一个，且列表内容超过一屏，加载更多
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
            if (mTotalYScrolled >= m2ScreenHeight) {
                // 超过2个屏高显示
                mScrollShowTopBtnListener.onShow();
            } else {
                mScrollShowTopBtnListener.onHide();
            }
        }

        // 只有列表在最顶端时才允许下拉刷新
        if (parent != null) {
            boolean isTopPosition = firstVisiblePosition == 0;
            // Unlike the home variant, no header view is checked: any first position but 0
            // disables pull-to-refresh.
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
