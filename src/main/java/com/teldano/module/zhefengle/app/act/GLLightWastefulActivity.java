/*
 * Shows a paged list of items fetched from a URL passed in the launching intent, with
 * pull-to-refresh and load-more. initData reads the extras, and initView builds the list and
 * requests page 1. The refresh handler and the scroll listener set mLoadType and call
 * doRequestData, which sets mPage and calls fetchData. The response callback then either replaces
 * the list or appends to it, and every outcome ends in stopRefresh. mPage is shared by the
 * listener and the callbacks and is read when the response arrives, not when the request is sent.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLLightWastefulAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecLuxuryListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLLightWastefulActivity extends GLParentActivity implements IGLOnListItemClickListener {
    /**
     * Static, so the list rows can reach it; it holds the layout of whichever instance ran initView
     * or resumed last, and is cleared when that instance is destroyed.
     */
    public static PtrFrameLayout pflRefresh;
    /**
     * This instance's own layout. It is used to put the static field back on resume and to check,
     * on destroy, whether the static still points here.
     */
    private PtrFrameLayout mPflRefresh = null;
    private GLLightWastefulAdapter mAdapter = null;

    private String mAPIUrl = null;
    /**
     * Item size ratio handed to the adapter and to the next screen; stays 0 when the extra is
     * absent.
     */
    private double mRatio = 0;
    private String mTitle = null;
    private String mPageName = "\u4e13\u9898\u5217\u8868\u9875";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    /**
     * 1-based number of the page last requested; the callbacks compare it with 1 to decide between
     * replacing and appending.
     */
    private int mPage = 1;
    private RecyclerViewScrollListener mScrollListener = null;
    /**
     * Inflated once, but attached as the load-more view only after a first page of more than four
     * items.
     */
    private View mFooterView= null;
    @Override
    protected void initData() {
        // Without extras every field keeps its default, so the URL stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAPIUrl = bundle.getString("param-value");
            mRatio = bundle.getDouble("param-value1", 0);
            mTitle = bundle.getString("param-value2", "");
            // Tab and module names are taken only when the view-page model is present; fetchData
            // sends them as extra request parameters.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_lightwasteful_layout);
        // Must be assigned before initRefresh and the scroll listener, which both use the static
        // field.
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        mPflRefresh = pflRefresh;
        UltimateRecyclerView urvList = (UltimateRecyclerView) findView(R.id.urvList);
        //默认禁止刷新
        pflRefresh.setEnabled(false);
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        initHeaderBar();
        // The handler set here reads mScrollListener, created a few lines below, but only once a
        // refresh actually begins.
        initRefresh();

        // The adapter starts with no data; the first successful response fills it.
        mAdapter = new GLLightWastefulAdapter(mContext, mRatio, null, this, mViewPageDataModel);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);

        // Dismissed in stopRefresh, which the success and failure callbacks call.
        GLProgressDialogUtil.showProgress(mContext);
        //向后台请求数据
        mPage = 1;
        fetchData(mPage);
        //发送神策页面浏览事件
        setSenDataProperties();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another instance may have overwritten the static field while this one was hidden;
        // pointing it back here keeps it on the visible screen.
        pflRefresh = mPflRefresh;
    }

    @Override
    protected void onDestroy() {
        // Clear the field only if it still belongs to this instance, so destroying a background
        // instance leaves the foreground one's layout in place.
        if (pflRefresh == mPflRefresh) {
            pflRefresh = null;
        }
        super.onDestroy();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else {
            setTitle(GLResourcesUtil.getString(R.string.light_luxury_area));
        }
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(GLLightWastefulActivity.this);
                }
            }
        });
    }

    private void initRefresh() {
        /*PtrFrameLayout的刷新*/
        //禁止横向滑动
        pflRefresh.disableWhenHorizontalMove(true);
        // The header takes 500 ms to close after refreshComplete.
        pflRefresh.setDurationToCloseHeader(500);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        // onRefreshBegin ignores a pull while a request is marked in flight; stopRefresh clears
        // that mark.
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                //发起请求
                if (!mScrollListener.isRefresh()) {
                    // 1：下拉刷新
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View child, View header) {
                // Always allowed here; whether pulling works at all is governed by setEnabled.
                return true;
            }
        });
    }

    /**
     * Common end of a request: dismisses the dialog, ends the header animation and clears the
     * refresh flag so the next pull can start.
     */
    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(mContext);

        if (mPflRefresh != null) {
            mPflRefresh.refreshComplete();
        }
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
    }

    private void setTitle(String title) {
        mToolbarLogic.setMiddleTitle(title);
    }

    /**
     * Puts the page number after every "&page=" in the URL, e.g. "...?a=1&page=" with page 2
     * becomes "...?a=1&page=2". A URL without that text comes back unchanged; a null or empty URL
     * is returned as is.
     */
    private String getAPIUrl(int page) {
        if (!TextUtils.isEmpty(mAPIUrl)) {
            return mAPIUrl.replace("&page=", "&page=" + page);
        }
        return mAPIUrl;
    }

    /**
     * 设置没有加载更多
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    private void fetchData(int page) {
        final String apiUrl = getAPIUrl(page);

        // Insertion-ordered; the URL's own query parameters are added last, so a key present there
        // overwrites the tab or module value.
        LinkedHashMap<String, Object> parsedParams = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(mTabName)) {
            parsedParams.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            parsedParams.put("fromModuleName", mModuleName);
        }

        parsedParams.putAll(UrlHelper.getParamsInUrl(apiUrl));

        // The query is stripped from the URL and sent as rebuilt parameters; the call runs on the
        // io scheduler, its callbacks run on the main thread, and the subscription is registered
        // through addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().luxuryRecommend(
                UrlHelper.getUrlWithoutParams(apiUrl), RetrofitHelper.getRequestParams(mContext, parsedParams)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<AuthorRecLuxuryListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<AuthorRecLuxuryListPOJO>> result) {
                        super.success(result);
                        List<AuthorRecLuxuryListPOJO> data = result.getModel();
                        // Page 1 covers both the first load and a pull-to-refresh, so the list is
                        // replaced rather than extended.
                        if(mPage == 1){
                            //加载更多
                            if(data != null && data.size() > 4){
                                mAdapter.setCustomLoadMoreView(mFooterView);
                            }else{
                                setNotMore();
                            }
                            //更新数据（第一页）
                            if (mAdapter != null) {
                                mAdapter.clear();
                                mAdapter.appendData(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // On a later page an empty result marks the end of the list and
                            // removes the footer.
                            boolean isEmpty = GLListUtil.isEmpty(data);
                            if (isEmpty) {
                                setNotMore();
                                mAdapter.disableFooterView();
                            }
                            // New rows are inserted from the adapter's old item count, e.g. 20
                            // existing rows and 10 new ones give notifyItemRangeInserted(20, 10).
                            int lastPosition = mAdapter.getItemCount();
                            if(isEmpty){
                                lastPosition -= 1;
                            }
                            if (!isEmpty) {
                                mAdapter.appendData(data);
                                mAdapter.notifyItemRangeInserted(lastPosition, data.size());
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                        // Runs after the adapter is updated, so the header closes over the new
                        // data.
                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // A load-more has already raised mPage before the request; lowering it
                        // again makes the next load-more ask for the same page, e.g. page 3 fails,
                        // mPage returns to 2, and the next scroll requests 3 again. Page 1 is left
                        // as is.
                        if (mPage != 1 && mAdapter != null) {
                            mPage--;
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<List<AuthorRecLuxuryListPOJO>> result) {
                        stopRefresh();
                        // Same page rollback as on token expiry.
                        if (mPage != 1 && mAdapter != null) {
                            mPage--;
                            mAdapter.notifyDataSetChanged();
                        }
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        // Same page rollback as on token expiry.
                        if (mPage != 1 && mAdapter != null) {
                            mPage--;
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        // Same page rollback as on token expiry.
                        if (mPage != 1 && mAdapter != null) {
                            mPage--;
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                })
        );
    }

    @Override
    public void onClickItem(int pos, View view) {
        // The next screen gets the clicked item's id, the ratio and a copy of the view-page model
        // tagged with this page's name, or null when there is no model.
        AuthorRecLuxuryListPOJO authorRecLuxuryListPOJO = mAdapter.getItem(pos);
        // 点击跳转到系列推荐页面
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel != null ? mViewPageDataModel.copy(mPageName) : null;
        GLToActivityUtils.toSeriesRecommendAct(mContext, authorRecLuxuryListPOJO.getAuthorRecId(), mRatio, viewPageDataModel);

    }

    /**
     * 列表滚动监听，处理下拉刷新与加载更多
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        /**
         * The view group passed here is the refresh layout.
         */
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // 1：重新加载第一页，2：加载下一页
            if (mLoadType == 1) {
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                mPage++;
                fetchData(mPage);
            }
        }
    }
}
