/*
 * Runs the browsing-history screen: it loads the history from the server ten entries a page, shows
 * it as date groups in a pull-to-refresh list, and lets the user open, find similar goods for, or
 * delete entries. initView wires the views and then starts the first fetch, and fetchGoodsListData
 * is the single entry point for both refresh and load-more, which are driven by the inner scroll
 * listener through mPage and mLoadType. In edit mode the per-row mIsSelected flags are the shared
 * selection state: row clicks, group-header clicks and the select-all toggle change them, and the
 * helper methods keep each group header, the select-all box and the delete label in step. Deleting
 * posts the selected share ids, or clears everything when all are selected, and a successful
 * single or multi delete reloads page 1.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.ViewHistoryAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ViewHistoryPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the adapter's item-click listener and, through GLViewClickUtil, as the throttled
 * click target for the bottom bar's select-all and delete controls.
 */
public class ViewHistoryActivity extends GLParentActivity implements IGLOnListItemClickListener {

    /**
     * MODE_EDIT shows the bottom selection bar and makes row clicks toggle selection.
     * MODE_COMPLETE is normal browsing, where row clicks open the goods detail.
     */
    public static final int MODE_EDIT = 1;
    public static final int MODE_COMPLETE = 2;

    /**
     * Passed with the partial change notifications so RecyclerView hands the adapter a payload,
     * letting it redraw only selection state instead of fully rebinding each row.
     */
    private static final String RV_PAYLOAD = "payload";

    private String mPageName = "我的足迹";
    private GLViewPageDataModel mViewPageDataModel = null;
    private PtrFrameLayout mPtrFrameLayout = null;
    private UltimateRecyclerView mRecyclerView = null;
    private GLRecyclerViewScrollListener mScrollListener;
    private ViewHistoryAdapter mAdapter;
    private AlertDialog mAlertDialog;
    private View mLoadingFooterView;
    /**
     * One-based page index sent as "page". Refresh and successful deletes reset it to 1, and
     * load-more increments it before fetching.
     */
    private int mPage = 1;
    private int mMode = MODE_COMPLETE;

    //全选
    private LinearLayout mLlCheckBox;
    //全选选项
    private TextView mTvCheckAll;
    private TextView mTvDelete;
    //底部编辑栏
    private RelativeLayout mRlBottom;
    /**
     * True when every goods row is selected. It decides whether delete clears the whole history
     * and whether the delete label shows the server total.
     */
    private boolean isSelectAll;
    /**
     * Total entry count reported by the server on the last fetch. It is shown in the delete label
     * only while isSelectAll is true.
     */
    private int mTotalCount;
    /**
     * Set before each fetch and cleared on success or completion, so a load-more request is
     * ignored while one is still in flight.
     */
    private boolean isLoadMore;


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The page model is read from the "param-value-viewpage" extra and then copied under
            // this page's name. When the intent has no extras at all, the field stays null.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            if (mViewPageDataModel == null) {
                mViewPageDataModel = new GLViewPageDataModel(mPageName);
            }
            mViewPageDataModel = mViewPageDataModel.copy(mPageName);
        }
    }

    @Override
    protected void initView() {
        // The order matters here: views are looked up first, then initList creates
        // mScrollListener, which initRefresh's handler relies on, and only then is the first page
        // requested.
        setContentView(R.layout.activity_view_history);
        mRlBottom = (RelativeLayout) findView(R.id.rl_bottoms);
        mPtrFrameLayout = (PtrFrameLayout) findView(R.id.pflRefresh);
        mRecyclerView = (UltimateRecyclerView) findView(R.id.urvList);
        mLlCheckBox = (LinearLayout) findView(R.id.ll_check_all);
        mTvCheckAll = (TextView) findView(R.id.tv_check_all);
        mTvDelete = (TextView) findView(R.id.tv_delete);
        GLViewClickUtil.setNoFastClickListener(mTvDelete, this);
        GLViewClickUtil.setNoFastClickListener(mLlCheckBox, this);
        initHeader();
        initList();
        initRefresh();
        GLProgressDialogUtil.showProgress(this);
        // Starts in browsing mode so the bottom bar is hidden and the toolbar offers "edit" before
        // any data arrives.
        setModeComplete();
        fetchGoodsListData();
    }

    private void initList() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        mAdapter = new ViewHistoryAdapter(mContext, null, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The empty view is given this screen's image and text, then hidden until the first page
        // reply decides whether the list is empty.
        View view = mRecyclerView.getEmptyView();
        if (view != null) {
            ImageView ivEmptyImg = (ImageView) findView(view, R.id.ivEmptyImg);
            TextView tvEmptyTxt = (TextView) findView(view, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.empty_view_history);
            tvEmptyTxt.setText(GLResourcesUtil.getString(R.string.view_history_is_empty));
        }
        mRecyclerView.hideEmptyView();
        mScrollListener = new GLRecyclerViewScrollListener(mPtrFrameLayout);
        // Load-more is enabled up front. The first-page reply checks isCanLoadMore together with
        // the row count to decide whether to attach the loading footer.
        mScrollListener.setCanLoadMore(true);
        mRecyclerView.addOnScrollListener(mScrollListener);
        // Inflated without attaching to the list so it can later be handed to the adapter as its
        // load-more footer.
        mLoadingFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, mRecyclerView, false);
    }


    private void initRefresh() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                doRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Returning true puts no content-based condition on starting a pull, so the
                // refresh gesture is always accepted.
                return true;
            }
        });
    }

    private boolean doRefresh() {
        // A refresh starts only when none is running. stopRefresh clears the flag once a reply or
        // an error arrives.
        boolean refresh = mScrollListener.isRefresh();
        if (!refresh) {
            mPage = 1;
            // Load type 1 makes doRequestData take the refresh branch, which reloads page 1.
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
            return true;
        }
        return false;
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.my_view_history));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT://返回
                        GLViewManager.getIns().pop(ViewHistoryActivity.this);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_TEXT://右侧编辑/完成
                        // Switching to edit mode is refused with a toast when the adapter holds no
                        // rows.
                        if (mAdapter.getDataSize() == 0) {
                            GLCommonManager.makeText(mContext, "暂无商品");
                            return;
                        }
                        checkMode();
                        break;
                }
            }
        });
    }

    @Override
    public void onClickItem(int position, View view) {
        switch (view.getId()) {
            case R.id.item_view_history_goods: {
                // In browsing mode a goods row opens the detail page for its share id, using a
                // fresh page model named for this screen.
                if (mMode == MODE_COMPLETE) {//完成状态
                    GLViewPageDataModel viewPageModel = new GLViewPageDataModel("我的足迹");
                    GLToActivityUtils.toHaitaoDetailAct(mContext, mAdapter.getItem(position).mUSAListPOJO.getShareId(), viewPageModel);
                } else {//编辑状态
                    ViewHistoryAdapter.ViewHistoryDataItem dataItem = mAdapter.getItem(position);
                    // Toggles this row, redraws only its selection, then recomputes its group
                    // header and the global select-all state. The order matters because
                    // checkSelectAll reads the flags that were just changed.
                    dataItem.mIsSelected = !dataItem.mIsSelected;
                    mAdapter.notifyItemChanged(position, RV_PAYLOAD);
                    checkGroupSelectAll(position);
                    checkSelectAll();
                }
                break;
            }
            case R.id.item_view_history_date: {
                if (mMode == MODE_COMPLETE) {//完成状态
                    return;
                }
                // A date row toggles its whole group. This is ignored in browsing mode.
                checkGroupAll(position);
                checkSelectAll();
                break;
            }
            case R.id.tvSimilarity: {
                GLToActivityUtils.toHistorySimilarityActivity(mContext, mAdapter.getItem(position).mUSAListPOJO, mViewPageDataModel);
                break;
            }
            case R.id.llDelete: {
                // The swiped row is closed and every other open row is collapsed before the
                // single-item delete request is sent.
                mAdapter.closeItem(position);//关闭item
                mAdapter.closeAllExcept(null);
                deleteHistory(mAdapter.getItem(position));
                break;
            }
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        // Confirmation shown when everything is selected. Confirming calls the server-side clear
        // instead of sending each id.
        DialogUtil.showSureTipDialog(mContext, "", "确认删除全部足迹吗？", v -> {
            clearHistory();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void deleteHistory(ViewHistoryAdapter.ViewHistoryDataItem item) {
        List<ViewHistoryAdapter.ViewHistoryDataItem> list = new ArrayList<>();
        list.add(item);
        deleteHistory(list);
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_all : {//全选
                // Flips select-all and pushes the new state to every row, including group headers,
                // through checkAll.
                isSelectAll = !isSelectAll;
                mTvCheckAll.setEnabled(isSelectAll);
                checkAll(isSelectAll);
                break;
            }
            case R.id.tv_delete : {
                // Nothing happens when there are no goods rows or nothing is selected.
                if (mAdapter.getNormalDataSize() == 0) {
                    return;
                }
                List<ViewHistoryAdapter.ViewHistoryDataItem> list = getSelectedItems();
                if (GLListUtil.isEmpty(list)) {
                    return;
                }
                // With everything selected the whole history is cleared after confirmation.
                // Otherwise only the selected rows are deleted straight away.
                if (isSelectAll) {
                    showDeleteDialog();
                } else {
                    deleteHistory(list);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取选中需要直接删除的数据
     */
    private List<ViewHistoryAdapter.ViewHistoryDataItem> getSelectedItems() {
        List<ViewHistoryAdapter.ViewHistoryDataItem> list = new ArrayList<>();
        // Collects every selected row, group headers included. deleteHistory later keeps only the
        // goods rows (mType 0) when building the id list.
        for (ViewHistoryAdapter.ViewHistoryDataItem item : mAdapter.getList()) {
            if (item.mIsSelected) {
                list.add(item);
            }
        }
        return list;
    }

    private void checkMode() {
        if (mMode == MODE_COMPLETE) {//完成状态
            // Entering edit mode relabels the toolbar button as "complete" and shows the bottom
            // bar. Leaving goes through setModeComplete, and either way the adapter gets the new
            // mode and redraws fully.
            mToolbarLogic.setRightText(R.string.complet);
            mMode = MODE_EDIT;
            mRlBottom.setVisibility(View.VISIBLE);
        } else {//编辑状态
            setModeComplete();
        }
        mAdapter.setMode(mMode);
        mAdapter.notifyDataSetChanged();
    }

    private void setModeComplete() {
        mToolbarLogic.setRightText(R.string.edit);
        mMode = MODE_COMPLETE;
        mRlBottom.setVisibility(View.GONE);
    }

    /**
     * Treats rows with mType 4 as group boundaries. Starting at the clicked header, every row up
     * to the next header is set to the opposite of the header's current state. For example, with
     * headers at 3 and 6 and the header at 3 unselected, rows 3, 4 and 5 all become selected.
     */
    private void checkGroupAll(int position) {
        // 先获取当前状态
        boolean selected = mAdapter.getItem(position).mIsSelected;
        // 将整组的状态变成与第一个一致
        for (int i = position; i < mAdapter.getDataSize(); i++) {
            ViewHistoryAdapter.ViewHistoryDataItem item = mAdapter.getItem(i);
            // The clicked header itself is also mType 4, so the i != position check keeps the loop
            // from stopping on its first row.
            if (i != position && item.mType == 4) {
                break;
            }
            item.mIsSelected = !selected;
        }
        // The whole list is redrawn with a payload because the changed range is not tracked.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getList().size(), RV_PAYLOAD);
        updateDeleteCount();
    }

    private void updateDeleteCount() {
        // With no selection the label reads "删除" and is dimmed to 0.3 alpha. Otherwise it shows a
        // count: the server total when all is selected, else the adapter's selected count. With 3
        // of 25 selected it reads "删除(3)"; with all selected it reads "删除(25)".
        int delCount = mAdapter.getSelectDelCount();
        mTvDelete.setText(delCount == 0 ? "删除" : String.format("删除(%d)", isSelectAll ? mTotalCount : mAdapter.getSelectDelCount()));
        mTvDelete.setAlpha(delCount == 0 ? 0.3f : 1f);
    }

    /**
     * 单个选择刷新父组数据
     */
    private void checkGroupSelectAll(int position) {
        // Works out whether the group that holds the toggled row is now fully selected and sets
        // its header to match.
        List<ViewHistoryAdapter.ViewHistoryDataItem> list = mAdapter.getList();
        int parentPosition = 0;
        boolean selectAllChild = true;
        boolean selectAllParent = true;
        //向前查找父组
        for (int i = position; i > 0; i--) {
            ViewHistoryAdapter.ViewHistoryDataItem item = list.get(i);
            if (item.mType == 4) {
                parentPosition = i;
                break;
            }
            selectAllParent = selectAllParent && item.mIsSelected;
        }
        //向后检查组内是否全选
        if (selectAllParent) {
            for (int i = position; i < list.size(); i++) {
                ViewHistoryAdapter.ViewHistoryDataItem item = list.get(i);
                if (item.mType == 4) {
                    break;
                }
                selectAllChild = selectAllChild && item.mIsSelected;
            }
        }
        //前后都全选时父组才选中
        boolean isSelectAll = selectAllChild && selectAllParent;
        // Example: a group with a header at 5 and goods at 6 and 7, where 7 is selected and 6 has
        // just been selected. Both scans pass, so the header at 5 becomes selected.
        mAdapter.getItem(parentPosition).mIsSelected = isSelectAll;
        mAdapter.notifyItemChanged(parentPosition, RV_PAYLOAD);
        updateDeleteCount();
    }

    /**
     * 列表删除
     */
    private void deleteHistory(List<ViewHistoryAdapter.ViewHistoryDataItem> list) {
        // Builds a comma-separated list of share ids from the goods rows only. Selected goods A
        // and B give "A,B".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ViewHistoryAdapter.ViewHistoryDataItem item = list.get(i);
            if (item.mType == 0) {
                builder.append(item.mUSAListPOJO.getShareId());
                if (i != list.size() - 1) {
                    builder.append(",");
                }
            }
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("shareIdList", builder.toString());
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .deleteViewHistory("user/track/delete_track.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Boolean>(mContext) {
                    @Override
                    public void success(GsonResult<Boolean> result) {
                        // A false model means the server rejected the delete. On success the list
                        // is emptied and page 1 is fetched again, which also rebuilds the
                        // selection state from scratch.
                        boolean success = result.getModel();
                        if (!success) {
                            GLCommonManager.makeText(mContext, "删除失败");
                        } else {
                            GLCommonManager.makeText(mContext, "删除成功");
                            mAdapter.clear();
                            mPage = 1;
                            fetchGoodsListData();
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 清空历史
     */
    public void clearHistory() {
        // Sends no parameters beyond the common request ones and asks the server to clear the
        // whole history for this user.
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .clearViewHistory("user/track/clear_my_track.html", RetrofitHelper.getRequestParams(mContext, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Boolean>(mContext) {
                    @Override
                    public void success(GsonResult<Boolean> result) {
                        boolean success = result.getModel();
                        if (!success) {
                            GLCommonManager.makeText(mContext, "删除失败");
                        } else {
                            GLCommonManager.makeText(mContext, "删除成功");
                            // Unlike a partial delete, nothing is refetched. The emptied list is
                            // redrawn and checkBottomEdit hides the bottom bar and the toolbar
                            // text.
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                            checkBottomEdit();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 组状态核实
     */
    private void checkGroupStatus() {
        List<ViewHistoryAdapter.ViewHistoryDataItem> list = mAdapter.getList();
        String title = "";
        int parentIndex = -1;
        boolean selectAll = true;
        List<Integer> posList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ViewHistoryAdapter.ViewHistoryDataItem item = list.get(i);
            if (item.mType == 4) {
                posList.add(i);
                title = item.mTitle;
                parentIndex = i;
                selectAll = true;
                mAdapter.getItem(i).mIsSelected = selectAll;
            } else if (item.mType == 0) {
                selectAll = selectAll && item.mIsSelected;
                mAdapter.getItem(parentIndex).mIsSelected = selectAll;
                if (title.equals(item.mTitle)) {
                    posList.remove((Integer) parentIndex);
                }
            }
        }
        for (int pos : posList) {
            mAdapter.remove(pos);
        }
        if (mAdapter.getNormalDataSize() == 0) {
            mAdapter.clear();
        }
        mAdapter.notifyItemRangeChanged(0, mAdapter.getList().size(), RV_PAYLOAD);
        updateDeleteCount();
    }

    private void checkAll(boolean selectAll) {
        // Sets every row, headers included, to the same state. An empty list is left alone and the
        // label is not updated.
        List<ViewHistoryAdapter.ViewHistoryDataItem> list = mAdapter.getList();
        if (GLListUtil.isEmpty(list)) {
            return;
        }
        for (ViewHistoryAdapter.ViewHistoryDataItem item : list) {
            item.mIsSelected = selectAll;
        }
        mAdapter.notifyItemRangeChanged(0, mAdapter.getList().size(), RV_PAYLOAD);
        updateDeleteCount();
    }

    /**
     * 检查是否全选
     */
    private void checkSelectAll() {
        List<ViewHistoryAdapter.ViewHistoryDataItem> list = mAdapter.getList();
        // Becomes true only when at least one goods row (mType 0) exists and all of them are
        // selected. Header rows are skipped, and the loop stops at the first unselected goods row.
        // A list with only headers gives false.
        boolean selectAll = false;
        if (!GLListUtil.isEmpty(list)) {
            for (ViewHistoryAdapter.ViewHistoryDataItem item : list) {
                if (item.mType == 0) {
                    if (item.mIsSelected) {
                        selectAll = true;
                    } else {
                        selectAll = false;
                        break;
                    }
                }
            }
        }
        isSelectAll = selectAll;
        mTvCheckAll.setEnabled(isSelectAll);
        updateDeleteCount();
    }


    /**
     * 检查底部编辑栏
     */
    private void checkBottomEdit() {
        // Runs only after a clear. With no goods rows left, editing is no longer offered: the bar
        // is hidden and the toolbar button is blanked.
        if (mAdapter.getNormalDataSize() == 0) {
            mRlBottom.setVisibility(View.GONE);
            mToolbarLogic.setRightText("");
        }
    }

    /**
     * 获取商品列表
     */
    private void fetchGoodsListData() {
        // Marks a request as in flight so the scroll listener skips load-more until this one ends.
        isLoadMore = true;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", mPage);
        // The page size of 10 is the same threshold the reply handler uses to decide whether more
        // pages may exist.
        params.put("limit", 10);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .getViewHistory("/user/track/my_track_list_new.do", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ViewHistoryPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ViewHistoryPOJO> result) {
                        isLoadMore = false;
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // A missing model ends the refresh with a toast and leaves the list
                        // unchanged.
                        if (result == null || result.getModel() == null) {
                            ToastUtil.showToast("数据异常");
                            stopRefresh();
                            return;
                        }
                        List<ViewHistoryPOJO.ViewHistoryItemPOJI> list = result.getModel().getTrackListList();
                        mTotalCount = result.getModel().getCount();
                        // The reply can arrive after the views are gone, so nothing is drawn when
                        // the list or adapter is missing.
                        if (mRecyclerView == null || mAdapter == null) {
                            return;
                        }
                        boolean empty = GLListUtil.isEmpty(list);
                        // A first page replaces everything: open swipe rows are collapsed, rows
                        // are cleared and select-all is reset before the new data goes in.
                        if (mPage == 1) {
                            mAdapter.closeAllExcept(null);//清空item的缓存
                            mAdapter.clear();
                            isSelectAll = false;
                            mTvCheckAll.setEnabled(isSelectAll);
                            if (!empty) {
                                mRecyclerView.hideEmptyView();
                                mAdapter.setViewHistoryData(result.getModel().getTrackListList(), isSelectAll);
                                // Counts goods across the returned groups, stopping once 10 is
                                // reached. Groups of 4 and 7 give 11, so the loading footer is
                                // attached and more pages are assumed. Groups of 3 and 2 give 5,
                                // so the list is marked finished and a no-more row is added.
                                int count = 0;
                                for (ViewHistoryPOJO.ViewHistoryItemPOJI item : list) {
                                    count += item.getList().size();
                                    if (count >= 10) {
                                        break;
                                    }
                                }
                                if (mScrollListener.isCanLoadMore() && count >= 10) {
                                    mAdapter.setCustomLoadMoreView(mLoadingFooterView);
                                } else {
                                    setNotMore();
                                    mAdapter.appendNoMore();
                                }
                            } else {
                                // An empty first page shows the empty view and stops further
                                // loads.
                                setNotMore();
                                mRecyclerView.showEmptyView();
                            }
                            updateDeleteCount();
                        } else {
                            if (!empty) {
                                // Later pages are passed to the adapter with the current
                                // select-all state, so new rows match an active select-all.
                                mAdapter.setViewHistoryData(list, isSelectAll);
                                int count = 0;
                                for (ViewHistoryPOJO.ViewHistoryItemPOJI item : list) {
                                    count += item.getList().size();
                                    if (count >= 10) {
                                        break;
                                    }
                                }
                                // A short page (fewer than 10 goods) means the end is reached, so
                                // load-more is stopped, the footer removed and the no-more row
                                // added.
                                if (count < 10) {
                                    setNotMore();
                                    mAdapter.disableFooterView();
                                    mAdapter.appendNoMore();
                                }
                            } else {
                                setNotMore();
                                mAdapter.disableFooterView();
                                mAdapter.appendNoMore();
                            }
                        }
                        // Every successful path redraws the list and ends the refresh, which
                        // resets the scroll listener's refresh flag and closes the pull header.
                        mAdapter.notifyDataSetChanged();
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<ViewHistoryPOJO> isVoResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // On error, a page after the first still redraws the list, while a failed
                        // first page leaves the current rows. The refresh is always ended before
                        // the default handling runs.
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        stopRefresh();
                        super.failure(isVoResult);
                    }

                    @Override
                    public void connectFailed() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        stopRefresh();
                        super.connectFailed();
                    }

                    @Override
                    public void onCompleted() {
                        // Clears the in-flight flag when the stream completes, so load-more is
                        // allowed again on every path that reaches completion.
                        isLoadMore = false;
                    }

                    @Override
                    public void tokenExpired() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        stopRefresh();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        stopRefresh();
                        super.requestTimeout();
                    }
                });
        addSubscription(subscription);
    }

    private void setNotMore() {
        // Null checks let this run even if the reply lands before or after the list setup. It
        // blocks further load-more and removes the footer.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
        }
    }

    private void stopRefresh() {
        if (mScrollListener != null) {
            // Resetting the refresh flag is what allows the next doRefresh to start a request.
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    /**
     * Being a non-static inner class, it reads and writes the activity's mPage and isLoadMore
     * directly and calls fetchGoodsListData.
     */
    private class GLRecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public GLRecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup, new OnRecyclerViewScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Any change in scroll state collapses every swiped-open row, so no delete
                    // button stays exposed while the list moves.
                    mAdapter.closeAllExcept(null);//滑动时关闭一切滑动操作
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }
            });
        }

        @Override
        public void doRequestData() {
            // Load type 1 (pull refresh) always refetches page 1. Load type 2 (load more) is
            // skipped while a request is in flight, so one scroll burst cannot request the same
            // next page twice.
            if (mLoadType == 1) {//下拉刷新
                mPage = 1;
                fetchGoodsListData();
            } else if (mLoadType == 2) {//加载更多
                if (isLoadMore) {
                    return;
                }
                // The page is advanced before the request, so the reply's mPage != 1 branches
                // treat it as an appended page.
                mPage++;
                fetchGoodsListData();
            }
        }
    }
}
