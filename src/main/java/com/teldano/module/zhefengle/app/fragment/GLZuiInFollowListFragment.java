/*
 * Shows the logged-in user's followed information list, fetched 20 items per page from
 * bestin/my_follow.html. Loads start in refreshPage, which is called on first visibility, after a
 * saved-state restore, after the login result, on a reload click and on a sticky broadcast.
 * Pull-to-refresh and the scroll listener also start loads. Every path ends in fetchData, which
 * checks login before sending the request. The success handler replaces the list for page 1 or
 * appends for later pages, then advances mPage. Shared flags (mPage, isLoadMore, isFirstLoading,
 * isFirstVisible) coordinate which requests may run and what the reload, login and empty views
 * show.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInFollowListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLZuiInFollowListFragment extends GLParentFragment implements IGLOnListItemClickListener {
    /**
     * Receives the explore-button click, and is only called when it has been set.
     */
    private IFollowCallback mFollowCallback = null;

    private View mView = null;

    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;

    private LinearLayout llLogin = null;
    private TextView tvLogin = null;

    /**
     * Static, so it holds the view from whichever instance ran initView last.
     */
    public static LinearLayout llEmpty = null;
    private TextView tvGotoExplore = null;


    /**
     * Next page to request. It is reset to 1 for a refresh and incremented after every successful
     * response, including empty ones.
     */
    private int mPage;
    /**
     * Only the most recent response's page, not the accumulated list. setUserVisibleHint uses its
     * emptiness to decide whether to fetch again.
     */
    private List<ZuiInInformationListPOJO> followListPOJOs = null;

    private GLZuiInFollowListAdapter mAdapter = null;
    private RecyclerViewScrollListener mScrollListener = null;

    private View mFooterView = null;
    private GLReloadView llReloadView = null;
    /**
     * While true, a success sets the reload view to status 1001 and a failure sets it to status
     * 1002. initView and the reload click set it; the first success clears it.
     */
    private boolean isFirstLoading = false;

    public static GLZuiInFollowListFragment newInstance() {
        GLZuiInFollowListFragment fragment = new GLZuiInFollowListFragment();
        return fragment;
    }

    public void setFollowCallback(IFollowCallback followCallback) {
        mFollowCallback = followCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zuiin_follow_list_layout, container, false);
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks saved state so that onActivityCreated knows to fetch again after recreation.
        outState.putBoolean("saved", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("saved")) {
            // urvList is dereferenced here, so initView must already have run. The refresh is
            // posted 500 ms later rather than run at once.
            urvList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPage();
                }
            }, 500);
        }
    }

    @Override
    protected void initData() {
        // The first visible hint while logged in then triggers a full refresh.
        isFirstVisible = true;
    }

    @Override
    protected void initView() {
        llReloadView = findView(mView, R.id.llReloadView);
        urvList = findView(mView, R.id.urvList);
        pflRefresh = findView(mView, R.id.pflRefresh);
        llLogin = findView(mView, R.id.llLogin);
        tvLogin = findView(mView, R.id.tvLogin);
        llEmpty = findView(mView, R.id.llEmpty);
        tvGotoExplore = findView(mView, R.id.tvGotoExplore);

        initList();
        initRefresh();
        isFirstLoading = true;
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        mAdapter = new GLZuiInFollowListAdapter(mContext, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));

        urvList.setAdapter(mAdapter);

        // The scroll listener wraps the pull-to-refresh layout, and its doRequestData (below)
        // decides what a refresh or load-more triggers.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // The footer is inflated against urvList for layout params but not attached. It is reused
        // as the load-more view when a first page has more than four items.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame,
                                             final View content, final View header) {
                // Pulling is always allowed, whatever the list's scroll position.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull is ignored while a refresh is already marked. Load type 1 routes
                // doRequestData to the page-1 branch.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    public void backTop() {
        if (null != urvList) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (null != mScrollListener) {
            // Resets the listener's accumulated scroll offset so that it matches the list being
            // back at the top.
            mScrollListener.resetTotalYScrolled();
        }
    }

    public boolean isBackTop() {
        // True when the first visible item is not 0, meaning the list has scrolled away from the
        // top. It is false before initView.
        return null != urvList && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * Set at the start of each fetch and cleared on success or failure. It blocks load-more
     * requests (type 2) while one is pending; refreshes (type 1) ignore it.
     */
    private boolean isLoadMore = false;

    // 刷新获取最新的
    private void refreshPage() {
        // Clears the listener's refresh flag and any progress or header first, then page 1 makes
        // the response replace the list.
        stopRefresh();
        mPage = 1;

        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // Type 1 restarts from page 1. Type 2 requests the current mPage, which the last
            // success already advanced. Any other type does nothing.
            if (mLoadType == 1) {// 下拉刷新
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2 && !isLoadMore) {// 加载更多
                fetchData();
            }
        }
    }

    private void fetchData() {
        // Set before the login check. A logged-out call therefore leaves isLoadMore true until a
        // later response clears it.
        isLoadMore = true;
        // Logged out: no request is sent, and the login prompt replaces the list.
        if (!LoginHelper.isLogin()) {
            stopRefresh();
            showLoginView(true);
            return;
        }
        showLoginView(false);

        // Page, size 20 and apiv are passed in insertion order to getRequestParams, which builds
        // the final request parameters.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("page", mPage);
        params.put("limit", 20);
        params.put("apiv", 1);
        fetchZuiInMyFollow(params);
    }

    private final String mPageName = "最in关注页";

    // 获取最in我的关注
    private void fetchZuiInMyFollow(Map<String, Object> params) {
        String url = "bestin/my_follow.html";

        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch views. The subscription is handed to addSubscription at the end.
        Subscription subscription = RetrofitHelper
                .getHttpsApi()
                .fetchZuiInMyFollow(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<ZuiInInformationListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<ZuiInInformationListPOJO>> pojo) {
                        followListPOJOs = pojo.getModel();

                        boolean empty = GLListUtil.isEmpty(followListPOJOs);
                        // Page 1 replaces the list. For example, 20 items keep the load-more
                        // footer, 3 items add a no-more row, and 0 items show the empty view with
                        // only the listener stopped.
                        if (mPage == 1) {
                            // 如果返回顶部，则处理
                            if (isBackTop()) {
                                backTop();
                            }

                            mAdapter.clear();

                            if (empty) {
                                setNotMores();
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mAdapter.setValue(followListPOJOs);
                                if (followListPOJOs.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }

                                llEmpty.setVisibility(View.GONE);
                            }

                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (empty) {
                                //没有数据，显示footer
                                setNotMore();
                            } else {
                                //追加数据
                                int n = mAdapter.getItemCount();
                                mAdapter.setValue(followListPOJOs);
                                mAdapter.notifyItemRangeInserted(n, mAdapter.getItemCount() - n);
                            }
                        }
                        stopRefresh();
                        isLoadMore = false;
                        // Advanced after every success, even an empty page, so the next load-more
                        // asks for the following page.
                        mPage++;

                        if (isFirstLoading) {
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }
                    }

                    @Override
                    public void failure(GsonResult<List<ZuiInInformationListPOJO>> pojo) {
                        failed();
                        super.failure(pojo);
                    }

                    @Override
                    public void connectFailed() {
                        failed();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        failed();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        failed();
                        super.requestTimeout();
                    }

                    // Shared by all four failure callbacks and run before the superclass handling.
                    // mPage is not advanced, so the next load asks for the same page again.
                    public void failed() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        isLoadMore = false;
                        // Only later pages redraw here; a failed page 1 leaves the adapter as it
                        // was.
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

        addSubscription(subscription);
    }

    private void showLoginView(boolean isShow) {
        if (null != llLogin) {
            llLogin.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // Any login-view toggle also hides the empty view, but only once llLogin exists.
            llEmpty.setVisibility(View.GONE);
        }
    }

    private boolean isFirstVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible and logged in, the first time triggers a refresh.
        // Later it refreshes again only if the last response was empty or null, and shows the
        // empty view until that response hides it.
        if (isVisibleToUser) {
            if (!LoginHelper.isLogin()) {
                showLoginView(true);
            } else {
                showLoginView(false);
                if (isFirstVisible) {
                    isFirstVisible = false;
                    llReloadView.setViewByStatus(1001);
                    mAdapter.notifyDataSetChanged();
                    refreshPage();
                } else if (null != mAdapter && GLListUtil.isEmpty(followListPOJOs)) {
                    mAdapter.notifyDataSetChanged();
                    refreshPage();
                    llReloadView.setViewByStatus(1001);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After this request and result code pair, the login prompt is hidden and data is loaded.
        // Clearing isFirstVisible stops the next visibility change from refreshing again.
        if (resultCode == 12 && requestCode == 4) {
            showLoginView(false);
            isFirstVisible = false;
            refreshPage();
        }
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(tvLogin, this);
        GLViewClickUtil.setNoFastClickListener(tvGotoExplore, this);
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // Sets status 1000 and marks a first load, so the outcome of this refresh updates
                // the reload view.
                llReloadView.setViewByStatus(1000);
                isFirstLoading = true;
                refreshPage();
            }
        });
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                // The login prompt is hidden only when the call returns true.
                if (GLToActivityUtils.isLogin(mContext, 11)) {
                    showLoginView(false);
                }
                break;
            case R.id.tvGotoExplore:
                if (null != mFollowCallback) {
                    mFollowCallback.gotoExplore();
                }
                break;
        }
    }

    @Override
    public void onClickItem(int position, View view) {
        // The cast assumes that the position maps to a data item rather than a footer or no-more
        // row.
        GLZuiInFollowListAdapter.DataItem dataItem = (GLZuiInFollowListAdapter.DataItem) mAdapter.getItem(position);
        final ZuiInInformationListPOJO pojo = dataItem.inInformationListPOJO;

        final GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);

        // Topic views open the subject detail by topic id, and item views open the information
        // detail by information id. Other ids are ignored.
        switch (view.getId()) {
            case R.id.llTopic:
            case R.id.tvInformationNum:
            case R.id.tvTopicName:
                GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, pojo.getTopicId(), viewPageDataModel);
                break;
            case R.id.llTopicItem:
            case R.id.ivInformationImg:
            case R.id.tvInformationTitle:
                GLToActivityUtils.toZuiInInformationDetailActivity(mContext, pojo.getInformationId(), viewPageDataModel);
                break;
        }
    }

    private int mJumpPosition = -1;

    /**
     * The null checks let this run before initList and initRefresh, while the progress dismissal
     * runs every time.
     */
    private void stopRefresh() {
        if (null != mScrollListener) {
            mScrollListener.setRefresh(false);
        }

        GLProgressDialogUtil.dismissProgress(mContext);

        if (null != pflRefresh) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * Stops load-more in the listener, and replaces the adapter's footer with a no-more row.
     */
    private void setNotMore() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
        }

        if (null != mAdapter) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only flags the listener and appends no no-more row; it is used for an empty first page,
     * where the empty view is shown instead.
     */
    private void setNotMores() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    interface IFollowCallback {
        public void gotoExplore();
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // onStickyNotify matches this same action string, so changing it here requires changing it
        // there too.
        filter.addAction("module.zhefengle.cn.on_zuiinFollow_action");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String action = intent.getAction();
        if ("module.zhefengle.cn.on_zuiinFollow_action".equals(action)) {
            mPage = 1;
            refreshPage();
        }
    }
}
