/*
 * Shows the user's group-buy list in a paged RecyclerView, with pull-to-refresh and load-more
 * driven by scrolling. initView builds the views and requests page 1. Pulls and scrolls go through
 * the inner scroll listener, whose doRequestData sets mPage and calls fetchData. Each reply is
 * handled on the main thread: success either replaces the list (page 1) or adds a later page, and
 * every failure path runs fetchDataFailure. mPage, isFirstLoading and the listener's refresh flag
 * are shared by these paths, and stopRefresh ends each reply by clearing that flag and closing the
 * header and progress dialog.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.MyGroupBuyAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.MyGroupBuyListResultPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.view.DividerItemDecoration;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyGroupBuyActivity extends GLParentActivity {

    /**
     * Page last requested, counted from 1; load-more raises it before the request, and
     * fetchDataFailure lowers it again when a later page fails.
     */
    private int mPage = 1;
    /**
     * True from the first load or a reload click until a reply succeeds; while it is set, replies
     * switch the reload view to status 1001 on success or 1002 on failure.
     */
    private boolean isFirstLoading = false;
    private PtrFrameLayout mPtrFrameLayout;
    private UltimateRecyclerView mRecyclerView;
    private MyGroupBuyAdapter mGroupBuyAdapter;
    private RecyclerViewScrollListener mScrollListener = null;
    private GLReloadView mGLReloadView;
    private View mFooterView;
    /**
     * Page name sent with the analytics view event in setSenDataProperties.
     */
    private String mPageName = "我的团购页";
    /**
     * Page data passed in the intent extras; it stays null when the activity starts without extras
     * and is passed unchanged to the analytics event.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Reads the extra under the key "param-value-viewpage" and casts it, so a value of
            // another type would throw ClassCastException.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_group_purchasing_layout);
        mGLReloadView = findView(R.id.llReloadView);
        mPtrFrameLayout = findView(R.id.pflRefresh);
        mRecyclerView = findView(R.id.urvList);

        // Starts in status 1000, the same status the reload click sets before retrying; a reply
        // later moves it to 1001 or 1002.
        mGLReloadView.setViewByStatus(1000);

        initHeaderBar();
        // The view event is sent once per initView, before any data has loaded.
        setSenDataProperties();
        initRefresh();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);

        // The empty view comes from the RecyclerView's own layout and may be absent, so its text
        // is set only when it exists.
        View emptyView = mRecyclerView.getEmptyView();
        if (emptyView != null) {
            TextView textView = findView(emptyView, R.id.tvEmptyText);
            textView.setText("还没有参加团购");
        }

        mGroupBuyAdapter = new MyGroupBuyAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mGroupBuyAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1,R.drawable.line_divider));
        // The listener triggers load-more and also holds the refresh flag that onRefresh and
        // stopRefresh read and clear, so it must exist before any pull can start.
        mScrollListener = new RecyclerViewScrollListener(mPtrFrameLayout);
        mScrollListener.setPauseOnScrollLoading(false);
        mRecyclerView.addOnScrollListener(mScrollListener);

        // Inflated without attaching; it joins the list only when the first page has more than 4
        // items.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, mRecyclerView, false);

        // Set before the request so that the first reply updates the reload view.
        isFirstLoading = true;
        fetchData(mPage);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.my_group_purchasing));

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(MyGroupBuyActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mGLReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                mGLReloadView.setViewByStatus(1000);
                // A retry starts over at page 1 with a progress dialog, which stopRefresh
                // dismisses when the reply arrives.
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                fetchData(mPage);
            }
        });
    }

    /**
     * 神策数据
     *
     */
    private void setSenDataProperties(){
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        // The header takes 500 ms to close after refreshComplete.
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed at any scroll position.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    private void onRefresh(){
        // A pull during a running refresh is ignored, so this path runs only one page-1 request at
        // a time.
        if (!mScrollListener.isRefresh()) {
            // Load type 1 makes doRequestData reset mPage to 1.
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    /**
     * Called at the end of every reply, success or failure; clearing the listener's refresh flag
     * is what lets the next pull start a new request.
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
     * Tells the listener that no further pages exist; called whenever a reply carries an empty
     * list.
     */
    private void setNotMore(){
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * Requests one page, sending the page number and apiv 5 as parameters; the reply is handled on
     * the main thread, and the subscription is registered with the activity through
     * addSubscription.
     */
    private void fetchData(final int page) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("apiv", 5);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .fetchGroupBuyListNew("groupbuy/my_group_buy.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyGroupBuyListResultPOJO>(mContext){
                    @Override
                    public void success(GsonResult<MyGroupBuyListResultPOJO> result) {
                        super.success(result);
                        MyGroupBuyListResultPOJO groupBuyListResultPOJO = result.getModel();
                        // A missing list is treated like an empty one, so both take the same
                        // branches below.
                        List<MyGroupBuyListResultPOJO.MyGroupBuyListPOJO> myGroupBuyListPOJOList = groupBuyListResultPOJO.getMyGroupByListPojos();
                        if (myGroupBuyListPOJOList == null) {
                            myGroupBuyListPOJOList = new ArrayList<>();
                        }

                        // Branches on mPage as it stands when the reply arrives, not on the page
                        // argument; refresh and reload both set mPage to 1 before calling.
                        if (mPage == 1) {
                            // An empty first page shows the empty text and blocks load-more.
                            if(GLListUtil.isEmpty(myGroupBuyListPOJOList)){
                                mRecyclerView.showEmptyView();

                                setNotMore();
                            } else {
                                mRecyclerView.hideEmptyView();
                                // 填充底部进度条
                                if (myGroupBuyListPOJOList.size() > 4) {
                                    // Example: a first page of 10 rows adds the footer, while 4
                                    // rows or fewer leave the list without it.
                                    mGroupBuyAdapter.setCustomLoadMoreView(mFooterView);
                                }
                            }

                            if (mGroupBuyAdapter != null) {
                                // Page 1 always replaces the adapter contents, so a refresh drops
                                // rows from earlier pages.
                                mGroupBuyAdapter.clear();
                                mGroupBuyAdapter.setGroupData(myGroupBuyListPOJOList);
                                mGroupBuyAdapter.notifyDataSetChanged();
                            }

                        } else {
                            boolean isEmpty = GLListUtil.isEmpty(myGroupBuyListPOJOList);
                            if(isEmpty){
                                setNotMore();
                                // An empty later page ends paging and removes the footer, and the
                                // whole list is redrawn below.
                                mGroupBuyAdapter.disableFooterView();
                            }

                            int notifyStartPos = mGroupBuyAdapter.getItemCount();
                            if(isEmpty){
                                notifyStartPos = notifyStartPos - 1;
                            }

                            if(!isEmpty){
                                mGroupBuyAdapter.setGroupData(myGroupBuyListPOJOList);
                                // Announces every row the page adds, starting at the old end.
                                mGroupBuyAdapter.notifyItemRangeInserted(notifyStartPos, myGroupBuyListPOJOList.size());
                            } else {
                                mGroupBuyAdapter.notifyDataSetChanged();
                            }
                        }

                        // Only the first successful reply after a load or reload switches the
                        // reload view to 1001.
                        if(isFirstLoading){
                            isFirstLoading = false;
                            mGLReloadView.setViewByStatus(1001);
                        }
                        stopRefresh();
                    }


                    @Override
                    public void failure(GsonResult<MyGroupBuyListResultPOJO> result) {
                        // Each failure callback runs fetchDataFailure before the base handler.
                        fetchDataFailure();
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        fetchDataFailure();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        fetchDataFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        fetchDataFailure();
                        super.requestTimeout();
                    }
                });

        addSubscription(subscription);
    }

    private void fetchDataFailure(){
        // isFirstLoading is not cleared here, so a retry that fails again also shows status 1002.
        if(isFirstLoading){
            mGLReloadView.setViewByStatus(1002);
        }

        stopRefresh();



        // Only load-more replies refresh the adapter here. mPage is rolled back, so the next
        // load-more asks for the failed page again.
        if(mPage != 1){
            mPage--;
            if(mGroupBuyAdapter != null){
                mGroupBuyAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Maps the base listener's load type to a page. Type 1 restarts at page 1 and type 2 requests
     * the next page; any other value sends nothing.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener{

        public RecyclerViewScrollListener(ViewGroup swipeRefreshWidget) {
            super(swipeRefreshWidget);
        }

        @Override
        public void doRequestData() {
            if (mLoadType == 1) {
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                // Example: after page 3 has loaded, mPage is 3, and load-more fetches page 4.
                mPage++;
                fetchData(mPage);
            }
        }
    }
}
