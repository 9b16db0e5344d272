/*
 * Shows a paged list of group-buy offers from the server, with pull-to-refresh, load-more on
 * scroll, and a sort choice made from inside list items. initView builds the views and the scroll
 * listener, then loadingData leads through onRefresh and RecyclerViewScrollListener.doRequestData
 * to fetchData. fetchData posts the page, the order type and optional invitation, tab and module
 * fields, then hands the response to the adapter. mPage, isFirstLoading and the listener's refresh
 * flag are shared by these paths, and the success callback and every failure callback end in
 * stopRefresh, which clears that flag so the next refresh can start. Item taps re-sort and reload
 * from page 1, open a group-buy jump, or open a share board whose results come back through
 * onActivityResult.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLGroupBuyListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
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
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLGroupBuyListActivity extends GLParentActivity implements IGLOnListItemClickListener, GLPosterAutoView.OnPosterItemClickListener {
    private PtrFrameLayout pflRefresh = null;
    private GLReloadView llReloadView = null;
    private RelativeLayout rlMyGroupBuy = null;
    private ImageView ivIconMyGroupbuy = null;
    private TextView tvGroupBuyCount = null;
    private GLGroupBuyListAdapter mAdapter = null;
    private RecyclerViewScrollListener mScrollListener = null;
    /**
     * Page last requested; refresh and reload set it to 1, load-more raises it before the request,
     * and fetchDataFailure lowers it again when it is above 1.
     */
    private int mPage = 1;
    /**
     * True until the first response arrives; only while it is true does the outcome switch the
     * reload view's status.
     */
    private boolean isFirstLoading = false;
    /**
     * Inflated once in initView, and attached to the adapter only when the first page returns more
     * than 4 items.
     */
    private View mFooterView = null;
    /**
     * Sent as orderType with every request; the tvNewest tap sets 1 and the tvTheHottest tap sets
     * 2.
     */
    private int mOrderType = 1;//排序方式
    /**
     * -1 means no invitation id was passed, and in that case the key is left out of the request.
     */
    private long mInvitationGroupBuyId = -1;//邀请拼团活动id
    private String mPageName = "组团拼单页";
    /**
     * Read from the intent extras and may stay null; every use of it checks for null first.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;//tab页面 的 名称
    private String mModuleName = null;//哪个模块 跳转过来的

    private GLShareUtil mShareUtil = null;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The default of -1 matches the sentinel that fetchData checks, so a missing extra
            // adds no invitationGroupBuyId key.
            mInvitationGroupBuyId = bundle.getLong("param-value", -1);
            // bundle.get returns Object, so the cast throws ClassCastException if this extra holds
            // another type.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_buy_list_layout);
        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // Set to status 1000 before the first load; the result later switches it to 1001 on
        // success or 1002 on failure.
        llReloadView.setViewByStatus(1000);
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        UltimateRecyclerView urvList = (UltimateRecyclerView) findView(R.id.urvList);
        rlMyGroupBuy = (RelativeLayout) findView(R.id.rlMyGroupBuy);
        ivIconMyGroupbuy = (ImageView) findView(R.id.ivIconMyGroupbuy);
        tvGroupBuyCount = (TextView) findView(R.id.tvGroupBuyCount);

        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        initHeaderBar();
        initRefresh();
        // The activity is passed twice, once for each of the two listener interfaces it
        // implements.
        mAdapter = new GLGroupBuyListAdapter(mContext, this, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        // The listener gets the refresh layout and owns the refresh and no-more flags that
        // onRefresh, stopRefresh and setNotMore change.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);

        // attachToRoot is false, so the footer is not added to urvList here; the first-page
        // success hands it to the adapter.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);

        // Set before the first request so that its result updates the reload view.
        isFirstLoading = true;
        loadingData();
        setSenDataProperties();
    }

    private void loadingData() {
        // The progress dialog is dismissed in stopRefresh, which runs on success and on every
        // failure path.
        GLProgressDialogUtil.showProgress(mContext);
        onRefresh();
    }

    private void onRefresh() {
        // While a request is in flight the call is dropped, and the dialog shown by loadingData
        // closes when that request ends.
        if (!mScrollListener.isRefresh()) {
            // mLoadType 1 makes doRequestData take the refresh branch; the flag is set before the
            // request so further pulls are ignored until stopRefresh clears it.
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    /**
     * 发送神策页面浏览事件
     */
    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.group_buy_list_title));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    // The back icon is the only toolbar view handled; it pops this activity
                    // through GLViewManager.
                    GLViewManager.getIns().pop(GLGroupBuyListActivity.this);
                }
            }
        });
    }

    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        pflRefresh.setDurationToCloseHeader(500);
        PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(mContext);
        pflRefresh.setHeaderView(pullRefreshHeader);
        // The header is registered both as the header view and as a UI handler so it follows the
        // pull state.
        pflRefresh.addPtrUIHandler(pullRefreshHeader);
        pflRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed at any scroll position.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh();
            }
        });
    }

    @Override
    protected void setListener() {
        // Both views lead to the same screen in onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(rlMyGroupBuy, this);
        GLViewClickUtil.setNoFastClickListener(ivIconMyGroupbuy, this);
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // Reload calls fetchData directly on page 1, without going through the scroll
                // listener's refresh flag.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                fetchData(mPage);
            }
        });
    }

    /**
     * Runs at the end of every request outcome; the null checks cover a call that comes before
     * initView has set these fields.
     */
    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(mContext);
        if (null != pflRefresh) {
            pflRefresh.refreshComplete();
        }
        if (null != mScrollListener) {
            mScrollListener.setRefresh(false);
        }
    }

    /**
     * Tells the scroll listener there are no further pages, so it stops asking for load-more.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * 设置拼单数量
     */
    public void setGroupBuyCount(int groupBuyCount) {
        // GLTextViewUtil does the formatting of the count.
        GLTextViewUtil.setCountNum(tvGroupBuyCount, groupBuyCount);
    }

    /**
     * An inner class, so doRequestData can read and write the activity's mPage; onRefresh sets
     * mLoadType to 1, and the value 2 selects load-more.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // 1: 刷新, 2: 加载更多
            if (mLoadType == 1) {
                // A refresh always starts again from page 1.
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                // The page is bumped before the request is sent. A failed load-more steps mPage
                // back, so the next one asks for the same page.
                mPage++;
                fetchData(mPage);
            }
        }
    }

    private void fetchData(int page) {
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order: page and orderType first, then the optional keys.
        data.put("page", page);
        data.put("orderType", mOrderType);
        if (mInvitationGroupBuyId != -1) {
            data.put("invitationGroupBuyId", mInvitationGroupBuyId);
        }
        if (!TextUtils.isEmpty(mTabName)) {
            data.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            data.put("fromModuleName", mModuleName);
        }
        // The request runs on the io scheduler and its callbacks run on the Android main thread,
        // where they update the adapter and views.
        addSubscription(RetrofitHelper.getHttpsApi().fetchGroupBuyList("groupbuy/group_buy_list.html", RetrofitHelper.getRequestParams(mContext, data)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GroupBuyListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GroupBuyListPOJO> result) {
                        super.success(result);
                        GroupBuyListPOJO pojo = result.getModel();
                        // The list may be null or empty; GLListUtil.isEmpty covers both before
                        // size is read.
                        List<GroupBuyInfoListPOJO> model = pojo.getGroupBuyInfoList();
                        // The branch depends on mPage and not on mLoadType, so the reload path,
                        // which also uses page 1, takes the refresh branch too.
                        if (mPage == 1) {//首页数据刷新

                            DateUtil.getDifferenceTime(pojo.getSystemTime());
                            // Example: 4 items mark the end at once and no footer is set; 5 items
                            // attach the load-more footer.
                            if (GLListUtil.isEmpty(model) || model.size() <= 4) {
                                setNotMore();
                            } else {
                                mAdapter.setCustomLoadMoreView(mFooterView);
                            }
                            if (null != mAdapter) {
                                // The old items are cleared before setRefreshData, so a refresh or
                                // a re-sort replaces the list.
                                mAdapter.clear();
                                mAdapter.setRefreshData(pojo, mOrderType);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {//加载更多
                            // An empty page ends paging and removes the footer.
                            boolean isEmpty = GLListUtil.isEmpty(model);
                            if (isEmpty) {
                                setNotMore();
                                mAdapter.disableFooterView();
                            }
                            // Count before the new items are added; for example 21 items before
                            // and 31 after notify an insert of 10 items starting at position 21.
                            int positionStart = mAdapter.getItemCount();
                            if (isEmpty) {
                                positionStart--;
                            }

                            if (!isEmpty) {
                                mAdapter.setGroupBuyInfoList(pojo);
                                mAdapter.notifyItemRangeInserted(positionStart, mAdapter.getItemCount() - positionStart);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // The reload view is switched to 1001 once, on the first success only.
                        if (isFirstLoading) {
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<GroupBuyListPOJO> result) {
                        // Each failure callback runs fetchDataFailure before the base handling, so
                        // the page and refresh state are rolled back first.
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
                }));
    }

    private void fetchDataFailure() {
        // Only a failed first load shows the 1002 status; later failures keep the list that is
        // already shown.
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }
        stopRefresh();
        // On a failed load-more the adapter is redrawn so the footer does not keep spinning. mPage
        // is rolled back so the next load-more requests the same page again.
        if (mPage != 1 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Example: a failed request for page 3 leaves mPage at 2; page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
    }


    @Override
    public void onNoFastClick(View v) {
        int vId = v.getId();
        // The image and the row both open the user's own group-buy screen.
        if (vId == R.id.ivIconMyGroupbuy || vId == R.id.rlMyGroupBuy) {
            // mViewPageDataModel is null when the intent carries no view-page model; nothing is
            // copied then.
            GLViewPageDataModel viewPageDataModel = mViewPageDataModel != null ? mViewPageDataModel.copy(mPageName) : null;
            GLToActivityUtils.toMyGroupBuyActivity(mContext, viewPageDataModel);
        }
    }

    /**
     * 海报item点击跳转
     */
    @Override
    public void onPosterItemClick(BasePageJumpPOJO pageJumpPOJO) {
        // Poster clicks carry no group-buy id, so -1 is passed.
        setBaseJumpData(-1, pageJumpPOJO);
    }

    /**
     * list item 中的点击事件处理
     */
    @Override
    public void onClickItem(int position, View v) {
        // The item at the tapped position; its fields give the sort choice and the offer data.
        GLGroupBuyListDataItem item = mAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.tvNewest:
                // The new order is stored in the activity, which sends it with the request, and in
                // the item; loadingData then reloads from page 1.
                mOrderType = 1;
                item.mOrderType = 1;
                loadingData();
                break;
            case R.id.tvTheHottest:
                mOrderType = 2;
                item.mOrderType = 2;
                loadingData();
                break;
            case R.id.flGroupBuyImg:
            case R.id.ivGroupBuyImg:
                // The image and the join button lead to the same jump.
                toGroupBuyJump(item.mGroupBuyInfoList);
                break;
            case R.id.tvGoToTheGroup:
                toGroupBuyJump(item.mGroupBuyInfoList);
                break;
            case R.id.tvInvitation:
                showShareBorad(item.mGroupBuyInfoList);
                break;

        }
    }

    /**
     * 拼团跳转
     */
    private void toGroupBuyJump(GroupBuyInfoListPOJO model) {
        // Items without offer data do nothing when tapped.
        if (model == null) {
            return;
        }
        setBaseJumpData(model.getId(), model.getTransitionInfo());
    }

    /**
     * 设置跳转数据并跳转
     */
    private void setBaseJumpData(long groupBuyId, BasePageJumpPOJO pojo) {
        // A missing jump object is replaced with an empty one so the group id and page model can
        // still be set on it.
        if (pojo == null) {
            pojo = new BasePageJumpPOJO();
        }
        // Copies mViewPageDataModel only when the intent carried one.
        if (mViewPageDataModel != null) {
            pojo.setViewPageDataModel(mViewPageDataModel.copy(mPageName));
        }
        // -1 here comes from poster clicks.
        pojo.setGroupBuyId(groupBuyId);//组团id
        GLAdvertsClickActionUtil.onAdvertsClick(mContext, pojo);
    }

    /**
     * 显示分享拼单
     */

    private void showShareBorad(GroupBuyInfoListPOJO model) {
        if (model == null) return;
        Map<String, Object> object = new LinkedHashMap<>();
        // The same tabName and fromModuleName keys are used as in fetchData.
        object.put("groupBuyId", model.getId());
        if (!TextUtils.isEmpty(mTabName)) {
            object.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            object.put("fromModuleName", mModuleName);
        }
        // Created on first use and kept in the field so onActivityResult can pass results to it.
        if (mShareUtil == null) mShareUtil = new GLShareUtil(this);
        mShareUtil.doShareGroubuyLink(object);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            // Results are passed on only once a share has created the util.
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // 发广播通知停止页面播放海报
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.cn.on_stopPoster_action");
        intent.putExtra("param-value", 1);
        // The broadcast is sent before the adapter is released and before super.onDestroy runs.
        sendBroadcast(intent);
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
        // The share SDK is released after the activity's own teardown.
        UMShareAPI.get(this).release();
    }

}
