/*
 * Shows a detail page made of a header object, fetched once, above a two-column staggered grid of
 * share items that loads page by page. initView starts loading through fetchData, which sends a
 * URL-based request when mRequestUrl yields an API path and an id-based request otherwise. Both
 * requests reply to FetchHander, which stores the AuthorRecPOJO, resets the adapter and keeps
 * mReqShareListUrl for later pages. Pull-to-refresh and load-more both run through
 * RecyclerViewScrollListener.doRequestData, which reads mLoadType to either refetch page 1 or
 * increment mPage and call loadingMore. Each success and failure callback here ends with
 * stopRefresh, which clears the listener's refresh flag, the progress dialog and the refresh
 * header.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLActiveDetailActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {
    /**
     * Static state shared across instances: set from the launch extras in initData and nulled in
     * onDestroy, so a second open instance overwrites the values set by the first.
     */
    public static Long fromActId;
    public static String dateType;
    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private GLFloatView llFloatView = null;
    private GLReloadView llReloadView = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private GLActiveDetailAdapter mAdapter = null;
    /**
     * Starts as the "param-value" extra (default 0) and is replaced by the id from each successful
     * fetch; fetchData takes the id path for any value above -1, including the default 0.
     */
    private long mAuthorRecId = 0;
    /**
     * Fallback ratio, written into the fetched object only when that object's own proportion is
     * zero or negative.
     */
    private double mProportion = 0;
    private String mRequestUrl = "";  //根据链接获取活动
    /**
     * Empty until a fetch succeeds; loadingMore treats an empty API URL built from it as the end
     * of the list.
     */
    private String mReqShareListUrl = "";   //找买手活动分享列表获取数据链接
    /**
     * Page name given to the float view, to every view-page model copy and to the analytics event.
     */
    private String mPageName = "\u6d77\u5916\u540c\u6b65\u6d3b\u52a8\u9875";
    private GLViewPageDataModel mViewPageDataModel = null;
    private GLShareUtil mShareUtil;
    private String mTabName = null;
    private String mModuleName = null;
    private String mPushId = null;
    /**
     * One-based page counter: set to 1 for the initial load, a refresh or a reload click, and
     * incremented before each load-more request.
     */
    private int mPage = 1;
    /**
     * True from the initial or reload-click request until FetchHander succeeds; it gates the
     * analytics event and the reload view's status changes, so a later pull refresh neither
     * resends the event nor shows the failure status.
     */
    private boolean isFirstLoading = false;
    /**
     * Null until a fetch succeeds with a model; showShareBorad returns early while it is null.
     */
    private AuthorRecPOJO mAuthorRecPOJO = null;
    /**
     * Inflated once in initView and installed again as the load-more view after each fetch whose
     * shares list is non-empty.
     */
    private View mFooterView = null;

    @Override
    protected void initData() {
        // Without extras every field keeps its default and mViewPageDataModel stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAuthorRecId = bundle.getLong("param-value", 0);

            mProportion = bundle.getDouble("param-value1", 0.0);
            mRequestUrl = bundle.getString("param-value2", "");
            dateType = bundle.getString("dateType", null);
            // Mirrors the id from the extras, not the id the server later returns.
            fromActId = mAuthorRecId;
            mViewPageDataModel = (GLViewPageDataModel) bundle
                    .get("param-value-viewpage");
        }
        // Tab, module and push id are copied out here because each request adds them to its
        // parameters when non-empty.
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPushId = mViewPageDataModel.getPushId();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_series_recommend_layout);

        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // Status 1000 is set before loading; FetchHander switches it to 1001 on the first success
        // or 1002 on a first-load failure, and a reload click sets 1000 again.
        llReloadView.setViewByStatus(1000);
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        llFloatView = (GLFloatView) findView(R.id.llFloatView);
        llFloatView.setStrPageRefer(mPageName);
        initHeaderBar();

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // Needs mViewPageDataModel to be non-null, so the launch extras must carry
        // "param-value-viewpage"; the copy is tagged with this page's name and refer value before
        // the adapter gets it.
        GLViewPageDataModel model = mViewPageDataModel.copy(mPageName);
        model.setPageRefer(GLPageReferEnum.REFER_OVERSEAS.value);
        mAdapter = new GLActiveDetailAdapter(mContext, 1, model, this);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // close gaps after layout.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(staggeredGridLayoutManager);
        urvList.setAdapter(mAdapter);
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        // The base listener reports when the back-to-top button should appear or hide, and this
        // forwards that to the float view.
        mScrollListener.setScrollShowTopBtnListener(
                new GLBaseRecyclerViewScrollListener.OnScrollShowTopBtnListener() {
                    @Override
                    public void onShow() {
                        setBackTopVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onHide() {
                        setBackTopVisibility(View.GONE);
                    }
                });

        // The 10dp gap is converted to pixels once and used for both the horizontal and vertical
        // spacing.
        int space = SystemUtil.dp2px(10);
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecoration(space, space));
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar,
                urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        initRefresh();
        // The dialog shown here is dismissed by stopRefresh in whichever FetchHander callback
        // answers the first request.
        GLProgressDialogUtil.showProgress(mContext);
        isFirstLoading = true;
        mPage = 1;
        fetchData(mPage);
    }

    /**
     * Sends the page-view event with the activity id and title in insertion order; FetchHander
     * calls it only on the first successful load.
     */
    private void setSenDataProperties(long authorRecId, String mainTitle) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("act_id", authorRecId);
        map.put("act_name", mainTitle);
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper exists only after the share board has been opened once; forwarding the
        // result lets it finish a pending share.
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic
                .setRightIcon(R.drawable.icon_zhuan_fa);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {

            @Override
            public void onViewClick(int viewId) {
                // Only the back icon and the right share icon are handled; other view ids are
                // ignored.
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLActiveDetailActivity.this);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        showShareBorad();
                        break;
                }
            }
        });
    }

    /**
     * Builds the share parameters from the loaded object, so it does nothing until a fetch has
     * succeeded.
     */
    private void showShareBorad() {
        if (mAuthorRecPOJO == null) {
            // 防止抛出空指针
            return;
        }
        mAuthorRecId = mAuthorRecPOJO.getId();
        String image = "";
        long shareId = 0;
        List<USAListPOJO> shares = mAuthorRecPOJO.getShares();
        // Image and shareId come from the first share only when the list holds two or more
        // entries; otherwise the image stays empty and shareId stays 0.
        if (!GLListUtil.isEmpty(shares) && shares.size() > 1) {
            USAListPOJO usaListPOJO = shares.get(0);
            image = usaListPOJO.getItemImgUrl();
            shareId = usaListPOJO.getShareId();
        }
        Map<String, Object> map1 = new LinkedHashMap<String, Object>();
        // An official URL produces op 12 keyed by actId, and a recommend URL produces op 8 keyed
        // by authorId, both carrying the same id value.
        if (isActivityOfficialDetail()) {
            //官方活动详情-->跨境页
            map1.put("op", 12);
            map1.put("actId", mAuthorRecId);
        } else {
            //找买手分享页-->跨境页
            map1.put("op", 8);
            map1.put("authorId", mAuthorRecId);
        }

        map1.put("shareId", shareId);
        if (!TextUtils.isEmpty(mTabName)) {
            map1.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            map1.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            map1.put("pushId", mPushId);
        }
        // Created lazily and kept, so onActivityResult reaches the same instance that started the
        // share.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
        }
        mShareUtil.setImage(image);
        mShareUtil.doShare(map1);
    }

    /**
     * 是否是官方活动页
     */
    private boolean isActivityOfficialDetail() {
        // Defaults to true and returns false only when mRequestUrl starts with the recommend path;
        // an empty URL or any other path counts as official.
        boolean isFalse = true;
        if (!TextUtils.isEmpty(mRequestUrl)) {
            String officialHtml = "";
            String recommendHtml = "";
            // The leading slash decides which pair of prefixes is compared; for example
            // "/detail/haitao_recommend.html?id=5" is checked against the slash-prefixed paths,
            // matches the recommend one and returns false.
            if (mRequestUrl.startsWith("/")) {
                officialHtml = "/activity/official/activity_official_detail.html";
                recommendHtml = "/detail/haitao_recommend.html";
            } else {
                officialHtml = "activity/official/activity_official_detail.html";
                recommendHtml = "detail/haitao_recommend.html";
            }

            if (mRequestUrl.startsWith(officialHtml)) {
                isFalse = true;
            } else if (mRequestUrl.startsWith(recommendHtml)) {
                isFalse = false;
            }
        }
        return isFalse;
    }

    private void setTitle(String title) {
        mToolbarLogic.setMiddleTitle(title);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        // The header closes 500 ms after refreshComplete is called.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView,
                                             View view1) {
                // A refresh is allowed at any scroll position, without checking whether the list
                // is at its top.
                return true;
            }
        });
    }

    /**
     * 请求签约作者
     */
    private void fetchData(int page) {
        // The API URL is derived from the launch URL and page number; a non-empty result takes
        // priority over the id.
        String replaceHTMLAPI = StringUtils.getAPIUrl(mRequestUrl, page);
        if (!TextUtils.isEmpty(replaceHTMLAPI)) {
            fetchDataByUrl(replaceHTMLAPI);
        } else {
            if (mAuthorRecId > -1L) {
                fetchDataById(mAuthorRecId);
            } else {
                // No URL and no usable id means no request is sent: the list is marked as
                // finished, the refresh state is cleared and a disabled footer is shown straight
                // away.
                setNotMore();
                stopRefresh();
                mAdapter.appendFooter();
                mAdapter.disableFooterView();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据id值获取详情
     */
    private void fetchDataById(long authorRecId) {
        // The id request always uses the fixed official-detail path with apiv 4, while the URL
        // request uses apiv 3.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("actId", authorRecId);
        map.put("apiv", 4);
        if (!TextUtils.isEmpty(mTabName)) {
            map.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            map.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            map.put("pushId", mPushId);
        }
        // Work runs on the IO scheduler and results are observed on the main thread, so
        // FetchHander can update views directly; addSubscription registers the request with the
        // base activity.
        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchActivityOfficialDetail(
                        "activity/official/activity_official_detail.html",
                        RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchHander(mContext)));
    }


    /**
     * 根据url获取详情
     *
     * @param newURL
     */
    private void fetchDataByUrl(String newURL) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("apiv", 3);
        if (!TextUtils.isEmpty(mTabName)) {
            map.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            map.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            map.put("pushId", mPushId);
        }
        // The URL's query parameters are merged after the fixed ones, so a query key equal to one
        // already in the map, such as tabName, replaces that value; the path without its query is
        // sent separately.
        Map<String, Object> params = UrlHelper.getParamsInUrl(newURL);
        map.putAll(params);
        addSubscription(RetrofitHelper.getHttpsApi()
                .requestActiveDetailByUrl(
                        UrlHelper.getUrlWithoutParams(newURL),
                        RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchHander(mContext)));
    }


    /**
     * 加载更多数据
     */
    private void loadingMore(int page) {
        // Paging reuses the share-list URL returned with the header object; an empty result ends
        // the list exactly as fetchData does.
        String url = StringUtils.getAPIUrl(mReqShareListUrl, page);
        if (TextUtils.isEmpty(url)) {
            setNotMore();
            stopRefresh();
            mAdapter.appendFooter();
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
            return;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (!TextUtils.isEmpty(mTabName)) {
            map.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            map.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            map.put("pushId", mPushId);
        }
        // Load-more sends only the tab, module and push fields plus the URL's own query
        // parameters, with no apiv value.
        Map<String, Object> params = UrlHelper.getParamsInUrl(url);
        map.putAll(params);
        addSubscription(RetrofitHelper.getHttpsApi()
                .requestLoadMoreActiveDetailByUrl(
                        UrlHelper.getUrlWithoutParams(url),
                        RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<USAListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<USAListPOJO>> result) {
                        super.success(result);
                        List<USAListPOJO> list = result.getModel();
                        boolean isEmpty = GLListUtil.isEmpty(list);
                        // An empty page marks the end: no more loads are requested and a disabled
                        // footer is appended.
                        if (isEmpty) {
                            setNotMore();
                            mAdapter.appendFooter();
                            mAdapter.disableFooterView();
                        }
                        // Captured before the append, so the inserted range starts at the old
                        // count; for example 12 existing items and 10 new ones notify positions 12
                        // to 21.
                        int position = mAdapter.getItemCount();
                        if (isEmpty) {
                            //列表为空时，需要减去加载更多那一项
                            position = position - 1;
                        }
                        if (!isEmpty) {
                            // Only a non-empty page gets a ranged insert; the empty case redraws
                            // everything because the footer changed.
                            mAdapter.append(list, true, false);
                            mAdapter.notifyItemRangeInserted(position, list.size());
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<USAListPOJO>> result) {
                        // Each failure path here clears the refresh state and redraws the list
                        // before the base handler runs.
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.requestTimeout();
                    }
                }));
    }


    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // Ignored while a refresh is already running; the footer is removed and mLoadType 1 is set
        // so doRequestData refetches page 1.
        if (!mScrollListener.isRefresh()) {
            mAdapter.removeFooter();
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    private class RecyclerViewScrollListener
            extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup container) {
            super(container);
        }

        @Override
        public void doRequestData() {
            // 1: refresh, 2: load more
            if (mLoadType == 1) {
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                mPage++;
                loadingMore(mPage);
            }
        }
    }

    private class FetchHander extends MySubscriber<AuthorRecPOJO> {
        public FetchHander(Context mContext) {
            super(mContext);
        }

        @Override
        public void success(GsonResult<AuthorRecPOJO> result) {
            super.success(result);
            // A null model skips the adapter update, but on a first load the analytics event is
            // still sent with a null title and the status still becomes 1001.
            mAuthorRecPOJO = result.getModel();
            String mainTitle = null;
            if (mAuthorRecPOJO != null) {
                mAuthorRecId = mAuthorRecPOJO.getId();
                // Each fetched object gets its own copy of the view-page model, tagged with this
                // page's name.
                mAuthorRecPOJO.setViewPageDataModel(
                        mViewPageDataModel.copy(mPageName));
                mReqShareListUrl = mAuthorRecPOJO.getReqShareListUrl();
                mainTitle = mAuthorRecPOJO.getMainTitle();
                if (mAuthorRecPOJO.getProportion() <= 0) {
                    mAuthorRecPOJO.setProportion(mProportion);
                }
                setTitle(mainTitle);
                // Clearing first makes a refresh replace the list instead of appending to it.
                mAdapter.clear();
                mAdapter.setAuthorRecPOJO(mAuthorRecPOJO);
                // No shares means nothing to page through, so the footer is shown disabled;
                // otherwise the load-more view removed by onRefresh is installed again.
                if (GLListUtil.isEmpty(mAuthorRecPOJO.getShares())) {
                    setNotMore();
                    mAdapter.appendFooter();
                    mAdapter.disableFooterView();
                } else {
                    mAdapter.setCustomLoadMoreView(mFooterView);
                }
                mAdapter.notifyDataSetChanged();
            }

            if (isFirstLoading) {
                setSenDataProperties(mAuthorRecId, mainTitle);
                isFirstLoading = false;
                // 首次加载时，才显示此布局
                llReloadView.setViewByStatus(1001);
            }
            stopRefresh();
        }

        @Override
        public void failure(GsonResult<AuthorRecPOJO> result) {
            // Status 1002 is shown only while isFirstLoading is still true, so content already on
            // screen stays visible after a later failure.
            if (isFirstLoading) {
                llReloadView.setViewByStatus(1002);
            }
            stopRefresh();
            // The list is redrawn only when mPage is not 1.
            if (mPage != 1 && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            super.failure(result);
        }

        @Override
        public void requestTimeout() {
            if (isFirstLoading) {
                llReloadView.setViewByStatus(1002);
            }
            stopRefresh();
            if (mPage != 1 && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            super.requestTimeout();
        }

        @Override
        public void tokenExpired() {
            if (isFirstLoading) {
                llReloadView.setViewByStatus(1002);
            }
            stopRefresh();
            if (mPage != 1 && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            super.tokenExpired();
        }

        @Override
        public void connectFailed() {
            if (isFirstLoading) {
                llReloadView.setViewByStatus(1002);
            }
            stopRefresh();
            if (mPage != 1 && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            super.connectFailed();
        }
    }

    /**
     * The null checks let it run before the views or the listener exist; resetting the refresh
     * flag is what lets onRefresh start another refresh.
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
     * Tells the scroll listener there are no further pages, so it stops requesting them.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * Resetting the listener's accumulated scroll keeps its back-to-top visibility in step with
     * the jump to the first item.
     */
    private void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    private void setBackTopVisibility(int visibility) {
        if (llFloatView != null) {
            llFloatView.setBackTopVisibility(visibility);
        }
    }

    @Override
    protected void setListener() {
        llFloatView.setFloatViewClickListener(
                new GLFloatView.IFloatViewClickListener() {
                    @Override
                    public void onFloatViewClick(int which) {
                        // 1: back to top
                        if (which == 1) {
                            backTop();
                        }
                    }
                });
        llReloadView.setIViewOnClickListener(
                new GLReloadView.IViewOnClickListener() {
                    @Override
                    public void onClickView() {
                        llReloadView.setViewByStatus(1000);
                        GLProgressDialogUtil.showProgress(mContext);
                        isFirstLoading = true;
                        mPage = 1;
                        fetchData(mPage);
                    }
                });
    }

    @Override
    public void onFooterClick(View view) {
        // Only the tvWatchMore footer view acts, passing the loaded object, which may still be
        // null, to the click-action helper.
        switch (view.getId()) {
            case R.id.tvWatchMore:
                //跳转原文
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, mAuthorRecPOJO);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The static fields are cleared first, and the share API instance is released after the
        // base teardown.
        fromActId = null;
        dateType = null;
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
