/*
 * Shows the current user's group-buy entries as a paged list with pull-to-refresh and paging, and
 * sends taps on an entry to its rule page, a share board or a jump action. initView sets up the
 * list and asks for page 1. After that, the inner scroll listener calls doRequestData, which uses
 * mLoadType to either reset mPage to 1 or increment it, and then calls fetchData. fetchData runs
 * the request on the IO scheduler and handles the result on the main thread. There, page 1
 * replaces the adapter's data and any later page either appends rows or marks the end. Both the
 * success path and every failure path finish in stopRefresh, which clears the listener's refresh
 * flag, so another request can start.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLMyGroupBuyAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLGroupBuyListDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLMyGroupBuyActivity extends GLParentActivity implements IGLOnListItemClickListener, GLPosterAutoView.OnPosterItemClickListener {

    private PtrFrameLayout pflRefresh = null;

    private UltimateRecyclerView urvList = null;

    private GLMyGroupBuyAdapter mAdapter = null;

    private GLReloadView llReloadView = null;

    private RecyclerViewScrollListener mScrollListener = null;

    /**
     * Number of the page last requested. It is 1 for the first load, a reload or a
     * pull-to-refresh, and rises by one for each paged load.
     */
    private int mPage = 1;

    /**
     * True from the initial load or a reload click until a request succeeds. While it stays true,
     * a failure puts the reload view into its error state instead of leaving the list in place.
     */
    private boolean isFirstLoading = false;
    /**
     * Inflated once with attachToRoot false. It is given to the adapter only when page 1 returns
     * entries.
     */
    private View mFooterView = null;

    private String mPageName = "我的团购页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;         // 二级页签
    private String mModuleName = null;      // 楼层/模块名称

    @Override
    protected void initData() {
        // If the extra is absent, mViewPageDataModel and both names stay null. The jump and dialog
        // code then builds a new model from mPageName instead of copying one.
        Bundle obj = getIntent().getExtras();
        if (obj != null) {
            mViewPageDataModel = (GLViewPageDataModel) obj.get("param-value-viewpage");
        }
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
        }
    }

    @Override
    protected void initView() {
        // The order matters: every view must be found before initHeaderBar, initRefresh and the
        // listener setup use it, and the adapter and listener must exist before fetchData's
        // callbacks touch them.
        setContentView(R.layout.activity_my_group_purchasing_layout);

        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        llReloadView.setViewByStatus(1000);

        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);

        initHeaderBar();

        setSenDataProperties();

        initRefresh();

        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            TextView tvEmptyText = (TextView) findView(emptyView, R.id.tvEmptyText);
            tvEmptyText.setText("还没有参加团购");
        }

        mAdapter = new GLMyGroupBuyAdapter(mContext, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        urvList.setLayoutManager(linearLayoutManager);

        urvList.setAdapter(mAdapter);
        urvList.hideEmptyView();

        // The listener is given pflRefresh, and its refresh flag and mLoadType decide what
        // doRequestData loads.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);

        GLProgressDialogUtil.showProgress(mContext);
        // Sets the same state as a reload click: mPage back to 1 and isFirstLoading true, so the
        // outcome of this request drives the reload view.
        isFirstLoading = true;
        mPage = 1;
        fetchData(mPage);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.my_group_purchasing));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(GLMyGroupBuyActivity.this);
                }
            }
        });
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initRefresh() {
        PullRefreshHeader materialHeader = new PullRefreshHeader(mContext);
        // In this pull-to-refresh library the duration is in milliseconds, so the header closes
        // over half a second.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(materialHeader);
        pflRefresh.addPtrUIHandler(materialHeader);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning true lets the header be pulled whatever the list's scroll position.
                return true;
            }
        });
    }

    @Override
    protected void setListener() {
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // After a failed first load, this retries from page 1 with the progress dialog and
                // isFirstLoading set again. A successful retry then switches the reload view away
                // from its error state.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                fetchData(mPage);
            }
        });
    }

    private void fetchData(int page) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // LinkedHashMap keeps "page" as the first request parameter. Only the page number is sent
        // here; RetrofitHelper.getRequestParams adds the rest.
        map.put("page", page);

        Subscription subscribe = RetrofitHelper.getHttpsApi().fetchMyGroupBuyList("groupbuy/my_group_buy.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GroupBuyListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GroupBuyListPOJO> result) {
                        super.success(result);
                        GroupBuyListPOJO groupBuyListPOJO = result.getModel();
                        // The branch tests the field mPage, not the page argument. Both are the
                        // same here because every caller passes mPage.
                        if (mPage == 1) {
                            // 服务器当前时间
                            long systemTime = groupBuyListPOJO.getSystemTime();
                            DateUtil.getDifferenceTime(systemTime);

                            // Page 1 always clears the adapter first, so a pull-to-refresh
                            // replaces rows instead of adding them twice.
                            mAdapter.clear();
                            if (!GLListUtil.isEmpty(groupBuyListPOJO.getGroupBuyInfoList())) {
                                urvList.hideEmptyView();
                                mAdapter.setCustomLoadMoreView(mFooterView);
                                mAdapter.setRefreshData(groupBuyListPOJO);
                            } else {
                                urvList.showEmptyView();
                                // 没有参加过团购
                                showNoInfo();
                                // An empty first page also sets the listener's not-more flag, so
                                // the listener is told there are no further pages to load.
                                setNotMore();
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Paged loads end when a page comes back empty. For example, pages 1
                            // and 2 hold entries and page 3 is empty, so loading page 3 sets
                            // not-more and turns off the footer.
                            boolean isEmpty = GLListUtil.isEmpty(groupBuyListPOJO.getGroupBuyInfoList());
                            if (isEmpty) {
                                // 没有更多
                                setNotMore();
                                mAdapter.disableFooterView();
                            }
                            int positionStart = mAdapter.getItemCount();
                            if (isEmpty) {
                                positionStart = positionStart - 1;
                            }
                            if (!isEmpty) {
                                mAdapter.setGroupBuyInfoList(groupBuyListPOJO);
                                // The whole list is redrawn so every added row is shown.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // Only the first successful load changes the reload view. Later successes
                        // skip this because the flag is already false.
                        if (isFirstLoading) {
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }

                        // Clears the refresh flag, hides the progress dialog and closes the pull
                        // header for either branch above.
                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        // Each failure callback resets local state before handing off to the
                        // MySubscriber behaviour it overrides.
                        fetchDataFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<GroupBuyListPOJO> result) {
                        fetchDataFailure();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        fetchDataFailure();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        fetchDataFailure();
                        super.connectFailed();
                    }
                });

        // Registered through addSubscription from GLParentActivity, the activity's base class.
        addSubscription(subscribe);
    }

    /**
     * Shows the reload view's error state (1002) only if the first load failed. After a failed
     * later page, mPage goes back so that page is requested again.
     */
    private void fetchDataFailure() {
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }
        stopRefresh();
        // Example: page 2 is loading (mPage became 2 in doRequestData) and fails, so mPage goes
        // back to 1 and the next paged load asks for page 2 again. A failed page 1 has nothing to
        // roll back.
        if (mPage != 1) {
            mPage--;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onRefresh() {
        // The refresh flag stays true until stopRefresh. While it is true, another pull does not
        // start a second page-1 request.
        if (!mScrollListener.isRefresh()) {
            // Load type 1 makes doRequestData reset mPage to 1.
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    private void stopRefresh() {
        // The null checks let this run even if a callback arrives before initView has created
        // these objects.
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * 显示没有数据框
     */
    private void showNoInfo() {
        // The first listener opens the group-buy list page; the second closes this screen through
        // GLViewManager.
        GLDialogManager.onMyGroupBuyEmptyDialog(mContext
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // mViewPageDataModel is null when the intent carried no
                        // "param-value-viewpage" extra; a new model is used then.
                        GLViewPageDataModel copyModel = mViewPageDataModel != null ? mViewPageDataModel.copy(mPageName) : new GLViewPageDataModel(mPageName);
                        // The page model passed on is a copy tagged with mPageName, so the next
                        // screen's analytics data does not share this screen's object.
                        GLToActivityUtils.toGroupBuyListActivity(mContext, copyModel);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                }
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GLViewManager.getIns().pop(GLMyGroupBuyActivity.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    public void onPosterItemClick(BasePageJumpPOJO basePageJumpPOJO) {
        // Poster clicks have no group-buy id, so -1L is passed in its place.
        setBaseJumpData(-1L, basePageJumpPOJO);
    }

    @Override
    public void onClickItem(int pos, View view) {
        // The tapped child's view id, not the row position, picks the action. All three image ids
        // lead to the same jump.
        GLGroupBuyListDataItem item = mAdapter.getItem(pos);
        switch (view.getId()) {
            case R.id.finish_layout:
                // 拼团详情
                toRuleDetail(item.mGroupBuyInfoList);
                break;
            case R.id.invite_friend:
                // 分享
                showShareBoard(item.mGroupBuyInfoList);
                break;
            case R.id.ivGroupBuyImg:
            case R.id.flGroupBuyImg:
            case R.id.ivStatusImage:
                // 团购
                toGroupBuyJump(item.mGroupBuyInfoList);
                break;
            default:
                break;
        }
    }

    private void toGroupBuyJump(GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
        if (groupBuyInfoListPOJO == null) return;
        long groupBuyId = groupBuyInfoListPOJO.getId();
        BasePageJumpPOJO basePageJumpPOJO = groupBuyInfoListPOJO.getTransitionInfo();
        setBaseJumpData(groupBuyId, basePageJumpPOJO);
    }

    private void setBaseJumpData(long groupBuyId, BasePageJumpPOJO basePageJumpPOJO) {
        // If there is no transition info, an empty jump object is used, so the page model and id
        // can still be set before the click action runs.
        if (basePageJumpPOJO == null) {
            basePageJumpPOJO = new BasePageJumpPOJO();
        }

        // Same rule as in showNoInfo: copy the incoming model when there is one, otherwise make a
        // new one named mPageName.
        GLViewPageDataModel copyModel = mViewPageDataModel != null ? mViewPageDataModel.copy(mPageName) : new GLViewPageDataModel(mPageName);
        basePageJumpPOJO.setViewPageDataModel(copyModel);

        // Example: a tapped entry with id 42 sets groupBuyId 42, while a poster click sets -1.
        basePageJumpPOJO.setGroupBuyId(groupBuyId);

        GLAdvertsClickActionUtil.onAdvertsClick(mContext, basePageJumpPOJO);
    }

    /**
     * Created on the first share and reused after that. onActivityResult forwards to it only once
     * it exists.
     */
    private GLShareUtil mShareUtil;

    /**
     * 分享
     */
    private void showShareBoard(GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
        if (groupBuyInfoListPOJO == null) return;
        Map<String, Object> sMap = new LinkedHashMap<>();
        // The map always holds groupBuyId. tabName and fromModuleName are added only when the
        // intent's page model supplied non-empty values.
        sMap.put("groupBuyId", groupBuyInfoListPOJO.getId());
        if (!TextUtils.isEmpty(mTabName)) {
            sMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            sMap.put("fromModuleName", mModuleName);
        }

        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
        }
        mShareUtil.doShareGroubuyLink(sMap);
    }

    /**
     * 拼团详情
     */
    private void toRuleDetail(GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
        // Opens the web view only when the detail URL is not blank; otherwise the tap does
        // nothing.
        if (!StringUtils.isBlank(groupBuyInfoListPOJO.getDetailUrl())) {
            GLViewPageDataModel dataModel = new GLViewPageDataModel("我的团购");
            GLToActivityUtils.toWebViewAct(mContext, groupBuyInfoListPOJO.getDetailUrl(), "团购规则", true, dataModel);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only if a share has created mShareUtil.
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Sends a broadcast with the action and an int extra of 2 before the adapter and the base
        // activity are torn down.
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.cn.on_stopPoster_action");
        intent.putExtra("param-value", 2);
        sendBroadcast(intent);

        if (mAdapter != null) {
            // The adapter is released before super.onDestroy, while the activity is still intact.
            // The UMShareAPI release comes after it.
            mAdapter.release();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * 滚动监听
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup refreshView) {
            super(refreshView);
        }

        @Override
        public void doRequestData() {
            // mLoadType 1 restarts at page 1 and mLoadType 2 asks for the next page. Any other
            // value sends no request.
            if (mLoadType == 1) {
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                // mPage goes up before the request and is rolled back if the request fails.
                mPage++;
                fetchData(mPage);
            }
        }
    }

}
