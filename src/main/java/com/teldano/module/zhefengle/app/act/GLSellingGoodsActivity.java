/*
 * Shows a paged list of selling goods fetched from a URL passed in the launching intent, with
 * pull-to-refresh and load-more. initData reads the URL, title and analytics page model from the
 * extras, and initView builds the toolbar, refresh header, list and scroll listener on those
 * values before fetching page 1. Both refresh and load-more go through the inner listener's
 * doRequestData, which sets the shared mPage and calls fetchData. fetchData's subscriber reads
 * mPage to decide whether to replace or append rows, and each outcome ends in stopRefresh.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLSellingGoodsAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 热销宝贝
public class GLSellingGoodsActivity extends GLParentActivity {

    /**
     * The refresh frame is also handed to the scroll listener as its parent view.
     */
    private PtrFrameLayout pflRefresh = null;

    private GLSellingGoodsAdapter mAdapter = null;

    /**
     * Expected to hold an "&page=" query marker that getAPIUrl fills with the page number.
     */
    private String mAPIUrl = null;
    private String mTitle = null;

    /**
     * Page name sent with the view-page event and copied into the adapter's page model.
     */
    private String mPageName = "热销宝贝页";

    // * GLViewPageDataModel模型数据
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    /**
     * Both positions stay -1 when no page model came with the intent.
     */
    private int mTabPosition = -1;
    private int mModulePosition = -1;

    // * 分页功能
    private int mPage = 1;
    /**
     * Holds the refresh flag, the no-more flag and the load type that doRequestData switches on.
     */
    private RecyclerViewScrollListener mScrollListener = null;
    /**
     * Inflated once and given to the adapter only when the first page has more than four items.
     */
    private View mFooterView = null;

    @Override
    protected void initData() {
        // Without extras, the URL, title and page model all stay null.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mAPIUrl = bd.getString("param-value");
            // Defaults to "" so initHeaderBar falls back to the string resource title.
            mTitle = bd.getString("param-value2", "");

            // * 对接神策 start
            mViewPageDataModel = (GLViewPageDataModel) bd.get("param-value-viewpage");
            // * 对接神策 end
        }

        // * 对接神策 start
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mTabPosition = mViewPageDataModel.getTabPosition();
            mModulePosition = mViewPageDataModel.getModulePosition();
        }
        // * 对接神策 end
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_selling_goods);

        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        UltimateRecyclerView rvProduct = (UltimateRecyclerView) findView(R.id.urvList);
        rvProduct.setHasFixedSize(true);
        rvProduct.setSaveEnabled(true);
        rvProduct.setClipToPadding(false);

        initHeaderBar();
        initRefresh();

        // 设置adapter

        GLViewPageDataModel dataModel = mViewPageDataModel != null ? mViewPageDataModel.copy(mPageName) : null;

        // The adapter starts without a list; rows arrive through appendData in fetchData.
        mAdapter = new GLSellingGoodsAdapter(mContext, null, dataModel);
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rvProduct.setAdapter(mAdapter);

        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        //设置是否可加载更多
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        rvProduct.addOnScrollListener(mScrollListener);

        // Inflated against rvProduct for its layout params but not attached, since attachToRoot is
        // false.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, rvProduct, false);

        // The dialog is dismissed by stopRefresh, which every response callback calls.
        GLProgressDialogUtil.showProgress(mContext);
        mPage = 1;
        fetchData(mPage);

        setSenDataProperties();
    }

    private void setSenDataProperties() {
        // * 对接神策 start
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
        // * 对接神策 end
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);

        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else {
            setTitle(GLResourcesUtil.getString(R.string.selling_goods));
        }

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int id) {
                // 10001: 左侧返回按钮
                if (id == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(GLSellingGoodsActivity.this);
                }
            }
        });
    }

    private void initRefresh() {
        pflRefresh.setDurationToCloseHeader(500);
        PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(mContext);
        pflRefresh.setHeaderView(pullRefreshHeader);
        pflRefresh.addPtrUIHandler(pullRefreshHeader);

        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips a pull while a request is already marked as refreshing; stopRefresh clears
                // the flag.
                if (!mScrollListener.isRefresh()) {
                    // 1: 下拉刷新
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed at any scroll position.
                return true;
            }
        });
    }

    /**
     * Resets the dialog, the pull header and the listener's refresh flag, so the next pull or
     * load-more can start.
     */
    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) pflRefresh.refreshComplete();
        if (mScrollListener != null) mScrollListener.setRefresh(false);
    }

    private void setTitle(String title) {
        mToolbarLogic.setMiddleTitle(title);
    }

    private String getAPIUrl(int page) {
        if (!TextUtils.isEmpty(mAPIUrl)) {
            String page_param = "&page=";
            // String.replace swaps every "&page=" for one followed by the number, e.g.
            // "?id=5&page=&size=10" with page 3 becomes "?id=5&page=3&size=10"; a URL without the
            // marker is returned unchanged.
            return mAPIUrl.replace(page_param, page_param + page);
        }
        // A null or empty URL is passed through as is.
        return mAPIUrl;
    }

    private void setNotMore() {
        if (mScrollListener != null) mScrollListener.setNotMore(true);
    }

    // * RecyclerViewScrollListener回调，请求网络数据
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup parentView) {
            super(parentView);
        }

        // 1: 刷新, 2: 加载更多
        @Override
        public void doRequestData() {
            // Type 1 restarts at page 1, type 2 moves to the next page, and any other value sends
            // no request.
            if (mLoadType == 1) {
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                // The page is incremented before the request and is put back if it times out or
                // cannot connect, so the next load-more asks for the same page again.
                mPage++;
                fetchData(mPage);
            }
        }
    }

    private void fetchData(int page) {
        String apiUrl = getAPIUrl(page);

        // Tab and module names go in first; URL parameters are added after them and replace any
        // entry with the same key.
        LinkedHashMap<String, Object> paramsSensorsData = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(mTabName)) {
            paramsSensorsData.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            paramsSensorsData.put("fromModuleName", mModuleName);
        }
        // The query parameters are sent as request parameters while the URL itself is sent with
        // its parameters stripped.
        paramsSensorsData.putAll(UrlHelper.getParamsInUrl(apiUrl));

        Subscription subscription = RetrofitHelper.getHttpsApi()
                .fetchSellingGoods(UrlHelper.getUrlWithoutParams(apiUrl),
                        RetrofitHelper.getRequestParams(mContext, paramsSensorsData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<USAListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<USAListPOJO>> gsonResult) {
                        super.success(gsonResult);
                        List<USAListPOJO> USAListPOJOS = gsonResult.getModel();

                        // Reads the mPage field as it stands when the response arrives, not the
                        // page argument the request was built with.
                        if (mPage == 1) {
                            // A first page of four or fewer items is treated as the whole list,
                            // e.g. 4 items turns load-more off while 5 items shows the footer.
                            if (USAListPOJOS == null || USAListPOJOS.size() <= 4) {
                                setNotMore();
                            } else {
                                mAdapter.setCustomLoadMoreView(mFooterView);
                            }

                            if (mAdapter != null) {
                                // Clearing before appending makes a refresh replace the list
                                // rather than add to it.
                                mAdapter.clear();
                                mAdapter.appendData(USAListPOJOS);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page marks the end of the list and hides the footer.
                            boolean isNoMoreData = GLListUtil.isEmpty(USAListPOJOS);
                            if (isNoMoreData) {
                                setNotMore();
                                mAdapter.disableFooterView();
                            }

                            // The item count before appending is where the new rows begin, e.g. 20
                            // rows plus a page of 10 inserts at 20.
                            int position = mAdapter.getItemCount();

                            if (isNoMoreData) {
                                position -= 1;
                            }

                            if (!isNoMoreData) {
                                mAdapter.appendData(USAListPOJOS);
                                // Every inserted row of the page is announced.
                                mAdapter.notifyItemRangeInserted(position, USAListPOJOS.size());
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // On later pages the whole list is redrawn after an expired token.
                        if (mPage != 1 && mAdapter != null) mAdapter.notifyDataSetChanged();
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<List<USAListPOJO>> gsonResult) {
                        stopRefresh();
                        // On later pages the whole list is redrawn after a failed response; mPage
                        // keeps its incremented value here.
                        if (mPage != 1 && mAdapter != null) mAdapter.notifyDataSetChanged();
                        super.failure(gsonResult);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) mAdapter.notifyDataSetChanged();
                        // Only timeouts and connection failures step the page back, so the next
                        // load-more asks for the same page again.
                        if (mPage > 1) mPage--;
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) mAdapter.notifyDataSetChanged();
                        // Same step-back as a timeout, and page 1 is never lowered.
                        if (mPage > 1) mPage--;
                        super.connectFailed();
                    }
                });
        // The subscription is handed to the activity's addSubscription so it is tracked with the
        // activity's other requests.
        addSubscription(subscription);
    }
}
