/*
 * Shows a two-column staggered grid of show-product posts for one of four list kinds (choice,
 * follow, tag search, one user's home page), requested 20 items per page. newInstance packs the
 * arguments, initData reads them, and initView and initList build the views, adapter and scroll
 * listener. The first load starts through refreshPage: at once for tag search, on first visibility
 * for the other kinds, or from the public loading* methods. Pull-to-refresh and the scroll
 * listener then call doRequestData and fetchData, which pick one of two request paths. Both paths
 * replace rows on page 1, append on later pages, and end in onLoadingSuccess or onLoadingFailure,
 * sharing mPage, mHistoryRecordId and mListType.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.ChangeUserSummaryAct;
import com.teldano.module.zhefengle.app.act.FansAct;
import com.teldano.module.zhefengle.app.act.MyFocusOnAct;
import com.teldano.module.zhefengle.app.adapter.GLJunTuanListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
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

public class GLJunTuanLoveListFragment extends GLParentFragment implements IGLOnListItemClickListener, GLPosterAutoView.OnPosterItemClickListener {
    /**
     * List kinds. The chosen one is stored under argument "param-value" and in mListType, and it
     * selects the endpoint, the login gate, whether pull-to-refresh is installed and the type sent
     * by cancelPoster.
     */
    public static final int TYPE_CHOICE = 1001;
    public static final int TYPE_FOLLOW = 1002;
    public static final int TYPE_TAG_SEARCH = 1003;
    public static final int TYPE_HOME_PAGER = 1004;
    /**
     * Built by initList; setHomeInfo and the broadcast receiver act on this instance's adapter.
     */
    public GLJunTuanListAdapter mAdapter;
    /**
     * Action the receiver filters on; broadcasts with it must carry a "position" string extra.
     */
    private String ACTION_NAME = "com.teldano.module.zhefengle.app";
    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private LinearLayout llLogin = null;
    private TextView tvLogin = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;
    private GLReloadView llReloadView = null;
    /**
     * Set true by initView and by a reload click, and cleared on the first success. While it is
     * true, success sets reload status 1001 and failure sets 1002; after that, neither changes the
     * reload view.
     */
    private boolean isFirstLoading = false;
    /**
     * TYPE_FOLLOW applies only when there are no arguments; with a bundle, a missing key falls
     * back to TYPE_CHOICE in initData.
     */
    private int mListType = TYPE_FOLLOW;
    private String mPageName = "菌团页";
    /**
     * Read from the arguments only for TYPE_TAG_SEARCH, and sent as "tagId" only on that request
     * path.
     */
    private long mTagId;
    /**
     * Reset to 0 for every page-1 load and set from the first item of a non-empty page 1 in
     * fetchShowList, then sent with later pages. The home-page path never updates it, so it stays
     * 0 there.
     */
    private long mHistoryRecordId;
    /**
     * 1-based page number. It is set to 1 by refreshPage and by load type 1, and incremented by
     * load type 2; both success handlers branch on whether it equals 1.
     */
    private int mPage;
    /**
     * Target user fields are read from the arguments only for TYPE_HOME_PAGER, where their
     * defaults are -1 and "".
     */
    private long mTargetUserId = 0;
    private String mTargetUserToken = "";
    /**
     * Stored by setHomeInfo and reapplied to the adapter after each page-1 clear on the home-page
     * path; toFansAct and the avatar and intro clicks read from it.
     */
    private HomePageInfoPOJO mHomeInfo = null;

    /**
     * True only on a home-page list whose target user id equals the logged-in user id; it selects
     * the empty view and the follow and intro click behaviour.
     */
    private boolean isSelf = false;
    /**
     * Set true in initData and cleared by the first visible load or by a login result, so
     * setUserVisibleHint triggers refreshPage at most once per initData.
     */
    private boolean isFirstVisible;

    private View mView = null;
    private IChoiceCallback mChoiceCallback = null;
    private InitViewCallback mInitViewCallback = null;

    /**
     * Delegates with tag id -1.
     */
    public static GLJunTuanLoveListFragment newInstance(int pType, String pPageName) {
        return newInstance(pType, -1, pPageName);
    }

    /**
     * Delegates with target user id -1 and an empty token.
     */
    public static GLJunTuanLoveListFragment newInstance(int pType, long pTagId, String pPageName) {
        return newInstance(pType, pTagId, -1, "", pPageName);
    }

    /**
     * Stores all five values under keys "param-value" to "param-value4". initData ignores the tag
     * id unless the type is TYPE_TAG_SEARCH, and the target user unless it is TYPE_HOME_PAGER.
     */
    public static GLJunTuanLoveListFragment newInstance(int pType, long pTagId, long pTargetUserId, final String pTargetUserToken, final String pPageName) {
        GLJunTuanLoveListFragment fragment = new GLJunTuanLoveListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("param-value", pType);
        bundle.putString("param-value1", pPageName);
        bundle.putLong("param-value2", pTagId);
        bundle.putLong("param-value3", pTargetUserId);
        bundle.putString("param-value4", pTargetUserToken);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setChoiceCallback(IChoiceCallback pChoiceCallback) {
        mChoiceCallback = pChoiceCallback;
    }

    public void setInitViewCallback(InitViewCallback pInitViewCallback) {
        mInitViewCallback = pInitViewCallback;
    }

    /**
     * Safe to call at any time relative to view setup: before initList only the field is set, and
     * the home-page success handler applies the field again after each page-1 clear.
     */
    public void setHomeInfo(HomePageInfoPOJO pHomeInfo) {
        this.mHomeInfo = pHomeInfo;
        if (mAdapter != null) {
            mAdapter.setHomePageInfo(pHomeInfo);
        }
    }

    /**
     * 初始化页面渲染完毕之后的回调
     */
    public interface InitViewCallback {
        void onInitViewSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mView because initView looks up every child view from it.
        mView = inflater.inflate(R.layout.fragment_juntuan_list_layout, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each getString and getLong default here only applies when the key is absent from the
            // bundle.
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
        if (mListType == TYPE_HOME_PAGER) {
            // Logged-in user id compared with the target, e.g. target 42 and logged-in 42 makes
            // isSelf true.
            isSelf = mTargetUserId == LoginHelper.getUserId(mContext);
        }
    }

    @Override
    protected void initView() {
        llReloadView = (GLReloadView) findView(mView, R.id.llReloadView);
        // Non-follow lists show reload status 1000 at once; the follow list sets it in
        // setUserVisibleHint, after its login check.
        if (mListType != TYPE_FOLLOW) {
            llReloadView.setViewByStatus(1000);
        }
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        llLogin = (LinearLayout) findView(mView, R.id.llLogin);
        tvLogin = (TextView) findView(mView, R.id.tvLogin);

        // Must run before any refresh, since the pull handler and stopRefresh use the
        // mScrollListener it creates.
        initList();

        // Home-page lists get no pull-refresh handler and so only load through refreshPage and
        // scrolling.
        if (mListType != TYPE_HOME_PAGER) {
            initRefresh();
        }

        isFirstLoading = true;
        // Only tag search loads here; other kinds wait for setUserVisibleHint or a loading* call.
        if (mListType == TYPE_TAG_SEARCH) {
            refreshPage();
        }

        // Fires once views are built, before any data has arrived.
        if (mInitViewCallback != null) {
            mInitViewCallback.onInitViewSuccess();
        }
    }

    private void initList() {
        //在adapter的数据内容不会影响RecyclerView的大小时使用，可以提高性能
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // The empty view's image and text are set once here; showEmptyView and hideEmptyView later
        // only toggle it.
        final View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            ImageView iv = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView tv = (TextView) findView(emptyView, R.id.tvEmptyText);
            iv.setImageResource(R.drawable.icon_empty_box);
            tv.setText(GLResourcesUtil.getString(R.string.juntuan_is_empty));
        }
        // The fragment serves as both the item-click and the poster-click listener. The adapter
        // receives the list type as it is at this moment.
        mAdapter = new GLJunTuanListAdapter(mContext, mListType, mPageName, this, this);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2/*两列*/, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(staggeredGridLayoutManager);
        urvList.setAdapter(mAdapter);
        urvList.hideEmptyView();

        // 10dp is converted to pixels and passed as both spacing arguments.
        int odd = SystemUtil.dp2px(10);
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecoration(odd, odd));
        // The listener is built around pflRefresh and begins with loading more allowed; setNotMore
        // later switches that off.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated with urvList only for layout params; success handlers set it again whenever a
        // page holds more than 4 items.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader ptrHeader = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);

        pflRefresh.setHeaderView(ptrHeader);
        pflRefresh.addPtrUIHandler(ptrHeader);

        //设置下拉刷新监听器
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is always permitted; overlap is prevented in onRefreshBegin
                // instead.
                return true;
            }

            /**
             * 下拉刷新处理
             */
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag stops a second pull from starting a request while one is
                // pending; stopRefresh clears it.
                if (!mScrollListener.isRefresh()) {
                    // Load type 1 makes doRequestData restart from page 1.
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });

    }

    public void loadingChoiceData() {
        // Changes only the fragment's fields; the adapter keeps the list type it was constructed
        // with.
        mListType = TYPE_CHOICE;
        mTagId = 0;
        refreshPage();
    }

    public void loadingDataByTagId(long pTagId) {
        mListType = TYPE_TAG_SEARCH;
        mTagId = pTagId;
        refreshPage();
    }

    public void loadingHomePageData() {
        // Reuses mTargetUserId and token from the arguments, which stay -1 and "" if the fragment
        // was not created as TYPE_HOME_PAGER.
        mListType = TYPE_HOME_PAGER;
        refreshPage();
    }

    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            // The listener's scroll total is reset along with the position so it matches the list
            // at the top.
            mScrollListener.resetTotalYScrolled();
        }
    }

    public boolean isBackTop() {
        // True when the first visible item is not index 0, that is when a scroll to the top is
        // still needed.
        return urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * 下拉刷新 马上开始获取数据
     */
    private void refreshPage() {
        // Clears the refresh flag and any old dialog before showing a new one; the dialog is
        // dismissed again by stopRefresh once a callback finishes.
        stopRefresh();
        mPage = 1;
        mHistoryRecordId = 0;
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    /**
     * 获取菌团数据
     */
    private void fetchData() {

        // A logged-out follow list sends no request and so never reaches onLoadingSuccess or
        // onLoadingFailure, which is why the dialog is dismissed here.
        if (mListType == TYPE_FOLLOW && !LoginHelper.isLogin()) {
            GLProgressDialogUtil.dismissProgress(mContext);
            showLoginView(true);
        } else {
            showLoginView(false);
            // Parameters shared by both paths; e.g. page 3 sends page=3, the stored
            // historyRecordId, limit=20 and the current user id.
            Map<String, Object> parma = new LinkedHashMap<>();
            parma.put("page", mPage);
            parma.put("historyRecordId", mHistoryRecordId);
            parma.put("limit", 20);
            parma.put("userId", LoginHelper.getUserId(mContext));
            if (mListType != TYPE_HOME_PAGER) {
                // apiv 4 is added only for the three show-list endpoints.
                parma.put("apiv", Integer.valueOf(4));
                fetchShowList(parma);
            } else {
                fetchShowProductList(parma);
            }
        }
    }

    /**
     * 获取菌团
     *
     * @param pParma
     */
    private void fetchShowList(Map<String, Object> pParma) {
        String path;
        // The default branch covers TYPE_CHOICE and any other value, all sent to the boutique
        // endpoint.
        switch (mListType) {
            case TYPE_TAG_SEARCH:
                path = "/meiquan/get_show_product_for_search_tag.html";
                pParma.put("tagId", mTagId);
                break;
            case TYPE_FOLLOW:
                path = "/meiquan/get_show_product_for_focus.html";
                break;
            case TYPE_CHOICE:
            default:
                path = "/meiquan/get_show_product_for_boutique.html";
                break;
        }

        // Runs the request on the IO scheduler and delivers callbacks on the main thread;
        // addSubscription hands the subscription to the base fragment.
        addSubscription(RetrofitHelper.getHttpsApi().showList(path, RetrofitHelper.getRequestParams(mContext, pParma))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<LoveShowPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<LoveShowPOJO> pData) {
                        LoveShowPOJO resultModel = pData.getModel();
                        List<ShowProductPOJO> list = resultModel.getRsList();
                        boolean flag = GLListUtil.isEmpty(list);

                        // Page 1 clears the adapter before rows are added, scrolling up first if
                        // the list is not at the top.
                        if (mPage == 1) {
                            if (isBackTop()) {
                                backTop();  //回到顶部
                            }
                            mAdapter.clear();
                            if (flag) {
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                // Tags are passed on only for a non-empty first page of the choice
                                // list.
                                if (mListType == TYPE_CHOICE && mChoiceCallback != null) {
                                    mChoiceCallback.onChoiceLoaded(resultModel.getTagList());
                                }
                                // Fewer than 5 items means no further page: 20 items keep the
                                // footer, while 3 items call setNotMore, which disables the
                                // footer.
                                if (list.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }
                                urvList.hideEmptyView();
                                mAdapter.setJuntuanData(resultModel);
                                mAdapter.notifyDataSetChanged();
                                // The first item's id becomes the historyRecordId sent with later
                                // pages.
                                mHistoryRecordId = list.get(0).getId();
                            }
                        } else {//不是第一页的情况
                            if (flag) {
                                setNotMore();
                            } else {
                                // Captures the count before appending so notifyItemRangeInserted
                                // points at where the new rows start.
                                int position = mAdapter.getItemCount();
                                mAdapter.setJuntuanProduct(resultModel.getRsList());
                                // E.g. 42 rows before and 20 appended gives
                                // notifyItemRangeInserted(42, 20).
                                mAdapter.notifyItemRangeInserted(position, mAdapter.getItemCount() - position);
                            }
                        }

                        // Reached on every success branch, so the refresh state and first-load
                        // status are always settled.
                        onLoadingSuccess();
                    }

                    @Override
                    public void failure(GsonResult<LoveShowPOJO> pData) {
                        // Each error callback settles the UI through onLoadingFailure before the
                        // base subscriber's own handling.
                        onLoadingFailure();
                        super.failure(pData);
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
     * 获取个人主页的菌团
     *
     * @param pParam
     */
    private void fetchShowProductList(Map<String, Object> pParam) {
        // op 2 plus the target user identify the home page; this path sends no apiv and its path
        // has no leading slash.
        pParam.put("op", 2);
        pParam.put("targetUserId", mTargetUserId);
        pParam.put("targetUserToken", mTargetUserToken);

        addSubscription(RetrofitHelper.getHttpsApi().showProductList("meiquan/home_page.html", RetrofitHelper.getRequestParams(mContext, pParam))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShowProductListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ShowProductListPOJO> pData) {
                        // The empty view is always hidden here; an empty first page shows the
                        // adapter's home-page empty view instead.
                        urvList.hideEmptyView();
                        // Page 1 replaces the rows, keeping only the header of the home info.
                        if (mPage == 1) {
                            mAdapter.clear();
                            if (mHomeInfo != null) {
                                mAdapter.setHomePageInfo(mHomeInfo);
                            }
                        }
                        List<ShowProductPOJO> list = pData.getModel().getList();
                        boolean flag = GLListUtil.isEmpty(list);
                        if (flag) {
                            if (mPage == 1) {
                                // Which empty view the adapter shows depends on whether this is
                                // the user's own page.
                                mAdapter.setHomePageEmptyView(isSelf);
                                mAdapter.notifyDataSetChanged();
                            }
                            setNotMore();
                        } else {
                            if (list.size() > 4) {
                                mAdapter.setCustomLoadMoreView(mFooterView);
                            } else {
                                setNotMore();
                            }

                            // The count is taken before appending. Page 1 uses a full refresh
                            // because the adapter was just cleared, and later pages insert a
                            // range, e.g. from 20, 15 rows.
                            int position = mAdapter.getItemCount();
                            mAdapter.setJuntuanProduct(list);
                            if (mPage == 1) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyItemRangeInserted(position, mAdapter.getItemCount() - position);
                            }
                        }
                        onLoadingSuccess();
                    }

                    @Override
                    public void failure(GsonResult<ShowProductListPOJO> pData) {
                        onLoadingFailure();
                        super.failure(pData);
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
     * Ends the refresh and dialog, and only the first success updates the reload view.
     */
    private void onLoadingSuccess() {
        stopRefresh();
        if (isFirstLoading) {
            isFirstLoading = false;
            llReloadView.setViewByStatus(1001);
        }

    }

    /**
     * Failure after the first success leaves the reload view unchanged. On later pages the adapter
     * is redrawn while mPage keeps its incremented value.
     */
    private void onLoadingFailure() {
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }
        stopRefresh();
        if (mPage != 1) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void toggleZan(final ShowProductPOJO pProductPOJO, final int pPosition) {
        // checkLogin decides whether the request is sent at all; when it returns false nothing
        // else runs.
        if (checkLogin()) {
            GLProgressDialogUtil.showProgress(mContext);
            // State captured at click time; success flips from this value, not from the object's
            // current state.
            final boolean isZan = pProductPOJO.isZaned();

            Map<String, Object> pParam = new LinkedHashMap<>();
            pParam.put("op", 1);
            pParam.put("userId", LoginHelper.getUserId(mContext));
            pParam.put("spUserId", pProductPOJO.getUserId());
            pParam.put("spRecordId", pProductPOJO.getId());
            // The current state picks the endpoint: a liked post calls the cancel path, an unliked
            // one the like path.
            String path = isZan ? "meiquan/show_product_cancle_zan.html" : "meiquan/show_product_zan.html";

            addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(path, RetrofitHelper.getRequestParams(mContext, pParam))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                        @Override
                        public void success(GsonResult<Map<String, Object>> pData) {
                            // E.g. a liked post with 7 likes becomes unliked with 6; an unliked
                            // post with 7 becomes liked with 8.
                            pProductPOJO.setZaned(!isZan);
                            long zanNum = pProductPOJO.getZanNum();
                            if (isZan) {
                                zanNum--;
                            } else {
                                zanNum++;
                            }
                            pProductPOJO.setZanNum(zanNum);
                            // Only the clicked row is redrawn, using the position passed from the
                            // click.
                            mAdapter.notifyItemChanged(pPosition);
                            //点赞
                            GLEventAnalysisUtil.makeBuriedPoint(GLJunTuanLoveListFragment.this.mContext, "Show", "Interaction", "赞");
                            GLProgressDialogUtil.dismissProgress(GLJunTuanLoveListFragment.this.mContext);
                        }
                    }));
        }
    }

    /**
     * 如果没有登录的话则提示
     */
    private void showLoginView(boolean pFlag) {
        // Null check because fetchData and setUserVisibleHint may run before initView has found
        // the view.
        if (llLogin != null) {
            llLogin.setVisibility(pFlag ? View.VISIBLE : View.GONE);
        }
    }

    private boolean checkLogin() {
        return GLToActivityUtils.isLogin(mContext);
    }

    /**
     * 跳转到粉丝页
     * @param pIsFocus true为关注页，false为粉丝页
     */
    private void toFansAct(boolean pIsFocus) {
        // Reads the user id from mHomeInfo, so it relies on setHomeInfo having been called.
        Intent intent = new Intent(mContext, FansAct.class);
        Bundle bundle = new Bundle();
        bundle.putLong("pid", mHomeInfo.getUserId());
        bundle.putBoolean("selfHomePage", isSelf);
        bundle.putBoolean("isFocus", pIsFocus);
        intent.putExtras(bundle);
        GLViewManager.getIns().showActivity(mContext, intent, false);
    }

    /**
     * 1.进行页面初始化
     * 2.页面显示的时候进行加载数据
     *
     * @param pIsVisibleToUser 是否显示界面
     */
    @Override
    public void setUserVisibleHint(boolean pIsVisibleToUser) {
        super.setUserVisibleHint(pIsVisibleToUser);
        // Nothing happens when hidden. A logged-out follow list shows the login prompt on every
        // visible call, and other visible calls load at most once.
        if (pIsVisibleToUser) {
            if (mListType == TYPE_FOLLOW && !LoginHelper.isLogin()) {
                showLoginView(true);
            } else {
                showLoginView(false);
                if (isFirstVisible) {
                    isFirstVisible = false;
                    if (mListType == TYPE_FOLLOW) {
                        // The follow list's first-load status is set here rather than in initView,
                        // once the login check has passed.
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
        // Result code 12 for request code 4 reloads a follow list and marks its first visible load
        // as done so it is not repeated.
        if (resultCode == 12 && requestCode == 4 && mListType == TYPE_FOLLOW) {
            showLoginView(false);
            isFirstVisible = false;
            refreshPage();
        }
    }

    @Override
    protected void setListener() {
        // Taps on the login prompt are routed to onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(tvLogin, this);
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // A reload click resets isFirstLoading so the next outcome updates the reload view
                // again.
                llReloadView.setViewByStatus(1000);
                isFirstLoading = true;
                refreshPage();
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                // The prompt is hidden only when the call with code 9 returns true.
                if (GLToActivityUtils.isLogin(mContext, 9)) {
                    showLoginView(false);
                }
                break;
        }
    }

    @Override
    public void onPosterItemClick(BasePageJumpPOJO pPojo) {
        // A topic id of 0 opens nothing.
        if (pPojo.getTopicId() != 0) {
            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toJunTuanTopicDetail(mContext, pPojo.getTopicId(), viewPageDataModel);
        }
    }

    @Override
    public void onClickItem(int pPosition, View pView) {
        // Every click reads the row at pPosition as a GLJunTuanListDataItem before checking the
        // view id, header clicks included.
        final ShowProductPOJO mShowProductPOJO = ((GLJunTuanListDataItem) mAdapter.getItem(pPosition)).mShowProductPOJO;
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        switch (pView.getId()) {
            // Falls through, so image, picture and card clicks all open the detail screen.
            case R.id.rlImage:

            case R.id.ivImage:
            case R.id.cvCardView:
                GLToActivityUtils.toJunTuanDetailAct(mContext, mShowProductPOJO.getUserId(), mShowProductPOJO.getId(),
                        mShowProductPOJO.isFollowed(), viewPageDataModel, pPosition, "2");
                break;

            //用户首页相关
            case R.id.follower_num:
                //转到粉丝页
                toFansAct(false);
                break;
            // The user's own page opens MyFocusOnAct, while another user's page opens FansAct in
            // follow mode.
            case R.id.subscription_num:
                //转到关注页
                if (isSelf) {
                    GLViewManager.getIns().showActivity(mContext, MyFocusOnAct.class, false);
                } else {
                    toFansAct(true);
                }
                break;

            case R.id.user_home_avatar:
                // Opens the avatar URL from mHomeInfo.
                GLToActivityUtils.toReviewImage(mContext, mHomeInfo.getUserAvatar());
                break;
            case R.id.user_intro:
                // Only the page owner can edit the summary; the editor is started with request
                // code 1001.
                if (isSelf) {
                    //进入简介公告编辑页
                    Intent i = new Intent(mContext, ChangeUserSummaryAct.class);
                    i.putExtra("Summary", mHomeInfo.getUserSummary());
                    GLViewManager.getIns().showActivity(mContext, i, 1001);
                }
                break;

            //普通列表相关
            case R.id.tvPraiseCount:
            // The like text, container and icon all toggle the like for this row.
            case R.id.llPraise:
            case R.id.ivPraise:
                toggleZan(mShowProductPOJO, pPosition);
                break;
            case R.id.tvUserName:
            case R.id.ivAuthorAdvert:
            case R.id.llAuthorAdvert:
                GLToActivityUtils.toUserHomePageAct(mContext, mShowProductPOJO.getUserId(), viewPageDataModel);
                break;
            // Posting from the empty view needs a login; album code 1000 is passed and an
            // analytics point is recorded.
            case R.id.ivEmptyImg:
                if (GLToActivityUtils.isLogin(mContext)) {
                    GLToActivityUtils.toAlbumAct(mContext, 1000, viewPageDataModel);
                    //发布
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "发布");
                }
                break;
        }
    }

    /**
     * Package-private; the choice list reports its tag list through it after a non-empty first
     * page.
     */
    interface IChoiceCallback {
        void onChoiceLoaded(List<JunTuanTagPOJO> pTagPOJOList);
    }


    /**
     * Bridges the base scroll listener's requests to this fragment's paging state.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup pFooterView) {
            super(pFooterView);
        }

        /**
         * 根据LoadType获取数据
         */
        @Override
        public void doRequestData() {
            // Load type 1 restarts from page 1 with history reset; load type 2 goes to the next
            // page; any other value sends nothing.
            if (mLoadType == 1) {
                mPage = 1;
                mHistoryRecordId = 0;
                fetchData();
            } else if (mLoadType == 2) {
                mPage++;
                fetchData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The poster-stop broadcast goes out before the receiver is unregistered.
        cancelPoster();
        mContext.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * 取消菌团轮播的活动图标
     */
    private void cancelPoster() {
        Intent pIntent = new Intent();
        pIntent.setAction("module.zhefengle.cn.on_stopPoster_action");
        // Poster type sent under "param-value": 4 for choice and unlisted types, 5 for follow, 6
        // for tag search and -1 for the home page.
        int type = 4;
        switch (mListType) {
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
        pIntent.putExtra("param-value", type);
        mContext.sendBroadcast(pIntent);
    }

    private void stopRefresh() {
        // Null checks allow calls before initList and initRefresh, such as from refreshPage.
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }


    //设置没有更多数据了
    private void setNotMore() {
        // Marks the listener as exhausted and removes the footer, then redraws the whole list.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Last position received by the broadcast receiver; -1 until one is parsed.
     */
    int pos = -1;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the tracking helper before any handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Reset on every broadcast, so an action that does not match leaves pos at -1.
            pos = -1;
            // The extra must be a decimal string index into this list's adapter; a missing or
            // non-numeric value makes parseInt throw.
            if (intent.getAction().equals(ACTION_NAME)) {
                String str = intent.getStringExtra("position");
                pos = Integer.parseInt(str);
                // Redraws only that row, which the sender is expected to have updated in the
                // shared data.
                mAdapter.notifyItemChanged(pos);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The base fragment's register is called with false before the receiver is registered.
        register(false);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NAME);
        // Registered on every resume so item updates from other screens reach this list while it
        // is alive. Not exported, so only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter, null, null);
        }
    }
}
