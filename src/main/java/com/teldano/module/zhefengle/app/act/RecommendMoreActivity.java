/*
 * Shows a two-column staggered list of goods loaded page by page from the sales-status endpoint,
 * with pull-to-refresh and load-more. initView builds the list and starts the first refresh at
 * once. Every request goes through RecyclerViewScrollListener.doRequestData: load type 1 resets
 * mPage to 1, and load type 2 increments it. It then calls fetchData. Each fetchData callback
 * calls stopRefresh, which clears the listener's refresh flag so the next request can start, and a
 * success hands the model to setData, which replaces the list for page 1 and appends to it
 * otherwise. isFirstLoading lets only the first response, success or failure, change the reload
 * view's status.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.RecommendMoreAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendMoreActivity extends GLParentActivity {

    /**
     * Read from the intent in initData and used only to build the adapter's model in initView.
     */
    private GLViewPageDataModel mViewPageDataModel;
    /**
     * Sent as the maskKey parameter with every page request; null when the intent has no such
     * extra.
     */
    private String mMaskKey;
    private UltimateRecyclerView urvList;

    private RecommendMoreAdapter mAdapter;
    private PtrFrameLayout pflRefresh = null;
    private RecyclerViewScrollListener mScrollListener;
    private View mFooterView;
    /**
     * One-based page number: reset to 1 on refresh, incremented before each load-more request, and
     * compared with 1 to choose between replacing and appending.
     */
    private int mPage = 1;
    private GLReloadView llReloadView = null;// 请求数据失败时
    private String mPageName = "热销商品列表";
    /**
     * Stays true until the first response of any kind arrives; later responses leave the reload
     * view's status as it is.
     */
    private boolean isFirstLoading = true;

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        }
        mMaskKey = intent.getStringExtra("maskKey");
        mViewPageDataModel = (GLViewPageDataModel) intent.getSerializableExtra("param-value-viewpage");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recommend_more);
        initHeader();
        llReloadView = findView(R.id.llReloadView);
        llReloadView.setViewByStatus(1000);
        pflRefresh = findView(R.id.pflRefresh);
        urvList = findView(R.id.urvList);
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // The adapter gets what copy returns for this page name, not the model taken from the
        // intent.
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        mAdapter = new RecommendMoreAdapter(mContext, viewPageDataModel);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two spans to
        // close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//瀑布流
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(layoutManager);//布局
        urvList.setAdapter(mAdapter);//适配器
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        // Load-more is on from the start; setNotMore switches the listener to its no-more state
        // once a page comes back empty.
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);//为UltimateRecycleView实例添加滚动监听器
        // Eight dp converted to pixels and used as both spacing values of the decoration.
        int offsetValue = SystemUtil.dp2px(8.0F);
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecorationHome(offsetValue, offsetValue));
        View customEmptyView = urvList.getEmptyView();
        if (customEmptyView != null) {
            TextView emptyTextTv = findView(customEmptyView, R.id.tvEmptyText);
            emptyTextTv.setText(GLResourcesUtil.getString(R.string.nothing_find_goods));
        }
        // The empty view stays hidden until setData finds the first page empty.
        urvList.hideEmptyView();//隐藏emptyview
        // Inflated against urvList without attaching, so the adapter can place it; setData
        // reinstalls this same view after a non-empty first page.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        initRefresh();
        // This dialog is dismissed by stopRefresh in whichever callback answers the first request.
        GLProgressDialogUtil.showProgress(mContext);
        onRefresh();
    }

    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // checkCanDoRefresh always allows a pull, so this flag is what stops a second
                // request from starting while one is in flight.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

        });
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("热销榜");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {

            @Override
            public void onViewClick(int toolType) {
                if (toolType == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(RecommendMoreActivity.this);
                }
            }
        });
    }

    private void fetchData() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", mPage);
        map.put("maskKey", mMaskKey);
        // page and maskKey go through getRequestParams; the LinkedHashMap keeps page ahead of
        // maskKey.
        Observable<GsonResult<List<USAListPOJO>>> ob = RetrofitHelper.getHttpsApi().getHotMore("salesstatus/share_sales_status_list.html", RetrofitHelper.getRequestParams(mContext, map));
        addSubscription(ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<List<USAListPOJO>>(mContext) {

            @Override
            public void success(GsonResult<List<USAListPOJO>> rslt) {
                super.success(rslt);
                // stopRefresh runs before setData, so the refresh flag and dialog are cleared even
                // when setData returns early on a null model.
                stopRefresh();
                setData(rslt.getModel());
                if (isFirstLoading) {
                    isFirstLoading = false;
                    llReloadView.setViewByStatus(1001);
                }
            }

            @Override
            public void tokenExpired() {
                if (isFirstLoading) {
                    llReloadView.setViewByStatus(1002);
                    isFirstLoading = false;
                }
                stopRefresh();
                // Pages after the first get a full redraw here; a failed first page leaves the
                // list as it was.
                if (mPage != 1 && null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                super.tokenExpired();
            }

            @Override
            public void failure(GsonResult<List<USAListPOJO>> rslt) {
                if (isFirstLoading) {
                    llReloadView.setViewByStatus(1002);
                    isFirstLoading = false;
                }
                stopRefresh();
                if (mPage != 1 && null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                super.failure(rslt);
            }

            @Override
            public void requestTimeout() {
                if (isFirstLoading) {
                    llReloadView.setViewByStatus(1002);
                    isFirstLoading = false;
                }
                stopRefresh();
                if (mPage != 1 && null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                super.requestTimeout();
            }

            @Override
            public void connectFailed() {
                if (isFirstLoading) {
                    llReloadView.setViewByStatus(1002);
                    isFirstLoading = false;
                }
                stopRefresh();
                if (mPage != 1 && null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                super.connectFailed();
            }

        }));
    }

    /**
     * 处理返回数据
     */
    private void setData(List<USAListPOJO> retGoodsList) {
        // A null model leaves the list untouched, whereas an empty list is treated as the end of
        // the data.
        if (retGoodsList == null) {
            return;
        }
        boolean isEmpty = GLListUtil.isEmpty(retGoodsList);
        // Page 1 replaces the contents: a refresh returning 20 items clears the old rows and
        // appends those 20.
        if (mPage == 1) {
            if (isBackTop()) {
                backTop();
            }
            mAdapter.clear();
            mAdapter.append(retGoodsList);
            if (isEmpty) {
                // An empty first page stops load-more and shows the empty view with the
                // nothing-found text set in initView.
                setNotMore();
                urvList.showEmptyView();
                mAdapter.notifyDataSetChanged();
            } else {
                urvList.hideEmptyView();
                // The footer is set again because an earlier empty later page may have disabled
                // it.
                mAdapter.setCustomLoadMoreView(mFooterView);
                if (isBackTop()) {
                    backTop();
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            int startPos;
            // An empty later page stops load-more, adds the adapter's no-more entry, turns the
            // footer off and then redraws every item.
            if (isEmpty) {
                setNotMore();
                mAdapter.appendNoMore();
                mAdapter.disableFooterView();
                startPos = mAdapter.getItemCount();
            } else {
                // Read before append, so it is the index of the first new item.
                startPos = mAdapter.getItemCount();
                mAdapter.append(retGoodsList);
            }
            if (!isEmpty) {
                // The whole appended range is reported; for example, 20 items plus 20 more
                // notifies positions 20 through 39.
                mAdapter.notifyItemRangeInserted(startPos, retGoodsList.size());
            } else {//直接刷新所有item
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean isBackTop() {
        // True when the list is scrolled, that is, when the first visible position is not 0; false
        // when urvList is null.
        return urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
            // Only acts when the scroll listener exists, so a call before initView creates it does
            // nothing.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            // Clearing this flag lets onRefresh and the pull handler start the next request.
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            // Collapses the pull header, which closes over the 500 ms set in initRefresh.
            pflRefresh.refreshComplete();
        }
    }

    private void onRefresh() {
        // Same steps as the pull handler, used for the first load from initView.
        if (!mScrollListener.isRefresh()) {
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    /**
     * Supplies only doRequestData; the base class holds mLoadType, the refresh and no-more flags,
     * and the scrolled distance that backTop resets.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup pflRefresh) {
            super(pflRefresh);
        }

        @Override
        public void doRequestData() {
            // 1: refresh, 2: load more
            if (mLoadType == 1) {
                // A refresh scrolls to the top before asking for page 1, so the replaced list is
                // seen from its start.
                mPage = 1;
                backTop();
                fetchData();
            } else if (mLoadType == 2) {
                // Load-more shows the progress dialog itself, while a refresh uses the pull header
                // or the dialog shown in initView.
                mPage++;
                GLProgressDialogUtil.showProgress(RecommendMoreActivity.this.mContext);
                fetchData();
            }
        }
    }

    private void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            // Resets the listener's accumulated vertical scroll to match the jump to position 0.
            mScrollListener.resetTotalYScrolled();
        }
    }
}
