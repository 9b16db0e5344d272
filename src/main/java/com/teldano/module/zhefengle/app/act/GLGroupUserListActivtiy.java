/*
 * Lists a brand group's members page by page, with pull-to-refresh and load-more. initData takes
 * the group id from the intent, and initView wires the list, adapter, footer and a
 * RecyclerViewScrollListener, then fetches page 1. Both pull-to-refresh and the scroll listener go
 * through doRequestData, which sets the shared mPage and calls fetchData. The fetch callbacks
 * clear the list for page 1, append later pages, put the member total in the title, stop further
 * loading once a page comes back empty, and step mPage back on most failures. Tapping a row opens
 * that member's home page.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLGroupUserListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ChatUserInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupUserListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: GLGroupUserListActivtiy
 * @Description: 品牌群全部用户列表页
 */
public class GLGroupUserListActivtiy extends GLParentActivity implements IGLOnListItemClickListener {

    private PtrFrameLayout pflRefresh = null;

    /**
     * Holds the rows shown. It is created with null data, filled by appendData and cleared
     * whenever a load succeeds while mPage is 1.
     */
    private GLGroupUserListAdapter mAdapter = null;
    /**
     * Loading row at the end of the list. It is attached again on each first-page load, because an
     * empty page disables it.
     */
    private View mFooterView = null;
    private String mGroupId = "";

    /**
     * Holds the refresh and no-more flags and mLoadType. It is created in initView, which is why
     * stopRefresh and setNotMore check it for null.
     */
    private RecyclerViewScrollListener mScrollListener = null;
    /**
     * Page most recently requested, starting at 1. doRequestData sets it before each fetch, and
     * error callbacks may step it back.
     */
    private int mPage = 1;

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    protected void initData() {
        Bundle receiveBundle = getIntent().getExtras();
        if (receiveBundle != null) {
            // Without extras, mGroupId stays empty.
            mGroupId = receiveBundle.getString("param-value");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_user_list);
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);

        UltimateRecyclerView urvList = (UltimateRecyclerView) findView(R.id.urvList);
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);//如果是true，当向下滚动的时候第一条数据与toolbar就没有间离

        // Passing this as the click listener routes row taps to onClickItem.
        mAdapter = new GLGroupUserListAdapter(mContext, null, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);

        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);

        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);

        initHeader();
        initRefresh();
        // The progress dialog is closed by stopRefresh in each overridden fetchData callback.
        GLProgressDialogUtil.showProgress(mContext);

        // Page 1 is fetched directly here, not through doRequestData, so the listener's refresh
        // flag is not set for this first load.
        mPage = 1;
        fetchData(mPage);
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    // back button
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLGroupUserListActivtiy.this);
                        break;
                    default:
                        break;
                }
            }
        });

        // Plain title at first; the first successful load adds the member total.
        setTitle(GLResourcesUtil.getString(R.string.group_members));
    }


    private void setTitle(String title) {
        mToolbarLogic.setMiddleTitle(title);
    }

    private void initRefresh() {
        PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(pullRefreshHeader);
        pflRefresh.addPtrUIHandler(pullRefreshHeader);
        pflRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While a refresh is already running, a pull starts nothing more; stopRefresh
                // clears the flag when the request ends.
                if (!mScrollListener.isRefresh()) {
                    // 1: reload from the first page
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

    /**
     * Clears the dialog, the pull header and the listener's refresh flag. Each fetchData callback
     * calls it first, so a later pull can start again.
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
     * Marks that no further page exists; called for an empty page or a null model.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }


    /**
     * @param page
     * @Title: fetchData
     * @Description: 网络请求，获取分组下所有用户
     */
    private void fetchData(final int page) {
        // Op 1 on group_user.html reads one page of members. Unlike the detail page, this request
        // sends no user id.
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("op", 1);
        paramMap.put("groupId", mGroupId);
        paramMap.put("page", page);

        addSubscription(RetrofitHelper.getHttpsApi().groupUserList("groupchat/group_user.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GroupUserListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GroupUserListPOJO> result) {
                        super.success(result);
                        stopRefresh();
                        // Tests mPage, not page. When mPage is 1, the list is emptied and the
                        // footer attached again before new rows go in, so a refresh replaces all
                        // earlier pages.
                        if (mPage == 1) {
                            mAdapter.setCustomLoadMoreView(mFooterView);
                            mAdapter.clear();
                        }

                        GroupUserListPOJO groupUserListPOJO = result.getModel();
                        if (groupUserListPOJO != null) {
                            // For example, a total of 25 gives the members title followed by
                            // "(25)".
                            String title = GLResourcesUtil.getString(R.string.group_members) + "(" + groupUserListPOJO.getTotal() + ")";
                            setTitle(title);

                            // An empty page ends loading-more but is still passed to appendData,
                            // so the rows already shown stay.
                            if (GLListUtil.isEmpty(groupUserListPOJO.getList())) {
                                //结束加载更多
                                setNotMore();
                                mAdapter.disableFooterView();
                            }

                            mAdapter.appendData(groupUserListPOJO.getList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            //结束加载更多
                            setNotMore();
                        }
                    }

                    @Override
                    public void failure(GsonResult<GroupUserListPOJO> result) {
                        stopRefresh();
                        // After a failed later page, the list is redrawn so the loading footer row
                        // goes away. mPage is stepped back, so the next load-more asks for the
                        // page that failed again.
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The page == mPage check steps back only when no newer request has moved
                        // mPage. For example, if page 3 fails while mPage is 3, mPage becomes 2
                        // and the next load-more asks for page 3 again. Page 1 is never stepped
                        // back.
                        if (page == mPage && page > 1) {
                            mPage = page - 1;
                        }

                        //数据请求失败时
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Same step-back rule as failure.
                        if (page == mPage && page > 1) {
                            mPage = page - 1;
                        }

                        //连接失败时
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // Here mPage is not stepped back, unlike failure, connectFailed and
                        // requestTimeout.
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (page == mPage && page > 1) {
                            mPage = page - 1;
                        }

                        super.requestTimeout();
                    }
                }));
    }


    /**
     * Only taps on the row view llGroupUserItem are handled; position indexes the adapter's data.
     */
    @Override
    public void onClickItem(int position, View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.llGroupUserItem: {
                ChatUserInfoPOJO userInfoPOJO = mAdapter.getItem(position);
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("品牌群用户列表页");
                GLToActivityUtils.toUserHomePageAct(mContext, userInfoPOJO.getUserId(), viewPageDataModel);
                break;
            }
        }
    }

    /**
     * Supplies doRequestData to the base listener. As an inner class, it reads and writes the
     * activity's mPage directly.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup mPtrFrame) {
            super(mPtrFrame);
        }


        @Override
        public void doRequestData() {
            // 1: refresh, 2: load more
            if (mLoadType == 1) {
                // A refresh resets to the first page, and the success callback then clears the old
                // rows.
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                // For example, after page 2 mPage becomes 3 before the fetch. Any other mLoadType
                // value requests nothing.
                mPage++;
                fetchData(mPage);
            }
        }

    }
}
