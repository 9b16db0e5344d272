/*
 * Shows the user's favorited items as a two-column staggered list, fetched page by page from
 * "favorite/favorite_list.html" with RxJava and Retrofit. The first fetch runs the first time the
 * fragment becomes visible. After that, fetches come from the scroll listener: load type 1
 * (pull-to-refresh) resets mPage to 1, and load type 2 (scrolling to the end) requests the next
 * page unless one is already in flight. The success callback either replaces or appends the list,
 * advances mPage and clears the busy flags through stopRefresh, which the error callbacks also
 * call.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationJun;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLCollectFellAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.pojo.CollectFellPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLFeelFragment extends GLParentFragment {

    private View mView;
    private GLCollectFellAdapter mAdapter;
    private UltimateRecyclerView urvList = null;
    private CollectFellPOJO collectGoodsData;
    /**
     * One-based page number sent with each request. Each successful response increments it, a
     * pull-to-refresh resets it to 1, and a page-1 response replaces the list instead of appending
     * to it.
     */
    private int mPage = 1;

    private View mFooterView;

    /**
     * Makes onVisible fetch only once, because later loads come from the refresh and scroll
     * handlers.
     */
    private boolean isFirstLoading = true;

    @Override
    protected void initData() {

    }

    /**
     * A first page with fewer than LIMIT * 2 = 20 items is treated as the last page.
     */
    private int LIMIT = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in mView so that initView can look up its children.
        mView = inflater.inflate(R.layout.fragment_collect, container, false);
        return mView;
    }


    @Override
    protected void initView() {
        // Both views are looked up before initList runs, because initList passes pflRefresh to the
        // scroll listener. initRefresh runs second because its handler uses the mScrollListener
        // that initList creates.
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);

        initList();
        initRefresh();
    }

    private PtrFrameLayout pflRefresh;

    @Override
    public void onVisible() {
        if (isFirstLoading) {
            isFirstLoading = false;

            fetchData();
        }
    }


    // 用于列表是否加载
    private boolean isLoadMore = false;

    private void initRefresh() {
        // Horizontal drags are ignored so that sideways swipes don't start a pull-to-refresh.
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull made while a refresh is already running is dropped, so no second request
                // for page 1 is started.
                if (!mScrollListener.isRefresh()) {
                    // 1 = pull-to-refresh
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }


    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The layout may not provide an empty view, so the image and text are set only when one
        // exists.
        View emptyView = urvList.getEmptyView();
        if (null != emptyView) {
            ImageView emptyImage = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView emptyText = (TextView) findView(emptyView, R.id.tvEmptyText);
            emptyImage.setImageResource(R.drawable.empty_collect_fell);
            String str = "你还没有收藏任何心得!!!";
            emptyText.setText(str);
        }
        mAdapter = new GLCollectFellAdapter(mContext, "收藏页");

        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns to fill gaps.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(linearLayoutManager);
        urvList.setAdapter(mAdapter);

        // The empty view stays hidden until the first response shows whether there is any data.
        urvList.hideEmptyView();

        int gap = SystemUtil.dp2px(8.0F);
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecorationJun(gap, gap));

        // The listener is given the refresh frame and starts with load-more enabled, so reaching
        // the end of the list calls doRequestData with load type 2.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);
        // The footer is inflated against urvList for its layout params but not attached. It is
        // kept so a full first page can restore it.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private RecyclerViewScrollListener mScrollListener;

    private void fetchData() {

        // Set before the request starts, so scroll-triggered loads that arrive while this request
        // is pending return early in doRequestData.
        isLoadMore = true;

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", 3);
        map.put("page", mPage);

        GLProgressDialogUtil.showProgress(mContext);

        // The request runs on the IO scheduler and its callbacks run on the main thread. The
        // subscription is registered through addSubscription.
        Subscription subscription = RetrofitHelper.getHttpsApi().getCollectFellList("favorite/favorite_list.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CollectFellPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CollectFellPOJO> result) {

                        collectGoodsData = result.getModel();
                        List<ShowProductPOJO> cfl = collectGoodsData.getDataList();
                        boolean isNotData = GLListUtil.isEmpty(cfl);

                        if (mPage == 1) {
                            // Scrolls to the top only when the first visible item is not already
                            // position 0. This also resets the listener's scroll counter.
                            if (isBackTop()) {
                                backTop();
                            }

                            mAdapter.clear();

                            if (isNotData) {
                                setNotMores();
                                urvList.showEmptyView();
                            }else{
                                urvList.hideEmptyView();

                                mAdapter.setValue(result.getModel());

                                // For example, 15 items on page 1 is under 20 and at least 4, so
                                // setNotMore runs. With 3 items, only the adapter gets the no-more
                                // item and loses its footer. With 20 or more, the loading footer
                                // is put back.
                                if (cfl.size() < LIMIT * 2) {
                                    if (mPage == 1 && cfl.size() < 4) {
                                        mAdapter.appendNoMore();
                                        mAdapter.disableFooterView();
                                    } else {
                                        setNotMore();
                                    }
                                } else {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }

                                mAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // An empty later page ends paging. A non-empty one is appended and
                            // announced as an inserted range.
                            if (isNotData) {
                                setNotMore();
                            }else{
                                // The count is taken before setValue so the inserted range starts
                                // at the first newly appended position.
                                int count = mAdapter.getItemCount();
                                mAdapter.setValue(result.getModel());
                                mAdapter.notifyItemRangeInserted(count, mAdapter.getItemCount() - count);
                            }
                        }

                        GLProgressDialogUtil.dismissProgress(mContext);

                        // Incremented even when the page was empty, so the next request asks for
                        // the following page number.
                        mPage++;

                        // Also cleared by failure and stopRefresh, so after any response load-more
                        // requests (type 2) go through again.
                        isLoadMore = false;

                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<CollectFellPOJO> result) {
                        // Failure leaves mPage unchanged, so the next attempt requests the same
                        // page again.
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // On later pages the whole list is redrawn. This runs before the
                        // superclass's own handling of the expired token.
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                });
        addSubscription(subscription);
    }

    public boolean isBackTop() {
        // True when the list exists and its first visible item is not position 0.
        return urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            // The listener keeps its own total of vertical scroll. It is cleared here so that
            // total matches the jump to the top.
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * Stops the listener from requesting more pages and replaces the loading footer with the
     * adapter's no-more item.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used when page 1 is empty: only the listener is told there is no more, because the empty
     * view is shown instead of a no-more row.
     */
    private void setNotMores() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止刷新控件
     */
    private void stopRefresh() {
        // Clears the in-flight flag and the listener's refresh flag, closes the progress dialog
        // and collapses the pull header. These are the busy states fetchData and onRefreshBegin
        // set.
        isLoadMore = false;

        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies to the item at the adapter's jump position, and only when the returned intent
        // sets isChanged to true.
        if (requestCode == 2002) {//需要判断跳转目的页，更改跳转页的点赞状态
            if (null != mAdapter) {
                GLCollectFellAdapter.DataItem dataItem = mAdapter.getItem(mAdapter.getmJumpPosition());
                if (null != dataItem) {//更新点赞状态
                    boolean isChanged = data.getBooleanExtra("isChanged", false);
                    if (isChanged) {
                        boolean liked = dataItem.collectGoods.isZaned();
                        long iLikeCount = dataItem.collectGoods.getZanNum();
                        dataItem.collectGoods.setZaned(!liked);
                        // Toggles the like state and adjusts the count to match. For example, a
                        // liked item with 5 likes becomes unliked with 4.
                        dataItem.collectGoods.setZanNum(liked ? iLikeCount - 1l : iLikeCount + 1l);
                        mAdapter.notifyItemChanged(mAdapter.getmJumpPosition());
                    }
                }
            }
        }
    }


    /**
     * Turns the scroll listener's load type into a fetch that either resets to page 1 or loads the
     * next page.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }


        @Override
        public void doRequestData() {
            // 1 = refresh from first page, 2 = load next page
            if (mLoadType == 1) {
                // mPage is reset before fetching, so the success handler takes the page-1 path and
                // replaces the list.
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2) {
                // A next-page load is skipped while a request is still pending, so the same page
                // is not fetched twice.
                if (isLoadMore) {
                    return;
                }
                fetchData();
            }
        }
    }
}
