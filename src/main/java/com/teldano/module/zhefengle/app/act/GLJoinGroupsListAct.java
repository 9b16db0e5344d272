/*
 * Lists the users who joined one group-buy, fetched page by page from the server, with
 * pull-to-refresh and load-more on scroll. fetchData increments mPage before each request. Its
 * success callback replaces the list for page 1 and appends for later pages, and a page with fewer
 * than 20 rows is treated as the last. Pull-to-refresh sets load type 1 on the scroll listener,
 * whose doRequestData resets mPage to 0 so the next fetch asks for page 1. When a full first page
 * arrives, the id of its first row is kept and sent as historyRecordId with later requests.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLGroupJoinUserAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GroupBuyUserPojo;
import com.teldano.module.zhefengle.app.pojo.JoinGroupsPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLJoinGroupsListAct extends GLParentActivity implements IGLOnListItemClickListener {
    /**
     * Extra key for the group-buy id. If the extras exist without this key, the id becomes -1.
     */
    public static final String INTENT_GROUP_BUY_ID = "groupBuyId";

    /**
     * Stays 0 until a first page with at least 20 rows arrives, then holds that page's first row
     * id. It is sent with every request, including refreshes.
     */
    private long mFirstRecordId;

    /**
     * Holds the last page number requested. Failure, timeout and connect-failure callbacks step it
     * back, so a retry asks for the same page. For example, if page 3 fails after two good pages,
     * it returns to 2.
     */
    private int mPage;
    private long mGroupBuyId;

    private UltimateRecyclerView urvList;
    private RecyclerViewScrollListener mScrollListener;

    private GLGroupJoinUserAdapter mAdapter;
    private View mFooterView;

    private PtrFrameLayout pflRefresh;

    private GLViewPageDataModel mViewPageDataModel = null;
    private String mPageName = "参团用户页";

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extras are missing entirely, mGroupBuyId keeps its default 0 instead of -1.
            mGroupBuyId = bundle.getLong(INTENT_GROUP_BUY_ID, -1);
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_join_groups_list);

        initHeader();
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // The empty text is set only when the list's layout supplies an empty view.
        if (urvList.getEmptyView() != null) {
            TextView tvEmpty = (TextView) findView(urvList.getEmptyView(), R.id.tvEmptyText);
            tvEmpty.setText("还没有参团人员哦");
        }

        mAdapter = new GLGroupJoinUserAdapter(mContext, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        // Kept hidden until a first page comes back with no rows.
        urvList.hideEmptyView();
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        // Inflated with the list as parent for layout parameters but not attached. It is kept in a
        // field so a full first page can reinstate it after disableFooterView has removed it.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);

        initRefresh();
        // The first page is requested directly here; mPage goes from 0 to 1 before the request is
        // sent.
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
        setSenDataProperties();//神策数据
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("参团用户");
        mToolbarLogic.setRightIconVisiblity(View.GONE);

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLJoinGroupsListAct.this);
                        break;
                    case GLToolbarLogic.VIEW_MIDDLE:
                        // Tapping the title scrolls the list back to the top.
                        backTop();
                        break;
                }
            }
        });
    }

    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed from any scroll position.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag blocks a second request while one is running. stopRefresh
                // clears it once a response arrives.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    private void fetchData() {
        if (mContext == null) {
            return;
        }

        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("historyRecordId", mFirstRecordId);
        // The increment happens before the request is sent. For example, the first call sends page
        // 1, and a refresh resets mPage to 0 so it also sends page 1.
        paramMap.put("page", ++mPage);
        paramMap.put("groupBuyId", mGroupBuyId);

        addSubscription(RetrofitHelper.getHttpsApi().fetchJoinGroupsList("groupbuy/new_join_group_buy_list.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<JoinGroupsPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<JoinGroupsPOJO> gsonResult) {
                        super.success(gsonResult);
                        JoinGroupsPOJO result = gsonResult.getModel();
                        List<GroupBuyUserPojo> mList = result.getGroupBuyUserList();
                        boolean isEmpty = GLListUtil.isEmpty(mList);
                        int length = isEmpty ? 0 : mList.size();

                        // Page 1 covers both the initial load and every pull-to-refresh, so the
                        // old rows are cleared first.
                        if (mPage == 1) {
                            mAdapter.clear();
                            if (isEmpty) {
                                setNotMore();
                                urvList.showEmptyView();
                            } else if (length < 20) {
                                setNotMore();
                                mAdapter.appendGoodsHeader(result.getGroupBuyItemInfo());
                                mAdapter.setValue(mList);
                                mAdapter.appendNoMore();
                                mAdapter.disableFooterView();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A full first page scrolls to the top, restores the load-more
                                // footer and records the first row id. This is the only branch
                                // that sets mFirstRecordId.
                                backTop();
                                urvList.hideEmptyView();
                                mAdapter.setCustomLoadMoreView(mFooterView);
                                mAdapter.appendGoodsHeader(result.getGroupBuyItemInfo());
                                mAdapter.setValue(mList);
                                mAdapter.notifyDataSetChanged();
                                mFirstRecordId = mList.get(0).getId();
                            }
                        } else {
                            // Later pages follow the same rule: fewer than 20 rows ends loading
                            // with the no-more marker, while a full page is appended.
                            if (length < 20) {
                                setNotMore();
                                mAdapter.setValue(mList);
                                mAdapter.appendNoMore();
                                mAdapter.disableFooterView();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // The position is read before the new rows are added; one
                                // insert is signalled for each row added from that position.
                                int positionStart = mAdapter.getAdapterItemCount();
                                mAdapter.setValue(mList);
                                mAdapter.notifyItemRangeInserted(positionStart, length);
                            }
                        }
                        // Every success branch ends here, which closes the dialog, the pull header
                        // and the in-flight flag.
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<JoinGroupsPOJO> gsonResult) {
                        mPage--;
                        stopRefresh();
                        super.failure(gsonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        mPage--;
                        stopRefresh();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        mPage--;
                        stopRefresh();
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Clears the listener's refresh flag, closes the progress dialog and ends the pull header's
     * animation. The null checks allow it to run before initView has set the fields.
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
     * Also resets the scroll distance the listener has counted, so it matches position 0 again.
     */
    private void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }

        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * A load type of 1, set by the pull-to-refresh handler, restarts from page 1. Any other value
     * keeps mPage, so fetchData asks for the next page.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void doRequestData() {
            if (mLoadType == 1) {
                mPage = 0;
            }
            fetchData();
        }
    }

    @Override
    public void onClickItem(int position, View v) {
        int id = v.getId();
        switch (id) {
            case R.id.goods_item:
                // The clicked goods view must carry a Long id as its tag; the cast unboxes it for
                // the detail call.
                long haitaoId = (Long) v.getTag();
                GLToActivityUtils.toHaitaoDetailAct(mContext, haitaoId, mViewPageDataModel);
                break;
        }
    }
}
