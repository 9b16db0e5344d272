/*
 * Shows a topic's detail page: a topic header above a three-column staggered grid of shown
 * products, loaded 20 at a time from a network endpoint. initView builds the list, the
 * pull-to-refresh header and the scroll listener, then shows a progress dialog and calls fetchData
 * for page 1. A pull-to-refresh sets the listener's load type to 1, so doRequestData resets mPage
 * to 0 before fetching; otherwise doRequestData keeps mPage and fetchData asks for the next page.
 * Page 1 replaces the adapter contents and sets the toolbar title, later pages append, and a page
 * shorter than 20 marks the end. mPage is shared by fetchData, its callbacks and the inner
 * listener.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.JunTuanTopicDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.TopicShowProductPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 话题-详情
 */
public class JunTuanTopicDetailAct extends GLParentActivity implements IGLOnListItemClickListener {
    /**
     * Key under which the launching Intent carries the topic id as a long.
     */
    public static final String INTENT_TOPIC_ID = "JunTuanTopicId";
    private UltimateRecyclerView mRecyclerView;
    private JunTuanTopicDetailAdapter mAdapter;
    private String mPageName = "话题详情页";
    //页码
    private int mPage;
    /**
     * Sent as topicId in both the detail request and the share request; stays 0 when the Intent
     * has no extras or no such key.
     */
    private long mTopicId;
    /**
     * Kept so it can be handed to the adapter again after the adapter is cleared for page 1.
     */
    private View mFooterView;
    /**
     * Stays null when the Intent has no extras, and is passed on as is to the view-page event.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    private GLShareUtil mShareUtil;
    private PtrFrameLayout mPtrFrameLayout;
    /**
     * Holds the refresh flag, the no-more flag and the load type that fetchData's callbacks and
     * the refresh handler read and set.
     */
    private RecyclerViewScrollListener mScrollListener;

    @Override
    protected void initData() {
        // getExtras returns null when the Intent carries no extras, so both fields keep their
        // defaults.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mTopicId = bundle.getLong(INTENT_TOPIC_ID);
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.juntuan_topic_detail_layout);
        initHeaderBar();
        mPtrFrameLayout = findView(R.id.juntuan_frame);
        mRecyclerView = findView(R.id.urvList);
        mAdapter = new JunTuanTopicDetailAdapter(mContext, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        // Three vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // around to fill column gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.hideEmptyView();
        mScrollListener = new RecyclerViewScrollListener(mPtrFrameLayout);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        mRecyclerView.addOnScrollListener(mScrollListener);
        GLStaggeredSpacesItemDecoration decoration = new GLStaggeredSpacesItemDecoration(8,8,4,4);
        mRecyclerView.addItemDecoration(decoration);

        // Passing the list as parent gives the footer layout params without attaching it.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, mRecyclerView, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        setSenDataProperties();
        initRefresh();
        // The dialog is dismissed in stopRefresh once the first response arrives.
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setRightImg(R.drawable.icon_xiang_ji);
        mToolbarLogic.setRightIcon(R.drawable.icon_zhuan_fa);
        // One listener handles all toolbar areas, dispatched on the event type.
        mToolbarLogic.setToolbarClickListener((viewIeventType) -> {
            switch (viewIeventType) {
                case GLToolbarLogic.VIEW_LEFT:
                    //返回
                    GLViewManager.getIns().pop(JunTuanTopicDetailAct.this);
                    break;
                case GLToolbarLogic.VIEW_MIDDLE:
                    //回到顶部
                    backTop();
                    break;
                case GLToolbarLogic.VIEW_RIGHT_ICON:
                    //分享
                    doShare();
                    break;
                case GLToolbarLogic.VIEW_RIGHT_IMG:
                    //发布
                    doDisplay();
                    break;
            }
        });
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning true lets the header be pulled regardless of the content's scroll
                // position.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ignores the pull while a request is already in flight; stopRefresh clears the
                // flag afterwards.
                if (!mScrollListener.isRefresh()) {
                    // Load type 1 makes doRequestData reset mPage to 0, so fetchData asks for page
                    // 1 again.
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    /**
     * 网络请求
     */
    private void fetchData() {
        // LinkedHashMap keeps the parameters in the order limit, page, topicId.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("limit", 20);
        // Increments before the request; a failed request steps mPage back so the next load
        // asks for the same page again.
        final int requestPage = ++mPage;
        paramMap.put("page", requestPage);
        paramMap.put("topicId", mTopicId);

        String url = "/meiquan/get_topic_detail.html";

        // The request runs on the io scheduler and the callbacks run on the main thread; the
        // subscription is handed to addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().meiquanTopicDetail(url, RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<JunTuanTopicDetailPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<JunTuanTopicDetailPOJO> result) {
                        super.success(result);
                        JunTuanTopicDetailPOJO data = result.getModel();
                        // Page 1 clears the adapter, so a refresh replaces old items, then sets
                        // the footer again along with the topic info and title.
                        if (mPage == 1) {
                            mToolbarLogic.setMiddleTitle(data.getTopicName());
                            mAdapter.clear();
                            mAdapter.setCustomLoadMoreView(mFooterView);
                            //设置话题信息
                            mAdapter.setTopicInfo(data);
                        } else {
                            //添加晒单商品
                            mAdapter.appendShowProduct(data.getShowProductList());
                        }
                        // A short page ends paging; for example, 13 items means no further loads
                        // are asked for.
                        if (data.getShowProductList().size() < 20)
                            setNotMore();
                        mAdapter.notifyDataSetChanged();
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<JunTuanTopicDetailPOJO> result) {
                        // Steps back only if no later fetch has moved mPage on; for example, if
                        // page 3 failed while mPage is still 3, it becomes 2.
                        if (mPage == requestPage) {
                            mPage--;
                        }
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        // Same page rollback as in failure.
                        if (mPage == requestPage) {
                            mPage--;
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        if (mPage == requestPage) {
                            mPage--;
                        }
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Clears the listener's refresh flag so the next load can start, dismisses the progress dialog
     * and closes the pull header.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * Tells the listener the list is finished and hides the loading footer.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        mAdapter.disableFooterView();
    }

    /**
     * 分享
     */
    private void doShare() {
        // Created on the first share and reused afterwards.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(JunTuanTopicDetailAct.this);
        }
        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("topicId", mTopicId);
        // The endpoint path and topicId are passed to GLShareUtil, which handles the share.
        mShareUtil.doShare("/link/create_topic_detail_link.html", requestMap);
    }

    /**
     * 发布
     */
    private void doDisplay() {
        // Logged-in users go to the album screen with request code 1000 and a page model naming
        // this page; others are sent to login or register.
        if (LoginHelper.isLogin()) {
            //发布
            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toAlbumAct(mContext, 1000, viewPageDataModel);
            GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "发布");
        } else {
            //去登录或注册
            GLToActivityUtils.toUserLoginOrRegisterAct(mContext);
        }
    }
    /**
     * 回到顶部
     */
    private void backTop() {
        if (mRecyclerView != null) {
            // Also resets the listener's accumulated scroll, so its tracking matches the list at
            // the top.
            mRecyclerView.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    @Override
    public void onClickItem(int flag, View view) {
        // Dispatches on the clicked view's id; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.topic_join:
                //参与话题
                doDisplay();
                break;
            case R.id.topic_image:
                // The tapped image's tag must hold its TopicShowProductPOJO, whose user and record
                // ids select the detail screen.
                TopicShowProductPOJO pojo = (TopicShowProductPOJO) view.getTag();
                GLViewPageDataModel model = new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toJunTuanDetailAct(mContext, pojo.getSpUserId(),pojo.getSpRecordId(),model);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public String titleName() {
        return "菌团详情";
    }

    /**
     * Connects the base listener's load requests to fetchData through the shared mPage.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup mRefreshLayout) {
            super(mRefreshLayout);
        }

        @Override
        public void doRequestData() {
            // Load type 1 means a pull-to-refresh, so paging starts again from page 1.
            if (mLoadType == 1) {
                mPage = 0;
            }
            fetchData();
        }
    }

}
