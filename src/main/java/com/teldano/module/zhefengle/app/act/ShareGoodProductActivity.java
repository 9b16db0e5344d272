/*
 * Shows a shop's shared-product posts in a two-column staggered list, with pull-down refresh and
 * load-more on scroll, fetched 20 at a time from a shop search endpoint. initView builds the
 * toolbar, list and refresh header, then refreshPage loads page 1 behind a progress dialog.
 * fetchData is the only request path: on page 1 it replaces the list, on later pages it appends,
 * and only onLoadingSuccess advances mPage. The flag isLoadMore, the scroll listener's refresh
 * flag and mFetchSubscription are shared so that requests don't overlap and a refresh can cancel a
 * pending page. Item taps open a user page or a detail screen or toggle a like, and the detail
 * screen's result under request code 2001 copies like changes back into the list.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationJun;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLJunTuanListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewHomeScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLJunTuanListDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LoveShowPOJO;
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
import com.teldano.module.zhefengle.app.util.SystemUtil;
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

/**
 * 店铺的晒好物列表页
 */
public class ShareGoodProductActivity extends GLParentActivity implements IGLOnListItemClickListener {
    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private GLJunTuanListAdapter mAdapter = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;

    /**
     * Shop whose posts are listed, read from the "shopId" extra; it is 0 when the extra is absent.
     */
    private long mShopId;
    /**
     * Next page number to request; it is reset to 1 by refreshes and advanced only when a request
     * succeeds.
     */
    private int mPage;
    /**
     * Is 0 for page 1; after page 1 loads it holds the id of that page's first row and is sent
     * with every later page.
     */
    private long mHistoryRecordId;
    private GLReloadView llReloadView = null;

    /**
     * Stays true until the first success, so the reload view's status is changed only around the
     * first load.
     */
    private boolean isFirstLoading = true;
    private boolean isLoadMore = false;
    /**
     * Latest page request, kept so a pull-down refresh can unsubscribe it.
     */
    private Subscription mFetchSubscription;
    private String mPageName = "晒好物";
    /**
     * Adapter position of the item opened in the detail screen, read back in onActivityResult; it
     * is -1 until an image is tapped.
     */
    private int mJumpPosition = -1;


    @Override
    protected void initData() {
        // getLongExtra returns the default 0 when the intent has no "shopId".
        mShopId = getIntent().getLongExtra("shopId", 0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share_good_product);
        llReloadView = (GLReloadView) findViewById(R.id.llReloadView);
        urvList = (UltimateRecyclerView) findViewById(R.id.urvList);
        pflRefresh = (PtrFrameLayout) findViewById(R.id.pflRefresh);

        // The reload view is set to 1000 here, to 1001 on the first success and to 1002 on a
        // first-load failure.
        llReloadView.setViewByStatus(1000);

        initHeader();
        initList();
        initRefresh();

        // Runs after initList and initRefresh because stopRefresh and fetchData use
        // mScrollListener, pflRefresh and mAdapter.
        refreshPage();

    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("晒好物");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        // Only the left icon is handled; it pops this activity through the view
                        // manager, and other toolbar ids do nothing.
                        GLViewManager.getIns().pop(ShareGoodProductActivity.this);
                        break;
                }
            }
        });
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The empty view may be null, in which case its image and text are left as they are.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            ImageView ivEmptyImg = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyText = (TextView) findView(emptyView, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.icon_empty_box);
            tvEmptyText.setText(GLResourcesUtil.getString(R.string.juntuan_is_empty));
        }

        mAdapter = new GLJunTuanListAdapter(mContext, 1001, mPageName, this, null);
        mAdapter.setSelf(false);
        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
        // between columns to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(staggeredGridLayoutManager);
        urvList.setAdapter(mAdapter);
        // The empty view stays hidden until the first page comes back empty.
        urvList.hideEmptyView();

        // The same 9dp value, converted to pixels, is passed as both spacing arguments.
        int padding = SystemUtil.dp2px(9);
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecorationJun(padding, padding));

        // The listener gets the refresh layout, sets mLoadType and calls doRequestData for refresh
        // or load-more.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // while the adapter places it as the load-more footer.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);

    }



    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        final PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(pullRefreshHeader);
        pflRefresh.addPtrUIHandler(pullRefreshHeader);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh already under way is not restarted; type 1 sends doRequestData down
                // its refresh branch.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed at any time. It cancels a page request still in
                // flight, and the listener's refresh flag prevents overlapping refreshes.
                return true;
            }
        });
    }

    /**
     * 刷新全部（核心刷新页面）
     */
    private void refreshPage() {//通过该方法来请求数据
        // Clears the refresh flag and dismisses any open progress dialog before a new one is
        // shown.
        stopRefresh();// 停止刷新

        // Page 1 with history id 0 makes success() clear and rebuild the list.
        mPage = 1;
        mHistoryRecordId = 0;

        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    /**
     * 返回顶部
     */
    public void backTop() {
        // The listener's accumulated scroll distance is reset as well, so it matches the list that
        // is now back at the top.
        if(urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if(mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * 列表是否已滚离顶部
     */
    public boolean isBackTop() {
        // True when the list is scrolled so that item 0 is not the first visible one; false when
        // the list is not yet created.
        if(urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
            return true;
        }
        return false;
    }

    /**
     * 设置没有更多数据状态
     */
    private void setNotMores() {
        // Unlike setNotMore, this leaves the footer and appends no end row; it is used when page 1
        // comes back empty.
        if(mScrollListener != null) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置没有更多数据状态
     */
    private void setNotMore() {
        // Stops paging, removes the load-more footer and appends a no-more row to the list.
        if(mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }

        if(mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void fetchData() {
        // This marks a request as in flight. onLoadingSuccess and onLoadingFailure clear it.
        isLoadMore = true;

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", mPage);
        params.put("historyRecordId", mHistoryRecordId);
        params.put("shopId", mShopId);
        // Page size is 20; the 4-row threshold in success() is not tied to it.
        params.put("limit", 20);
        params.put("userId", LoginHelper.getUserId(mContext));

        // The subscription is stored in mFetchSubscription so a refresh can cancel it, and passed
        // to addSubscription.
        addSubscription(mFetchSubscription = RetrofitHelper.getHttpsApi().showList("/meiquan/get_show_product_for_search_shop.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<LoveShowPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<LoveShowPOJO> result) {
                        LoveShowPOJO model = result.getModel();
                        List<ShowProductPOJO> rsList = model.getRsList();
                        boolean isEmpty = GLListUtil.isEmpty(rsList);
                        // For page 1 the list is scrolled back to the top if needed and cleared
                        // before the new rows are added.
                        if (mPage == 1) { // 第一页
                            if (isBackTop()) {
                                backTop();
                            }

                            mAdapter.clear(); // 清空数据

                            if (isEmpty) {
                                setNotMores();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.setShareProduct(model);
                                // Only a first page of more than 4 rows keeps the load-more
                                // footer; with 3 rows, for example, setNotMore ends paging at
                                // once.
                                if(rsList.size()>4){//大于4的时候可以上拉加载
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }else {
                                    setNotMore();//停止上啦加载
                                }
                                mAdapter.notifyDataSetChanged();
                                // The first row's id is sent as historyRecordId with every later
                                // page until the next refresh.
                                mHistoryRecordId = rsList.get(0).getId();//获取id
                            }
                        } else { // 第> 1页
                            // An empty later page is taken as the end of the list.
                            if (isEmpty) {// 没有数据
                                setNotMore();
                            } else {
                                // The count is read before appending, so notifyItemRangeInserted
                                // reports the position where the new rows begin.
                                int size = mAdapter.getItemCount();
                                mAdapter.setJuntuanProduct(model.getRsList());
                                mAdapter.notifyItemRangeInserted(size, mAdapter.getItemCount() - size);
                            }
                        }
                        // Runs after the list is updated, so mPage moves from 1 to 2 only once
                        // page 1 has been applied.
                        onLoadingSuccess();
                    }

                    @Override
                    public void failure(GsonResult<LoveShowPOJO> result) {
                        // Each failure path clears the request flags and stops the refresh UI
                        // before the subscriber's own handling runs.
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

    private void onLoadingSuccess() {
        stopRefresh(); // 停止刷新

        // Incremented only here, so a page that fails is requested again with the same number.
        mPage++;
        isLoadMore = false;
        // The first success switches the reload view to 1001, and later loads leave it alone.
        if (isFirstLoading) {
            isFirstLoading = false;
            llReloadView.setViewByStatus(1001);
        }
    }

    private void stopRefresh() {
        if(mScrollListener != null) {
            mScrollListener.setRefresh(false); // 停止刷新
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if(pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    private void onLoadingFailure() {// 加载失败
        isLoadMore = false;
        // isFirstLoading is not cleared here, so a later successful load still switches the reload
        // view to 1001.
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }
        stopRefresh(); // 停止刷新

        // Later pages are redrawn so the footer leaves its loading state; page 1 is left
        // unchanged.
        if(mPage != 1 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickItem(int position, View v) {
        // The tapped row's post supplies the user id and post id for every action below.
        ShowProductPOJO data = mAdapter.getItem(position).mShowProductPOJO;
        GLViewPageDataModel utmModel = new GLViewPageDataModel(mPageName);
        switch (v.getId()) {
            case R.id.tvUserName:
            case R.id.ivAuthorAdvert:
            case R.id.llAuthorAdvert: // 点击头像 // 跳转至用户主页
                GLToActivityUtils.toUserHomePageAct(mContext, data.getUserId(), utmModel);
                break;
            case R.id.ivImage:
            case R.id.rlImage: // 点击图片 // 跳转至聚团详情
                // Stored so the result for request code 2001 can update this row.
                mJumpPosition = position;
                GLToActivityUtils.toJunTuanDetailAct(mContext, data.getUserId(), data.getId(),data.isFollowed(),
                        utmModel, 2001);
                break;
            case R.id.tvPraiseCount:
            case R.id.ivPraise:
            case R.id.llPraise: // 点赞
                toggleZan(data, position);
                break;
        }
    }

    private void toggleZan(final ShowProductPOJO data, final int position) {
        if (checkLogin()) {
            // The like state is read before the request; it selects the cancel or like URL and the
            // direction of the count change.
            final boolean isZan = data.isZaned();
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("op", 1);
            params.put("userId", LoginHelper.getUserId(mContext));
            params.put("spUserId", data.getUserId());
            params.put("spRecordId", data.getId());

            String url;
            if (isZan) { // 取消点赞
                url = "meiquan/show_product_cancle_zan.html";
            } else { // 点赞
                url = "meiquan/show_product_zan.html";
            }
            addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(url, RetrofitHelper.getRequestParams(mContext, params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                @Override
                public void success(GsonResult<Map<String, Object>> result) {
                    // Local data changes only after the server accepts, e.g. a liked post with 5
                    // likes becomes not liked with 4.
                    data.setZaned(!isZan); // 更新数据
                    long zanNum = data.getZanNum();
                    // The pre-increment or pre-decrement changes zanNum before its value is
                    // assigned back.
                    zanNum = isZan ? --zanNum : ++zanNum;
                    data.setZanNum(zanNum);

                    mAdapter.notifyItemChanged(position);

                    GLEventAnalysisUtil.makeBuriedPoint(mContext,"Show","Interaction","赞");
                }
            }));
        }
    }

    /**
     * Only then is the like request sent; with no login toggleZan does nothing.
     */
    private boolean checkLogin() {
        return GLToActivityUtils.isLogin(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001: // 聚团详情
                // No result intent means nothing changed; a null item at mJumpPosition also ends
                // the update.
                if (data != null && mAdapter != null) {
                    GLJunTuanListDataItem gljuntuan = mAdapter.getItem(mJumpPosition);// 获取跳转前点击的条目
                    if(gljuntuan == null)break;
                    // When the detail screen reports a change, the like is flipped and the count
                    // moves by one, e.g. liked with 10 becomes not liked with 9.
                    boolean isChanged = data.getBooleanExtra("isChanged", false);// 详情页是否修改了点赞状态
                    if (isChanged) {
                        boolean isZan = gljuntuan.mShowProductPOJO.isZaned(); // 是否点赞
                        long zanNum = gljuntuan.mShowProductPOJO.getZanNum();// 点赞数
                        gljuntuan.mShowProductPOJO.setZaned(!isZan);// 更新修改
                        gljuntuan.mShowProductPOJO.setZanNum(isZan ? --zanNum : ++zanNum);
                        mAdapter.notifyItemChanged(mJumpPosition);
                    }
                }
                break;
        }
    }

    private class RecyclerViewScrollListener extends GLBaseRecyclerViewHomeScrollListener {
        public RecyclerViewScrollListener(ViewGroup barView) {
            super(barView);
        }

        @Override
        public void doRequestData() {
            // Type 1 comes from pull-down refresh in onRefreshBegin; type 2 is load-more from
            // scrolling.
            if (mLoadType == 1) { // 下拉刷新
                // A page request still in flight is cancelled, so its answer can't land on the
                // refreshed list.
                if (isLoadMore && mFetchSubscription != null) {
                    mFetchSubscription.unsubscribe();
                }
                // Reset here because this path calls fetchData directly instead of going through
                // refreshPage.
                mPage = 1;
                mHistoryRecordId = 0;
                fetchData();
            } else if(mLoadType == 2) { // 上拉加载更多
                // isLoadMore is set when a request starts and cleared when it succeeds or fails,
                // so repeated scroll events cannot start overlapping page requests.
                if(!isLoadMore) {
                    fetchData();
                }
            }
        }
    }
}
