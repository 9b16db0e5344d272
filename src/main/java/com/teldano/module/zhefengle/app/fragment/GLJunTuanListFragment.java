/*
 * Shows a two-column staggered feed of show posts, loaded a page at a time from one of three feed
 * endpoints (recommended, followed, tag search), or from a home-page endpoint for one user.
 * newInstance stores the list type and parameters in the arguments, initData reads them back, and
 * initView builds the vertical list, the horizontal tag strip and, for non-home-page types,
 * pull-to-refresh. Loading starts at once for tag search; for other types it starts on the first
 * visible call or on a loading method. refreshPage, pull-to-refresh and scroll load-more all go
 * through fetchData, which picks the endpoint. The response callbacks fill the adapter and update
 * the shared page number, history id and isLoadMore flag that gate the next request.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationJun;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.ChangeUserSummaryAct;
import com.teldano.module.zhefengle.app.act.FansAct;
import com.teldano.module.zhefengle.app.act.MyFocusOnAct;
import com.teldano.module.zhefengle.app.adapter.GLJunTuanListAdapter;
import com.teldano.module.zhefengle.app.adapter.GLTopMenuAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewHomeScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLJunTuanListDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.HomePageInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.pojo.LoveShowPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides its fragment role, this class is the click listener for both adapter rows and poster
 * items, and it receives the no-fast-click callback registered on tvLogin in setListener.
 */
public class GLJunTuanListFragment extends GLParentFragment implements IGLOnListItemClickListener, GLPosterAutoView.OnPosterItemClickListener {
    /**
     * 推荐
     */
    public static final int TYPE_CHOICE = 1001;
    /**
     * 关注
     */
    public static final int TYPE_FOLLOW = 1002;
    /**
     * 标签搜索
     */
    public static final int TYPE_TAG_SEARCH = 1003;

    /**
     * 主页(个人主页中的菌友秀)
     */
    public static final int TYPE_HOME_PAGER = 1004;

    /**
     * Root view inflated in onCreateView; every findView call in initView searches under it, so
     * initView only works after the layout has been inflated.
     */
    private View mView;

    /**
     * True from the start of fetchData until a response or failure arrives. doRequestData skips
     * load-more requests while it is set, but pull-to-refresh requests ignore it.
     */
    private boolean isLoadMore = false;

    /**
     * Adapter position of the post whose detail page was last opened with request code 2001.
     * onActivityResult updates the like state at this position; it stays -1 until an image is
     * tapped.
     */
    private int mJumpPosition = -1;
    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private UltimateRecyclerView urvList_horizon = null;
    private LinearLayout llLogin = null;
    private TextView tvLogin = null;
    private GLJunTuanListAdapter mAdapter = null;
    /**
     * 1-based page number sent as "page". refreshPage and pull-to-refresh reset it to 1, and only
     * onLoadingSuccess increments it, so a failed request asks for the same page again.
     */
    private int mPage;
    /**
     * Sent as "historyRecordId" with every request. It is 0 for a fresh first page and afterwards
     * holds the id of the first post on page 1. Only the feed path sets it, so the home-page path
     * always sends 0.
     */
    private long mHistoryRecordId;
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;
    private GLReloadView llReloadView = null;
    /**
     * Set by initView and by the reload button, and cleared by the first successful load. While it
     * is set, a failure switches the reload view to status 1002 instead of leaving the list as it
     * is.
     */
    private boolean isFirstLoading = false;

    /**
     * 列表类别
     */
    private int mListType = TYPE_CHOICE;
    /**
     * Sent as "tagId" only for TYPE_TAG_SEARCH. It is read from the arguments only for that type
     * and reset to 0 by loadingChoiceData.
     */
    private long mTagId;
    private String mPageName = "菌团页";
    /**
     * Set in initData and cleared the first time setUserVisibleHint starts a load, so later
     * visibility changes do not reload the list.
     */
    private boolean isFirstVisible;

    /**
     * 个人主页(菌友秀)
     */
    private boolean isSelf;
    /**
     * User whose home page is loaded. It is read from the arguments only for TYPE_HOME_PAGER, and
     * initData compares it with the logged-in user id to decide isSelf.
     */
    private long mTargetUserId = 0;
    private String mTargetUserToken = "";
    /**
     * Profile data supplied through setHomeInfo. toFansAct, the avatar preview and the summary
     * editor read from it, so those clicks need it to be set first.
     */
    private HomePageInfoPOJO mHomeInfo = null;

    private IChoiceCallback mChoiceCallback = null;

    private InitViewCallback mInitViewCallback = null;
    private GLTopMenuAdapter topMenuAdapter;
    /**
     * Becomes true once a first page brings a non-empty tag list, and nothing here resets it.
     * After that, a first page with an empty or missing tag list no longer hides the tag strip.
     */
    private boolean isflag;
    /**
     * Shown and hidden together with the tag strip. fetchData makes it visible for feed types, and
     * fetchShowProductList hides it for the home page.
     */
    private View views;

    /**
     * Delegates with tagId -1 for list types that have no tag.
     */
    public static GLJunTuanListFragment newInstance(int type, String pageName) {
        return newInstance(type, -1, pageName);
    }

    /**
     * 标签搜索
     */
    public static GLJunTuanListFragment newInstance(int type, long tagId, String pageName) {
        // Fills in target user -1 and an empty token. initData reads those values back only for
        // TYPE_HOME_PAGER, so for a tag search they are never used.
        return newInstance(type, tagId, -1, "", pageName);
    }

    /**
     * 个人主页(菌友秀)
     */
    public static GLJunTuanListFragment newInstance(int type, long tagId, long targetUserId,
                                                    String targetUserToken, String pageName) {
        GLJunTuanListFragment fragment = new GLJunTuanListFragment();
        Bundle bundle = new Bundle();
        // The keys "param-value" through "param-value4" must match the keys initData reads;
        // changing one side alone silently falls back to that method's defaults.
        bundle.putInt("param-value", type);
        bundle.putString("param-value1", pageName);
        bundle.putLong("param-value2", tagId);
        bundle.putLong("param-value3", targetUserId);
        bundle.putString("param-value4", targetUserToken);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setChoiceCallback(IChoiceCallback listener) {
        mChoiceCallback = listener;
    }

    public void setInitViewCallback(InitViewCallback initViewCallback) {
        mInitViewCallback = initViewCallback;
    }

    /**
     * Passes the info to the adapter only if it already exists. The field itself is kept for the
     * click handlers that read mHomeInfo.
     */
    public void setHomeInfo(HomePageInfoPOJO info) {
        mHomeInfo = info;
        if (mAdapter != null) {
            mAdapter.setHomePageInfo(mHomeInfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        mView = inflater.inflate(R.layout.fragment_juntuan_list_layout, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        // Without arguments, every field keeps its declared default, so the fragment behaves as
        // the recommended feed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mListType = bundle.getInt("param-value", TYPE_CHOICE);
            mPageName = bundle.getString("param-value1", mPageName);
            if (mListType == TYPE_TAG_SEARCH) {
                mTagId = bundle.getLong("param-value2", -1);
            }
            if (mListType == TYPE_HOME_PAGER) {
                mTargetUserId = bundle.getLong("param-value3", -1);
                mTargetUserToken = bundle.getString("param-value4", "");
            }
        }
        isFirstVisible = true;
        // isSelf is true only when the target user is the logged-in user. initList passes it to
        // the adapter when the adapter is created, so it must be computed before initList runs.
        if (mListType == TYPE_HOME_PAGER) {
            long curUserId = LoginHelper.getUserId(mContext);
            isSelf = (mTargetUserId == curUserId);
        }
    }

    @Override
    protected void initView() {
        llReloadView = (GLReloadView) findView(mView, R.id.llReloadView);
        // The follow feed does not get status 1000 here; setUserVisibleHint sets it when the
        // follow list first becomes visible to a logged-in user.
        if (mListType != TYPE_FOLLOW) {
            llReloadView.setViewByStatus(1000);
        }
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        urvList_horizon = (UltimateRecyclerView) findView(mView, R.id.urvList_horizon);
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        llLogin = (LinearLayout) findView(mView, R.id.llLogin);
        tvLogin = (TextView) findView(mView, R.id.tvLogin);
        views = findView(mView, R.id.views);
        initList();
        initHorizonList();
        // The home-page list gets no pull handler, but refreshPage and scroll load-more still work
        // for it.
        if (mListType != TYPE_HOME_PAGER) {
            initRefresh();
        }
        isFirstLoading = true;
        //判断标签
        if (mListType == TYPE_TAG_SEARCH) {
            // Only a tag search loads immediately. The other types wait for setUserVisibleHint or
            // for one of the loading methods to be called.
            refreshPage();
        }

        // Fired only after all views and adapters exist, so the host can safely call the loading
        // methods from this callback.
        if (mInitViewCallback != null) {
            mInitViewCallback.onInitViewSuccess();
        }
    }

    private void initHorizonList() {
        // Horizontal tag strip. Its clicks go to ChoiceTagItemClickListener, which changes the
        // list type and reloads from page 1.
        urvList_horizon.setHasFixedSize(false);
        urvList_horizon.setSaveEnabled(true);
        urvList_horizon.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvList_horizon.setLayoutManager(layoutManager);
        topMenuAdapter = new GLTopMenuAdapter(mContext, new ChoiceTagItemClickListener());
        urvList_horizon.setAdapter(topMenuAdapter);
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // Sets the empty view's icon and text. It is hidden straight after the adapter is
        // attached, so it only appears once fetchShowList receives an empty first page.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            ImageView ivImage = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView tvText = (TextView) findView(emptyView, R.id.tvEmptyText);
            ivImage.setImageResource(R.drawable.icon_empty_box);
            tvText.setText(GLResourcesUtil.getString(R.string.juntuan_is_empty));
        }
        mAdapter = new GLJunTuanListAdapter(mContext, mListType, mPageName, this, this);
        mAdapter.setSelf(isSelf);
        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
        // between spans to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(layoutManager);
        urvList.setAdapter(mAdapter);
        urvList.hideEmptyView();
        // 9 dp spacing, converted to pixels and used for both decoration arguments.
        int dimension = SystemUtil.dp2px(9.0F);
        GLStaggeredSpacesItemDecorationJun finalHeightTabDecoration = new GLStaggeredSpacesItemDecorationJun(dimension, dimension);
        urvList.addItemDecoration(finalHeightTabDecoration);

        // 设置监听器
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        // The listener receives pflRefresh as its target and, with load-more enabled, calls
        // doRequestData with load type 2 when the list nears its end.
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(true);
        urvList.addOnScrollListener(mScrollListener);

        // The footer is inflated once and reattached by the response callbacks whenever a page has
        // more than 4 posts.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void initRefresh() {
        // Horizontal drags do not start a pull, so swiping the tag strip does not trigger a
        // refresh.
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
                // Starts only when the scroll listener is not already refreshing. Load type 1
                // makes doRequestData reset the page and history id. Unlike refreshPage, this path
                // shows no progress dialog.
                if (!mScrollListener.isRefresh()) {
                    // 1: 下拉刷新
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    /**
     * Switches to the recommended feed, clears the tag and reloads from page 1.
     */
    public void loadingChoiceData() {
        mListType = TYPE_CHOICE;
        mTagId = 0;
        refreshPage();
    }

    public void loadingDataByTagId(long tagId) {
        mListType = TYPE_TAG_SEARCH;
        mTagId = tagId;
        refreshPage();
    }

    /**
     * Only the type changes; the target user id and token remain whatever initData read from the
     * arguments.
     */
    public void loadingHomePageData() {
        mListType = TYPE_HOME_PAGER;
        refreshPage();
    }

    /**
     * Also resets the listener's accumulated scroll distance, so its scroll-based state matches
     * the list being back at the top.
     */
    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * Returns true when the first visible item is not index 0, meaning the list is scrolled away
     * from the top. It returns false before urvList exists.
     */
    public boolean isBackTop() {
        boolean isTop = false;
        if (urvList != null) {
            int firstVisibleItem = GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView);
            isTop = firstVisibleItem != 0;
        }
        return isTop;
    }

    /**
     * stopRefresh first clears the refresh flag, dismisses any earlier dialog and completes the
     * pull header, then a new progress dialog is shown. Page 1 and history id 0 make the response
     * callback replace the list instead of appending to it.
     */
    private void refreshPage() {
        stopRefresh();
        mPage = 1;
        mHistoryRecordId = 0;
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    private void fetchData() {
        isLoadMore = true;
        // The login check runs after isLoadMore is set, so on the login path the flag stays true
        // and load-more stays blocked until a later load finishes.
        if (mListType == TYPE_FOLLOW && !LoginHelper.isLogin()) {
            stopRefresh();
            showLoginView(true);
            return;
        }
        showLoginView(false);

        // Insertion-ordered parameters with 20 posts per page. userId is always the logged-in
        // user, not the home-page target.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", mPage);//当前页码
        params.put("historyRecordId", mHistoryRecordId);//第一次传0
        params.put("limit", 20);
        params.put("userId", LoginHelper.getUserId(mContext));//当前用户ID
        // Feed types go through fetchShowList with "apiv" 4; only TYPE_HOME_PAGER uses the
        // home-page endpoint.
        if (mListType != TYPE_HOME_PAGER) {
            views.setVisibility(View.VISIBLE);
            //新版本标识
            params.put("apiv", 4);
            fetchShowList(params);
        } else {
            fetchShowProductList(params);
        }
    }

    private void fetchShowList(Map<String, Object> params) {
        // TYPE_HOME_PAGER never reaches this switch, so the default branch serves TYPE_CHOICE and
        // any other unknown value.
        String url = "";
        //推荐--标签--关注
        switch (mListType) {
            case TYPE_FOLLOW:
                url = "/meiquan/get_show_product_for_focus.html";
                break;
            case TYPE_TAG_SEARCH:
                params.put("tagId", mTagId);
                url = "/meiquan/get_show_product_for_search_tag.html";
                break;
            case TYPE_CHOICE:
            default:
                url = "/meiquan/get_show_product_for_boutique.html";
                break;
        }
        // The request runs on the io scheduler and the callbacks run on the main thread;
        // addSubscription registers the subscription with the parent fragment.
        addSubscription(RetrofitHelper.getHttpsApi().showList(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<LoveShowPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<LoveShowPOJO> result) {
                        LoveShowPOJO showPOJO = result.getModel();
                        List<ShowProductPOJO> rsList = showPOJO.getRsList();
                        boolean isEmpty = GLListUtil.isEmpty(rsList);
                        // A first-page response replaces the whole list: scroll to the top if
                        // needed, clear the adapter, then show either the empty view or the new
                        // data.
                        if (mPage == 1) {
                            if (isBackTop()) {
                                backTop();
                            }
                            mAdapter.clear();
                            if (isEmpty) {
                                // On an empty first page, setNotMores stops load-more without
                                // appending a no-more row below the empty view.
                                setNotMores();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.setJuntuanData(showPOJO);
                                // A non-empty tag list refills and shows the strip. An empty or
                                // null list hides it only if no tags have ever been shown.
                                if (showPOJO.getTagList() != null) {
                                    if (showPOJO.getTagList().size() > 0) {
                                        isflag = true;
                                        urvList_horizon.setVisibility(View.VISIBLE);
                                        views.setVisibility(View.VISIBLE);
                                        topMenuAdapter.clear();
                                        topMenuAdapter.appendData(showPOJO.getTagList());
                                    } else {
                                        if (!isflag) {
                                            urvList_horizon.setVisibility(View.GONE);
                                            views.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (!isflag) {
                                        urvList_horizon.setVisibility(View.GONE);
                                        views.setVisibility(View.GONE);
                                    }
                                }
                                // More than 4 posts keeps the load-more footer. With 4 or fewer,
                                // for example 3, the page is treated as the last one: setNotMore
                                // appends a no-more row and stops further loading.
                                if (rsList.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }
                                mAdapter.notifyDataSetChanged();
                                // The first post's id becomes the history id sent with every later
                                // page until the next refresh.
                                mHistoryRecordId = rsList.get(0).getId();
                            }

                        } else {
                            // An empty later page marks the end of the list.
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                // The count is read before appending, so the inserted range starts
                                // at the index where the new items begin.
                                int startIndex = mAdapter.getItemCount();
                                mAdapter.setJuntuanProduct(showPOJO.getRsList());
                                mAdapter.notifyItemRangeInserted(startIndex, mAdapter.getItemCount() - startIndex);
                            }
                        }
                        onLoadingSuccess();
                    }

                    @Override
                    public void failure(GsonResult<LoveShowPOJO> result) {
                        onLoadingFailure();
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        onLoadingFailure();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        onLoadingFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        onLoadingFailure();
                        super.requestTimeout();
                    }
                }));
    }

    private void fetchShowProductList(Map<String, Object> params) {
        // op 2 together with the target user id and token selects which user's posts the home-page
        // endpoint returns.
        params.put("op", 2);
        params.put("targetUserId", mTargetUserId);
        params.put("targetUserToken", mTargetUserToken);
        views.setVisibility(View.GONE);
        String url = "meiquan/home_page.html";
        addSubscription(RetrofitHelper.getHttpsApi().showProductList(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShowProductListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ShowProductListPOJO> result) {
                        // The empty view is hidden because an empty home page is shown by the
                        // adapter's own empty item instead.
                        urvList.hideEmptyView();
                        ShowProductListPOJO responseVO = result.getModel();
                        List<ShowProductPOJO> productList = responseVO.getList();
                        // The response is treated as the end of the list when it is empty or mPage
                        // exceeds the reported total. For example, with total 3 and mPage 4, the
                        // end is reached even if posts came back.
                        if (GLListUtil.isEmpty(productList) || mPage > responseVO.getTotal()) {
                            if (mPage == 1) {
                                // The adapter's empty item depends on isSelf, so the user's own
                                // page and another user's page can show different empty states.
                                mAdapter.setHomePageEmptyView(isSelf);
                                mAdapter.notifyDataSetChanged();
                                setNotMores();
                            } else {
                                setNotMore();
                            }
                        } else {
                            // startIndex is taken before appending. Page 1 redraws the whole
                            // adapter; later pages announce exactly productList.size() new items
                            // starting at that index.
                            int startIndex = mAdapter.getItemCount();
                            mAdapter.setJuntuanProduct(productList);
                            if (productList.size() > 4) {
                                mAdapter.setCustomLoadMoreView(mFooterView);
                            } else {
                                setNotMore();
                            }
                            if (mPage == 1) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyItemRangeInserted(startIndex, productList.size());
                            }
                        }
                        onLoadingSuccess();
                    }

                    @Override
                    public void failure(GsonResult<ShowProductListPOJO> result) {
                        onLoadingFailure();
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        onLoadingFailure();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        onLoadingFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        onLoadingFailure();
                        super.requestTimeout();
                    }
                }));
    }

    /**
     * Advancing mPage only after a success makes the next load-more request the following page.
     */
    private void onLoadingSuccess() {
        stopRefresh();
        mPage++;

        // Clearing isLoadMore here, and in onLoadingFailure, is what lets the scroll listener ask
        // for the next page. fetchData sets it to true before every request.
        isLoadMore = false;
        if (isFirstLoading) {
            isFirstLoading = false;
            llReloadView.setViewByStatus(1001);
        }
    }

    /**
     * The page number is not advanced on failure. For later pages the adapter is redrawn in full.
     */
    private void onLoadingFailure() {
        isLoadMore = false;
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }
        stopRefresh();
        if (mPage != 1 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点赞
     */
    private void toggleZan(final ShowProductPOJO pojo, final int position) {
        // If the user is not logged in, this returns without sending any request.
        if (!checkLogin()) {
            return;
        }
        // isZan is captured before the request. It picks the like or unlike endpoint and the
        // direction the count moves on success; the local state changes only after the server
        // succeeds. For example, a liked post with 10 likes becomes unliked with 9.
        final boolean isZan = pojo.isZaned();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", 1);
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("spUserId", pojo.getUserId());
        params.put("spRecordId", pojo.getId());
        String url = isZan ? "meiquan/show_product_cancle_zan.html" : "meiquan/show_product_zan.html";
        addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        pojo.setZaned(!isZan);
                        long zanNum = pojo.getZanNum();
                        zanNum = isZan ? zanNum - 1 : zanNum + 1;
                        pojo.setZanNum(zanNum);
                        // Redraws the row by the position captured at click time, so it relies on
                        // that position still holding the same post.
                        mAdapter.notifyItemChanged(position);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "赞");
                    }
                }));
    }

    /**
     * The null check covers calls made before initView, for example a setUserVisibleHint that
     * arrives early.
     */
    private void showLoginView(boolean isShow) {
        if (llLogin != null) {
            llLogin.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private boolean checkLogin() {
        return GLToActivityUtils.isLogin(mContext);
    }

    /**
     * Opens the fans screen for the profile's user id, telling it whether the page is the user's
     * own and whether to show who the user follows (true) or the user's fans (false). mHomeInfo
     * must be non-null.
     */
    private void toFansAct(boolean isFocusOn) {
        Intent intent = new Intent(mContext, FansAct.class);
        Bundle bundle = new Bundle();
        bundle.putLong("pid", mHomeInfo.getUserId());
        bundle.putBoolean("selfHomePage", isSelf);
        bundle.putBoolean("isFocus", isFocusOn);
        intent.putExtras(bundle);
        GLViewManager.getIns().showActivity(mContext, intent, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible, a logged-out follow tab shows the login prompt and loads nothing.
        // Any other case loads once, on the first visible call. Because isFirstVisible is cleared
        // only when a load starts, a logged-out follow tab still loads on its first visit after
        // login.
        if (isVisibleToUser) {
            if (mListType == TYPE_FOLLOW && !LoginHelper.isLogin()) {
                showLoginView(true);
            } else {
                showLoginView(false);
                if (isFirstVisible) {
                    isFirstVisible = false;
                    if (mListType == TYPE_FOLLOW) {
                        llReloadView.setViewByStatus(1000);
                    }
                    refreshPage();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 12 with requestCode 4 reloads the follow feed. isFirstVisible is cleared so
        // the next visibility change does not load it a second time.
        if (resultCode == 12) {
            //关注
            if (requestCode == 4) {
                if (mListType == TYPE_FOLLOW) {
                    showLoginView(false);
                    isFirstVisible = false;
                    refreshPage();
                }
            }
        } else if (requestCode == 2001) {
            // 详情页返回 更新点赞
            if (data == null) {
                return;
            }
            if (mAdapter == null) {
                return;
            }
            // The method returns early if the adapter has no item at mJumpPosition.
            GLJunTuanListDataItem dataItem = mAdapter.getItem(mJumpPosition);
            if (dataItem == null) {
                return;
            }
            boolean isChanged = data.getBooleanExtra("isChanged", false);
            if (isChanged) {
                boolean isZan = dataItem.mShowProductPOJO.isZaned();
                long zanNum = dataItem.mShowProductPOJO.getZanNum();
                dataItem.mShowProductPOJO.setZaned(!isZan);
                dataItem.mShowProductPOJO.setZanNum(isZan ? zanNum - 1 : zanNum + 1);
                mAdapter.notifyItemChanged(mJumpPosition);
            }
        }
    }

    @Override
    protected void setListener() {
        // tvLogin clicks go through the no-fast-click wrapper to onNoFastClick. The reload view
        // has its own retry callback.
        GLViewClickUtil.setNoFastClickListener(tvLogin, this);
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // Retry resets the reload view to status 1000 and sets isFirstLoading again, so
                // the outcome of this load updates the reload view.
                llReloadView.setViewByStatus(1000);
                isFirstLoading = true;
                refreshPage();
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        //去登录
        if (v.getId() == R.id.tvLogin) {
            // If the call returns false, the login prompt stays visible; it is hidden only once
            // the call reports a logged-in user.
            if (!GLToActivityUtils.isLogin(mContext, 9)) {
                return;
            }
            showLoginView(false);
        }
    }

    @Override
    public void onPosterItemClick(BasePageJumpPOJO posterJumpInfo) {
        // A topic id of 0 means the poster has no topic, so only a nonzero id opens the topic
        // detail.
        if (posterJumpInfo.getTopicId() != 0) {
            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toJunTuanTopicDetail(mContext, posterJumpInfo.getTopicId(), viewPageDataModel);
        }
    }

    @Override
    public void onClickItem(int position, View view) {
        // Every branch reads the clicked post from the adapter item. The profile branches (fans,
        // follows, avatar, summary) use mHomeInfo instead.
        GLJunTuanListDataItem dataItem = mAdapter.getItem(position);
        ShowProductPOJO productPOJO = dataItem.mShowProductPOJO;
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        switch (view.getId()) {
            case R.id.follower_num:
                //我的粉丝
                toFansAct(false);
                break;
            case R.id.ivAuthorAdvert:
            case R.id.tvUserName:
            case R.id.llAuthorAdvert:
                //跳转用户主页
                GLToActivityUtils.toUserHomePageAct(mContext, productPOJO.getUserId(), viewPageDataModel);
                break;
            case R.id.rlImage:
            case R.id.ivImage: {
                // The position is saved before opening the detail page with request code 2001, so
                // onActivityResult knows which post to update.
                mJumpPosition = position;
                GLToActivityUtils.toJunTuanDetailAct(mContext, productPOJO.getUserId(), productPOJO.getId(),
                        productPOJO.isFollowed(), viewPageDataModel, 2001);
            }
            break;
            // Taps on the praise area, icon and count all toggle the like for this post.
            case R.id.llPraise:
            case R.id.ivPraise:
            case R.id.tvPraiseCount:
                //赞
                toggleZan(productPOJO, position);
                break;
            // On the user's own page this opens the screen of followed users; on another user's
            // page it opens that user's follow list through toFansAct(true).
            case R.id.subscription_num:
                //关注
                if (isSelf) {
                    //跳转到我关注的人
                    GLViewManager.getIns().showActivity(mContext, MyFocusOnAct.class, false);
                } else {
                    //跳转到谁的关注
                    toFansAct(true);
                }
                break;
            // Opens a preview of the profile avatar, so mHomeInfo must be set.
            case R.id.user_home_avatar:
                //头像预览
                GLToActivityUtils.toReviewImage(mContext, mHomeInfo.getUserAvatar());
                break;
            case R.id.user_intro:
                // Only the owner can edit the summary; the current summary is passed under
                // "Summary" with request code 1001.
                if (isSelf) {
                    Intent intentSummary = new Intent(mContext, ChangeUserSummaryAct.class);
                    intentSummary.putExtra("Summary", mHomeInfo.getUserSummary());
                    GLViewManager.getIns().showActivity(mContext, intentSummary, 1001);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The broadcast is sent before super.onDestroy, while mContext is still usable.
        cancelPoster();
        super.onDestroy();
    }

    /**
     * Broadcasts a stop action carrying a type chosen by list type: recommended 4, follow 5, tag
     * search 6, home page -1, and 4 for any other value.
     */
    private void cancelPoster() {
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.cn.on_stopPoster_action");
        int type = 4;
        switch (mListType) {
            case TYPE_CHOICE:
                type = 4;
                break;
            case TYPE_FOLLOW:
                type = 5;
                break;
            case TYPE_TAG_SEARCH:
                type = 6;
                break;
            case TYPE_HOME_PAGER:
                type = -1;
                break;
        }
        intent.putExtra("param-value", type);
        mContext.sendBroadcast(intent);
    }

    /**
     * Scroll listener that triggers loading. mLoadType is set to 1 by onRefreshBegin, and its
     * other values come from the base class.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewHomeScrollListener {
        public RecyclerViewScrollListener(ViewGroup target) {
            super(target);
        }

        @Override
        public void doRequestData() {
            // 1: 刷新, 2: 加载更多
            if (mLoadType == 1) {
                mPage = 1;
                mHistoryRecordId = 0;
                fetchData();
            } else if (mLoadType == 2 && !isLoadMore) {
                fetchData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The base handling runs first, then the vertical delta is passed to the external
            // listener if one is set.
            super.onScrolled(recyclerView, dx, dy);
            if (mOnScrolledListener != null) {
                mOnScrolledListener.onScrolled(dy);
            }
        }
    }

    /**
     * Each part is null-checked because refreshPage can run before initList and initRefresh have
     * created these objects.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * Tells the listener there are no more pages, removes the load-more footer, appends the
     * no-more row and redraws the list.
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
     * Lighter variant used for empty first pages: it stops load-more but appends no no-more row.
     */
    private void setNotMores() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setSelectedTabTitle(JunTuanTagPOJO tag) {
        if (tag == null) {
            return;
        }
        //精选
        if (TextUtils.isEmpty(tag.getTagName()) && tag.isBoutique()) {
            GLResourcesUtil.getString(R.string.selected);
        }
    }

    private void setTabTitle(int position, String title) {
        GLJunTuanFragment.slidingTabs.updateTitleView(position, title);
    }

    public interface InitViewCallback {
        /**
         * Called once at the end of initView, after every view and adapter exists.
         */
        void onInitViewSuccess();
    }

    interface IChoiceCallback {
        void onChoiceLoaded(List<JunTuanTagPOJO> tagList);
    }

    private OnScrolledListener mOnScrolledListener;

    public void setmOnScrolledListener(OnScrolledListener onScrolledListener) {
        mOnScrolledListener = onScrolledListener;
    }

    public interface OnScrolledListener {
        /**
         * Receives the vertical delta of each scroll event on the main list.
         */
        void onScrolled(int dy);
    }

    /**
     * Clicks on the tag strip. Clicking the selected tag again does nothing. Otherwise the
     * selection moves first, then a boutique tag loads the recommended feed and any other tag
     * loads its tag search. A null tag moves the selection but loads nothing.
     */
    private class ChoiceTagItemClickListener implements IGLOnListItemClickListener {
        @Override
        public void onClickItem(int position, View view) {
            JunTuanTagPOJO tag = (JunTuanTagPOJO) topMenuAdapter.getItem(position);
            if (position == topMenuAdapter.getCurrentPosition()) {
                return;
            }
            setSelectedTabTitle(tag);
            topMenuAdapter.setCurrentPosition(position);
            if (tag != null) {
                if (tag.isBoutique()) {
                    loadingChoiceData();
                } else {
                    loadingDataByTagId(tag.getTagId());
                }
            }
        }
    }

}
