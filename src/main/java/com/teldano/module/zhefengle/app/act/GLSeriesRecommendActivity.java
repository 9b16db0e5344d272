/*
 * Shows one recommendation topic page, chosen by an id read from the intent, as a two-column
 * staggered list that grows page by page. initData reads the id, a fallback proportion and a
 * view-page tracking model from the extras, then initView builds the list, adapter, scroll
 * listener and pull-to-refresh and calls fetchData for the topic detail. Pull-to-refresh and
 * load-more both go through RecyclerViewScrollListener.doRequestData: load type 1 resets mPage to
 * 1 and calls fetchData, and load type 2 increments mPage and calls loadingMore. mPage,
 * isFirstLoading and mAuthorRecPOJO are shared by these paths. Sharing and the footer's watch-more
 * action both use mAuthorRecPOJO, so sharing does nothing until a detail request has returned a
 * model.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLSeriesRecommendAdapter;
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
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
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

public class GLSeriesRecommendActivity extends GLParentActivity implements GLSeriesRecommendAdapter.IFooterClickListener{

    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private GLFloatView llFloatView = null;
    private GLReloadView llReloadView = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private GLSeriesRecommendAdapter mAdapter = null;
    private String mTitle = null;
    /**
     * Read from the "param-value" extra and sent as authorRecId in both requests and as authorId
     * when sharing; stays 0 when the intent has no extras.
     */
    private long mAuthorRecId = 0;

    /**
     * Fallback used only when the server returns a proportion of zero or less.
     */
    private double mProportion = 0D;
    private GLShareUtil mShareUtil;
    private String mPageName = "专题页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    private String mPushId = null;

    /**
     * Page for load-more requests: set to 1 by a refresh, incremented before loadingMore, and
     * stepped back when that request fails.
     */
    private int mPage = 1;
    // 是否是首次加载数据
    private boolean isFirstLoading = false;

    /**
     * 专题详情
     */
    private AuthorRecPOJO mAuthorRecPOJO = null;
    /**
     * Inflated once in initView and handed back to the adapter as the load-more view whenever
     * paging should resume.
     */
    private View mFooterView = null;

    @Override
    protected void initData() {
        // Without extras every field keeps its default, so mViewPageDataModel stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAuthorRecId = extras.getLong("param-value", 0L);
            mProportion = extras.getDouble("param-value1", 0D);
            // The tracking fields read below stay null when this model is absent, and null or
            // empty ones are left out of every request.
            mViewPageDataModel = (GLViewPageDataModel) extras.get("param-value-viewpage");

        }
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
        // The same status is set again when the reload view is tapped, before each retry.
        llReloadView.setViewByStatus(1000);
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        llFloatView = (GLFloatView) findView(R.id.llFloatView);
        llFloatView.setStrPageRefer(mPageName);
        initHeaderBar();

        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The adapter receives a copy made with this page's name and the author-recommend page
        // refer.
        GLViewPageDataModel currentDataModel = mViewPageDataModel.copy(mPageName);
        currentDataModel.setPageRefer(GLPageReferEnum.REFER_AUTHOR_RECOMMEND.value);
        mAdapter = new GLSeriesRecommendAdapter(mContext, 1, currentDataModel, this);
        mAdapter.setReferId(mAuthorRecId);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two columns to
        // fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(layoutManager);
        urvList.setAdapter(mAdapter);
        // The listener is given the pull-to-refresh layout and drives both refresh and load-more
        // through doRequestData.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        // The float view's back-to-top button follows the listener's show and hide callbacks.
        mScrollListener.setScrollShowTopBtnListener(new GLBaseRecyclerViewScrollListener.OnScrollShowTopBtnListener() {
            @Override
            public void onShow() {
                setBackTopVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                setBackTopVisibility(View.GONE);
            }
        });
        int padding = SystemUtil.dp2px(10);
        // The same 10 dp value is passed for both spacing arguments.
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecoration(padding, padding));
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        initRefresh();
        // The dialog shown here is dismissed by stopRefresh, which each callback of fetchData
        // calls.
        GLProgressDialogUtil.showProgress(mContext);
        // 开始请求数据
        isFirstLoading = true;
        mPage = 1;
        fetchData();
    }

    /**
     * Sends the page-view event with the topic id and title. It is called only on the first
     * successful detail load, so the title is null if that response carried no model.
     */
    private void setSenDataProperties(long topicId, String topicName) {
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("from_author_id", topicId);
        property.put("from_author_name", topicName);
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel, property);
    }

    /**
     * 初始化标题
     */
    private void initHeaderBar() {
        // The left icon pops this activity through the view manager, and the right icon opens the
        // share board.
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setRightIcon(R.drawable.icon_zhuan_fa);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLSeriesRecommendActivity.this);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        showShareBorad();
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Does nothing until a detail response has set mAuthorRecPOJO.
     */
    private void showShareBorad() {
        if (mAuthorRecPOJO == null) {
            return;
        }
        String imageUrl = "";
        long shareId = 0;
        List<USAListPOJO> shares = mAuthorRecPOJO.getShares();
        // The first share's image and share id are used only when the list holds at least two
        // entries; otherwise an empty image url and share id 0 are sent.
        if (!GLListUtil.isEmpty(shares) && shares.size() > 1) {
            USAListPOJO usaListPOJO = shares.get(0);
            imageUrl = usaListPOJO.getItemImgUrl();
            shareId = usaListPOJO.getShareId();
        }
        Map<String, Object> params = new LinkedHashMap<>();
        // The optional tab, module and push fields are added under the same emptiness rule as in
        // the data requests.
        params.put("op", 8);
        params.put("authorId", mAuthorRecId);
        params.put("shareId", shareId);
        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        // Created on the first share and kept, so onActivityResult can forward results to it.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
        }
        mShareUtil.setImage(imageUrl);
        mShareUtil.doShare(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only once sharing has been opened at least once.
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setTitle(String title) {
        mToolbarLogic.setMiddleTitle(title);
    }

    @Override
    protected void setListener() {
        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int viewId) {
                // A view id of 1 is treated as the back-to-top button; other ids are ignored.
                if (viewId == 1) {
                    backTop();
                }
            }
        });
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // A retry resets the status, shows the dialog and sets isFirstLoading again, then
                // calls fetchData directly without changing mPage or the listener's refresh flag.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchData();
            }
        });
    }

    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        // The header closes over 500 ms, and it is also registered as a UI handler so it can
        // follow the pull state.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            // 是否可以刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A pull is accepted at any scroll position.
                return true;
            }
        });

    }

    /**
     * Requests the topic detail with op "author". The response is delivered on the main thread,
     * and a successful one replaces the list content.
     */
    private void fetchData() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", "author");
        params.put("authorRecId", mAuthorRecId);
        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        addSubscription(RetrofitHelper.getHttpsApi()
                .detailHaitaoRecommend("detail/haitao_recommend.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AuthorRecPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<AuthorRecPOJO> result) {
                        super.success(result);

                        // When the model is null the list is left unchanged, but first-load
                        // handling and stopRefresh still run.
                        mAuthorRecPOJO = result.getModel();
                        if (mAuthorRecPOJO != null) {
                            mTitle = mAuthorRecPOJO.getMainTitle();
                            GLViewPageDataModel currentDataModel = mViewPageDataModel.copy(mPageName);
                            mAuthorRecPOJO.setViewPageDataModel(currentDataModel);
                            // Example: a server proportion of 0 with a 1.5 extra leaves the
                            // model's proportion at 1.5.
                            if (mAuthorRecPOJO.getProportion() <= 0) {
                                mAuthorRecPOJO.setProportion(mProportion);
                            }
                            setTitle(mTitle);
                            // The list is cleared before the new detail is set, so a refresh
                            // replaces items instead of adding to them.
                            mAdapter.clear();
                            mAdapter.setAuthorRecPOJO(mAuthorRecPOJO);
                            // With no shares, paging stops and the adapter shows its footer with
                            // the footer view disabled. Otherwise the load-more view is restored
                            // so paging can continue after an earlier empty page.
                            if (GLListUtil.isEmpty(mAuthorRecPOJO.getShares())) {
                                setNotMore();
                                mAdapter.appendFooter();
                                mAdapter.disableFooterView();
                            } else {
                                mAdapter.setCustomLoadMoreView(mFooterView);
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        // Only the first success sends the page-view event and sets status 1001,
                        // so later refreshes do not send the event again.
                        if (isFirstLoading) {
                            // 首次加载，发送埋点
                            setSenDataProperties(mAuthorRecId, mTitle);
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }
                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        // Each failure callback sets status 1002 only during a first load and
                        // leaves isFirstLoading true, so a later successful retry still sends the
                        // event. The base handler runs last, after the UI has been restored.
                        if (isFirstLoading) {
                            llReloadView
                                    .setViewByStatus(1002);
                        }
                        stopRefresh();
                        // 请求失败时，如果不是首次加载，需要回复Adapter初始化时的状态
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<AuthorRecPOJO> result) {
                        if (isFirstLoading) {
                            llReloadView
                                    .setViewByStatus(1002);
                        }
                        stopRefresh();
                        // 请求失败时，如果不是首次加载，需要回复Adapter初始化时的状态
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        if (isFirstLoading) {
                            llReloadView
                                    .setViewByStatus(1002);
                        }
                        stopRefresh();
                        // 请求失败时，如果不是首次加载，需要回复Adapter初始化时的状态
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        if (isFirstLoading) {
                            llReloadView
                                    .setViewByStatus(1002);
                        }
                        stopRefresh();
                        // 请求失败时，如果不是首次加载，需要回复Adapter初始化时的状态
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                }));

    }

    /**
     * Requests page mPage of shares with op "authorShares" and adds the returned items below those
     * already shown.
     */
    private void loadingMore() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", "authorShares");
        params.put("authorRecId", mAuthorRecId);
        params.put("page", mPage);
        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        addSubscription(RetrofitHelper.getHttpsApi()
                .haitaoRecommend("haitao_recommend.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<USAListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<USAListPOJO>> result) {
                        super.success(result);
                        // The count is read before appending so the insert notice starts after the
                        // existing items. Example: 20 items plus 6 returned gives a notice of (20,
                        // 6). For an empty page the count is read after the footer is appended,
                        // and the notice covers 1 item.
                        int lastPos = 0;
                        List<USAListPOJO> usaListPOJOS = result.getModel();
                        if (GLListUtil.isEmpty(usaListPOJOS)) {
                            setNotMore();
                            mAdapter.appendFooter();
                            mAdapter.disableFooterView();
                            lastPos = mAdapter.getItemCount();
                        } else {
                            lastPos = mAdapter.getItemCount();
                            mAdapter.append(usaListPOJOS, true, false, R.color.standard_white);
                        }
                        final int mLastPos = lastPos;
                        // The insert notice is posted 500 ms later instead of being sent right
                        // away; it reports the whole appended range from mLastPos.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyItemRangeInserted(mLastPos, GLListUtil.isEmpty(usaListPOJOS) ? 1 : usaListPOJOS.size());
                            }
                        }, 500);
                        // Runs at once, before the delayed insert notice.
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<USAListPOJO>> result) {
                        // On failure the increment made in doRequestData is rolled back, so the
                        // next load-more asks for the same page again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // The load-more view is restored and the whole list redrawn so the footer
                        // can trigger the same page again.
                        mAdapter.setCustomLoadMoreView(mFooterView);
                        mAdapter.notifyDataSetChanged();
                        stopRefresh();
                        super.failure(result);
                    }
                }));
    }

    /**
     * 下拉刷新控制
     */
    private void onRefresh() {
        // Ignored while the listener reports a request in progress; stopRefresh clears that flag
        // at the end of each request.
        if (!mScrollListener.isRefresh()) {
            // The footer is removed before refreshing; fetchData adds it back only when the topic
            // has no shares.
            mAdapter.removeFooter();
            // 1: 刷新
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    /**
     * 停止刷新状态
     */
    private void stopRefresh() {
        // Each step is null-checked so this can run whatever has been set up; it also ends the
        // pull-to-refresh animation.
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * Marks the listener as having no more pages; only a successful detail response with no shares
     * or an empty load-more page calls this.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    @Override
    public void onFooterClick(View view) {
        // Only the watch-more view is handled, and it opens the click action for the loaded topic
        // detail.
        switch (view.getId()) {
            case R.id.tvWatchMore:
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, mAuthorRecPOJO);
                break;
            default:
                break;
        }
    }

    /**
     * 自定义上拉加载下拉刷新控制
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        /**
         * The pull-to-refresh layout passed in here is handed to the base listener.
         */
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // 1: 刷新, 2: 加载更多
            if (mLoadType == 1) {
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2) {
                mPage++;
                loadingMore();
            }
        }
    }

    /**
     * 返回頂部
     */
    private void backTop() {
        if (urvList != null) {
            // Scrolls to the first item and resets the listener's running scroll total, so the
            // back-to-top button logic starts from zero.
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
    protected void onDestroy() {
        // The adapter is released before the base teardown, and the share API after it.
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
