/*
 * Shows a paged list of favourited recommendations from the favourite-list endpoint with type 2.
 * The first page is fetched the first time the page becomes visible, and pull-to-refresh or
 * load-more fetch again after that. The pull header and the scroll listener both lead to
 * doRequestData, which either restarts at page 1 or asks for the page in mPage. fetchData fills
 * the adapter on the main thread and advances mPage only after a success. isLoadMore, the
 * listener's refresh flag and the static pflRefresh are shared by these paths, and stopRefresh
 * resets them after every outcome.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMyCollectActivity;
import com.teldano.module.zhefengle.app.adapter.GLCollectRecommendAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CollectDetailRecommendPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectRecommendPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.view.MyVerticalList;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：推荐收藏页
 */

public class GLRecommendFragment extends GLParentFragment {

    private View mView;
    private GLMyCollectActivity myCollectActivity;

    /**
     * 收藏列表
     */
    private MyVerticalList urvList = null;

    /**
     * Built by initList for this page's list.
     */
    public GLCollectRecommendAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, a pull refresh resets it to 1, and it only advances
     * after a successful response, so a failed page is asked for again.
     */
    private int mPage = 1;

    /**
     * Makes onVisible fetch only once; later data comes only from refresh and load-more.
     */
    private boolean isFirstLoading = true;

    /**
     * Static, as the adapter's rows switch it off, so the most recently initialised instance owns
     * the refresh layout that stopRefresh completes; onDestroyView lets it go with that view.
     */
    public static PtrFrameLayout pflRefresh;

    private RecyclerViewScrollListener mScrollListener;

    /**
     * A first page with fewer than LIMIT * 2 = 20 items is treated as the whole list.
     */
    private int LIMIT = 10;

    /**
     * Set while a request is in flight so a load-more scroll does not start a second fetch;
     * cleared when the request succeeds or fails.
     */
    private boolean isLoadMore = false;

    private View mFooterView;

    /**
     * Model of the last successful response; its data list decides the empty and paging cases.
     */
    private CollectRecommendPOJO collectGoodsData;

    /**
     * Built in initView with this page's name and handed to the adapter.
     */
    private GLViewPageDataModel viewPageDataModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; initView later looks up the list and the refresh layout
        // inside this view.
        mView = inflater.inflate(R.layout.fragment_collect, container, false);
        return mView;
    }

    /**
     * Lets the shared refresh layout go with this page's view, so it does not keep the closed
     * screen alive; a layout another page has taken since is kept.
     */
    @Override
    public void onDestroyView() {
        if (pflRefresh == findView(mView, R.id.pflRefresh)) {
            pflRefresh = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        urvList = (MyVerticalList) findView(mView, R.id.urvList);
        // Overwrites the static reference, so the newest instance's layout is the one stopRefresh
        // completes.
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        viewPageDataModel = new GLViewPageDataModel("收藏页");
        // initList must run first: it creates mScrollListener, which the pull handler set up in
        // initRefresh calls into.
        initList();
        initRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onVisible() {
        // The flag is cleared before fetching, so a repeated visibility change does not send a
        // second first-page request.
        if (isFirstLoading) {
            isFirstLoading = false;
            fetchData();
        }
    }

    /**
     * 获取收藏的专辑数据
     */
    private void fetchData() {
        // Raised before the request and lowered when it succeeds or fails; while it is raised,
        // load-more is skipped.
        isLoadMore = true;
        // LinkedHashMap keeps the parameters in insertion order: type, then page.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", 2);
        map.put("page", mPage);
        // The dialog is dismissed in success and, on every failure callback, through stopRefresh.
        GLProgressDialogUtil.showProgress(mContext);

        // The call runs on the io scheduler and delivers on the Android main thread, so the
        // adapter and views are only touched there; the subscription is registered through the
        // base class's addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().getCollectRecommendList("favorite/favorite_list.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CollectRecommendPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CollectRecommendPOJO> result) {
                        super.success(result);
                        // The whole model is kept and later given to setValue; only its data list
                        // is checked for emptiness and size.
                        collectGoodsData = result.getModel();
                        List<CollectDetailRecommendPOJO> datas = collectGoodsData.getDataList();
                        boolean isEmpty = GLListUtil.isEmpty(datas);

                        // Page 1, whether the first load or a pull refresh, replaces the list;
                        // later pages append to it.
                        if (mPage == 1) {
                            // Scrolls back to the top first, so the replaced list is not shown
                            // from an old offset.
                            if (isBackTop()) {
                                backTop();
                            }

                            mAdapter.clear();
                            // With no items, the list stays cleared, load-more is switched off and
                            // the empty view shows.
                            if (isEmpty) {
                                setNotMores();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.setValue(result.getModel());
                                // For example, 15 rows end paging through setNotMore, 1 row gets a
                                // no-more row and loses the footer, and 20 or more rows keep the
                                // progress footer for load-more.
                                if (datas.size() < LIMIT * 2) {
                                    // mPage is always 1 here, so only the row count decides; under
                                    // 2 rows the listener is not marked finished.
                                    if (mPage == 1 && datas.size() < 2) {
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
                            // An empty later page ends paging.
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                // Items are added after the current count; the whole appended range
                                // is announced from that start position.
                                int startPosition = mAdapter.getItemCount();
                                mAdapter.setValue(result.getModel());
                                mAdapter.notifyItemRangeInserted(startPosition, mAdapter.getItemCount() - startPosition);

                            }
                        }

                        GLProgressDialogUtil.dismissProgress(mContext);
                        mPage++;
                        isLoadMore = false;

                        // Also closes the pull header, so a new refresh can begin.
                        stopRefresh();
                    }

                    // mPage is left as it was, so the same page is requested again next time.
                    @Override
                    public void failure(GsonResult<CollectRecommendPOJO> result) {
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // After a failed later page the list is redrawn; a failed first page
                        // leaves it untouched.
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.tokenExpired();
                    }

                    // Handled like tokenExpired: the state is reset, later pages are redrawn, then
                    // the base handling runs.
                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.connectFailed();
                    }
                }));
    }

    /**
     * 下拉刷新的 UI
     */
    private void initRefresh() {
        // Horizontal drags are not taken as a pull.
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        // The header takes 500 ms to close after refreshComplete.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        // The header is both the shown view and a UI handler, so it follows the pull states.
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a running refresh is ignored; otherwise load type 1 and the
                // refresh flag are set, and doRequestData restarts from page 1.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // The pull is never refused, whatever the list's scroll position.
                return true;
            }
        });
    }

    /**
     * 初始化 recycleView
     */
    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The empty view may be absent; when present it gets this page's image and message.
        View emptyView = urvList.getEmptyView();
        if (null != emptyView) {
            ImageView ivEmptyImg = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyMsg = (TextView) findView(emptyView, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.empty_collect_recommend);
            tvEmptyMsg.setText("你还没有收藏任何专辑!!!");
        }

        mAdapter = new GLCollectRecommendAdapter(mContext, viewPageDataModel);

        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        urvList.hideEmptyView();

        // The listener gets the refresh layout as its parent view; the load type it holds decides
        // what doRequestData fetches.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated against the list for layout params but not attached; the adapter shows it as
        // the load-more footer, and a full first page sets it again.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    /**
     * 判断是否需要返回到顶部
     *
     * @return true or false
     */
    public boolean isBackTop() {
        // True when the list exists and its first visible item is not position 0.
        return null != urvList && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * 返回到顶部
     */
    public void backTop() {
        if (null != urvList) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (null != mScrollListener) {
            // Resets the listener's tracked scroll so it matches the jump to the top.
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * 设置已经加载完成
     */
    private void setNotMore() {
        // Marks the end for the listener, replaces the loading footer with a no-more row and
        // redraws.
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
     * 无数据的时候 显示无数据信息
     */
    private void setNotMores() {
        // Only marks the listener finished and redraws, without a no-more row, so an empty page
        // shows just the empty view; both steps happen only when the listener exists.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置刷新状态
     */
    private void stopRefresh() {
        // pflRefresh may be null after onDestroyView, hence the check before completing it.
        isLoadMore = false;
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }

        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }


    /**
     * Routes pull and scroll events to fetchData by the load type held in the base listener.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup parentView) {
            super(parentView);
        }

        @Override
        public void doRequestData() {
            // Type 1 restarts at page 1 and redraws at once; type 2 loads the page in mPage only
            // when no request is in flight.
            if (mLoadType == 1) {
                mPage = 1;
                fetchData();
                mAdapter.notifyDataSetChanged();
            } else if (mLoadType == 2) {
                if (!GLRecommendFragment.this.isLoadMore) {
                    fetchData();
                }
            }
        }
    }

}
