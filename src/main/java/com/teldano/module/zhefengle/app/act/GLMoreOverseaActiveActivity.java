/*
 * Shows a paged, pull-to-refresh list of items fetched from a URL passed in the launching intent,
 * and opens a detail screen when an item is tapped. initData reads the intent extras and fills in
 * defaults. initView then builds the list, adapter and scroll listener and requests page 1. The
 * inner scroll listener turns pull-to-refresh (load type 1) and load-more (load type 2) into
 * fetchData calls through the shared mPage counter. The subscriber callbacks replace the adapter's
 * items on page 1 or append them on later pages, then end the loading state through stopRefresh.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLMoreOverseaActiveAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLMoreActiveDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLMoreOverseaActiveActivity extends GLParentActivity implements IGLOnListItemClickListener {
    private PtrFrameLayout pflRefresh = null;
    private GLMoreOverseaActiveAdapter mAdapter = null;

    private String mAPIUrl = null;
    private double mProportion = 0d;
    private String mTitle = null;
    private int mAuthorImageType = 0;
    private int mPageRefer;
    /**
     * Sent as the page name with the view-page event, and given to the copied view-page model when
     * an item is opened.
     */
    private String mPageName = "海外同步活动列表页";

    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;

    /**
     * Reset to 1 on refresh and incremented before each load-more request; the response callbacks
     * read it to decide between replacing and appending.
     */
    private int mPage = 1;
    private RecyclerViewScrollListener mScrollListener = null;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAPIUrl = bundle.getString("param-value");
            mProportion = bundle.getDouble("param-value1", 0d);
            mTitle = bundle.getString("param-value2", "");
            mAuthorImageType = bundle.getInt("param-value3", 0);
            // The view-page model is read with a cast, so when present it must be a
            // GLViewPageDataModel.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            // Without a model, mPageRefer keeps its default of 0, which is not -1, so fetchData
            // still sends pageRefer=0.
            mPageRefer = mViewPageDataModel.getPageRefer();
        }

        // A missing, zero or negative proportion falls back to 1.5.
        if (mProportion <= 0) {
            mProportion = 1.5d;
        }

        if (TextUtils.isEmpty(mTitle)) {
            mTitle = GLResourcesUtil.getString(R.string.overseas_sync);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_oversea_active_layout);
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        UltimateRecyclerView listRecyclerView = (UltimateRecyclerView) findView(R.id.urvList);
        listRecyclerView.setHasFixedSize(true);
        listRecyclerView.setSaveEnabled(true);
        listRecyclerView.setClipToPadding(false);

        initHeaderBar();

        // The adapter starts with no data and gets items only through setMoreData in the fetch
        // callback; passing this makes taps arrive at onClickItem.
        mAdapter = new GLMoreOverseaActiveAdapter(mContext, mProportion, null, this);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listRecyclerView.setAdapter(mAdapter);
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setPauseOnScrollLoading(false);
        listRecyclerView.addOnScrollListener(mScrollListener);
        // The footer is inflated once here and attached only when the first page returns more than
        // four items.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, listRecyclerView, false);
        initRefresh();

        // Every outcome of the first fetch ends in stopRefresh, which dismisses this dialog.
        GLProgressDialogUtil.showProgress(mContext);

        mPage = 1;
        // The first-page success branch checks isCanLoadMore before it attaches the load-more
        // footer.
        mScrollListener.setCanLoadMore(true);
        fetchData(mPage);

        setSenDataProperties();
    }

    /**
     * 发送神策页面浏览事件
     */
    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, this.mPageName, this.mViewPageDataModel);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(mTitle);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int id) {
                switch (id) {
                    // 左侧返回按钮
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLMoreOverseaActiveActivity.this);
                        break;
                }
            }
        });
    }

    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a running refresh is ignored; stopRefresh clears the flag when the
                // request ends.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always true, so a pull starts a refresh whatever the list's scroll position.
                return true;
            }
        });
    }

    /**
     * 停止下拉刷新
     */
    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
    }

    /**
     * 没有更多
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    private View mFooterView = null;

    private void fetchData(int page) {
        // When no URL can be built for this page, loading ends without a request and the list is
        // redrawn as it stands.
        String url = StringUtils.getAPIUrl(mAPIUrl, page);
        if (TextUtils.isEmpty(url)) {
            stopRefresh();
            mAdapter.notifyDataSetChanged();
            return;
        }

        int authorTypeIndex = url.indexOf("authorImageType");
        Map<String, Object> params = new LinkedHashMap<>();
        // With the default type 0 the parameter is added unless the URL already names
        // authorImageType.
        if (mAuthorImageType >= 0 && authorTypeIndex == -1) {
            params.put("authorImageType", mAuthorImageType);
        }

        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }

        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }

        if (mPageRefer != -1) {
            params.put("pageRefer", mPageRefer);
        }

        // Query parameters already in the URL are merged last and overwrite same-named extras; for
        // example, tabName=a in the URL replaces mTabName. The URL is then stripped of its query
        // so the parameters are sent only once.
        params.putAll(UrlHelper.getParamsInUrl(url));
        url = UrlHelper.getUrlWithoutParams(url);

        // The request runs on an IO thread and its callbacks run on the main thread; the
        // subscription is registered through addSubscription.
        Subscription subscription = RetrofitHelper.getHttpsApi().overseaActiveRecommend(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<AuthorRecActivityListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<AuthorRecActivityListPOJO>> result) {
                        super.success(result);
                        List<AuthorRecActivityListPOJO> data = result.getModel();
                        if (mPage == 1) {
                            // For example, five items attach the footer, while four or fewer mark
                            // the list as having no more pages.
                            if (mScrollListener.isCanLoadMore() && data != null && data.size() > 4) {
                                mAdapter.setCustomLoadMoreView(mFooterView);
                            } else {
                                setNotMore();
                            }
                            if (mAdapter != null) {
                                // A first page (initial load or refresh) replaces all existing
                                // items.
                                mAdapter.clear();
                                mAdapter.setMoreData(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            boolean isEmpty = GLListUtil.isEmpty(data);
                            // An empty later page ends paging and removes the footer.
                            if (isEmpty) {
                                setNotMore();
                                mAdapter.disableFooterView();
                            }

                            // 由于底部有一个固定的FooterView，所以要-1
                            int itemCount = mAdapter.getItemCount();
                            if (isEmpty) {
                                itemCount -= 1;
                            }
                            // itemCount is read before setMoreData, so with 10 items plus the
                            // footer it is 11 and the new range starts at position 10.
                            if (!isEmpty) {
                                mAdapter.setMoreData(data);
                                // The whole page is signalled as inserted just before the footer.
                                mAdapter.notifyItemRangeInserted(itemCount - 1, data.size());
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        stopRefresh();
                    }

                    // Token expiry, failure, timeout and connection failure all end loading first
                    // and redraw the list when a later page was requested, then fall through to
                    // the base handling.
                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<List<AuthorRecActivityListPOJO>> result) {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.failure(result);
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

    /**
     * Maps load types to requests: 1 restarts at page 1, 2 requests the next page, and any other
     * value sends nothing.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup refreshLayout) {
            super(refreshLayout);
        }

        @Override
        public void doRequestData() {
            if (mLoadType == 1) {
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                mPage++;
                fetchData(mPage);
            }
        }
    }

    @Override
    public void onClickItem(int pos, View v) {
        // Items are cast to GLMoreActiveDataItem; an item with an empty request URL is ignored,
        // and a non-positive item proportion falls back to the list's proportion.
        GLMoreActiveDataItem item = (GLMoreActiveDataItem) mAdapter.getItem(pos);
        AuthorRecActivityListPOJO activityListPOJO = item.mActivityListPOJO;
        String requestUrl = activityListPOJO.getRequestUrl();
        double proportion = activityListPOJO.getProportion();
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (proportion <= 0) {
            proportion = mProportion;
        }

        // mViewPageDataModel is only set when the launching intent supplied it; otherwise none is
        // passed on.
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel != null ? mViewPageDataModel.copy(mPageName) : null;
        GLToActivityUtils.toActiveDetailAct(mContext, activityListPOJO.getActId(), proportion, requestUrl, viewPageDataModel);
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // The adapter is released before the base class tears down the activity.
            mAdapter.release();
        }
        super.onDestroy();
    }
}
