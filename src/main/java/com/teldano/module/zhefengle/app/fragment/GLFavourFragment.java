/*
 * Shows the user's favourited goods as a paged, pull-to-refresh list, with an edit mode for
 * picking items to cancel or for clearing every favourite. initView builds the views, adapter and
 * scroll listener, then calls fetchData for page 1. Each successful response either replaces the
 * list (page 1) or appends to it, and then advances mPage. Pull-to-refresh and scroll loading both
 * go through doRequestData; a refresh resets mPage, and the isLoadMore flag blocks a second
 * load-more while a fetch is running. The adapter reports selections back through deleteSelect and
 * cancelFavour, which fill favoriteIds; after a successful delete, the list is fetched again from
 * page 1.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMyCollectActivity;
import com.teldano.module.zhefengle.app.adapter.GLCollectGoodsAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.interfaces.OnSelectListener;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.CollectDetailGoodsPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectGoodsPOJO;
import com.teldano.module.zhefengle.app.pojo.NotifyDialogShowPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.RequestNotifyPermissionTipView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the adapter's OnSelectListener, so selection changes and single cancels in the rows come
 * back here, while this fragment owns paging, edit mode and the delete requests.
 */
public class GLFavourFragment extends GLParentFragment implements OnSelectListener {

    private View mView;
    private UltimateRecyclerView urvList = null;
    private GLCollectGoodsAdapter mAdapter;
    /**
     * Next page to request, starting at 1; it only advances at the end of a successful response
     * with a non-null model, and is reset to 1 before a refresh or after a delete.
     */
    private int mPage = 1;
    private boolean isFirstLoading = true;
    /**
     * Toggled by the toolbar's right text; it is passed to the adapter, and deleteSelect only
     * updates the check-all icon and delete count while it is true.
     */
    private boolean isEdit = false;
    /**
     * Set by a successful batch delete, so the page-1 fetch that follows shows the cancel-success
     * toast once and then clears the flag.
     */
    private boolean isdelete = false;
    private int mTotalPage;
    private int LIMIT = 10;
    private View mFooterView;
    /**
     * True while a fetchData request is running; doRequestData ignores load-more requests while it
     * is set.
     */
    private boolean isLoadMore = false;
    private LinearLayout ll_bottom;
    private RelativeLayout mRlBottom;
    private ImageView mIvCheckAll;
    private LinearLayout mLlCheckAll;
    /**
     * Ids for the batch cancel request, created on first use; deleteSelect and cancelFavour each
     * clear it and rebuild it from scratch.
     */
    private List<Long> favoriteIds;
    private RecyclerViewScrollListener mScrollListener;
    private PtrFrameLayout pflRefresh;
    private CollectGoodsPOJO collectGoodsData;
    /**
     * Server total, shown as the delete count instead of the selection size when select-all is on.
     */
    private Long mTotalCount;
    private TextView tv_delete_num;
    /**
     * Set by the check-all button or recomputed by deleteSelect; onNoFastClick uses it to choose
     * between clearing all favourites and deleting only the selected ids.
     */
    private boolean isSelectAll;
    private GLMyCollectActivity myCollectActivity;

    private boolean hasData;// 是否有数据

    private RequestNotifyPermissionTipView requestNotifyPermissionTipView;
    /** 从导航过来开启通知权限，默认否 */
    private boolean jump2SettingNotifyByNavigation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view
        // itself.
        mView = inflater.inflate(R.layout.fragment_favour, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        // Requires the host activity to be GLMyCollectActivity, whose toolbar logic supplies the
        // back button and the edit/done text.
        myCollectActivity = (GLMyCollectActivity) getActivity();
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        ll_bottom = findView(mView, R.id.ll_bottom);
        mRlBottom = findView(mView, R.id.rl_bottoms);
        tv_delete_num = findView(mView, R.id.tv_delete_num);
        pflRefresh = findView(mView, R.id.pflRefresh);
        mLlCheckAll = findView(mView, R.id.ll_check_all);
        mIvCheckAll = findView(mView, R.id.tv_check_all);
        requestNotifyPermissionTipView = findView(mView, R.id.requestNotifyPermissionTipView);

        // initList must run first because it creates mAdapter and mScrollListener, which
        // completeMode, fetchData and the refresh handler all use.
        initList();
        initRefresh();
        initRequestNotifyPermissionTipView();
        GLViewClickUtil.setNoFastClickListener(ll_bottom, this);
        GLViewClickUtil.setNoFastClickListener(mLlCheckAll, this);
        // Starts in non-edit mode with the bottom bar hidden, then requests page 1.
        completeMode();
        fetchData();
    }

    private void initRequestNotifyPermissionTipView() {
        requestNotifyPermissionTipView.setContent("不想错过商品降价消息，记得打开通知哦");
        requestNotifyPermissionTipView.setRequestNotifyPermissionTipViewClickListener(new RequestNotifyPermissionTipView.RequestNotifyPermissionTipViewClickListener() {
            @Override
            public void off() {
                // Dismissing the tip stores a flag, so verifyAppNotificationPermission stops
                // showing the tip on this screen.
                NotifyDialogShowPOJO notifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);
                notifyDialogShowPOJO.setMyCollectShowNavigation(false);
                LoginHelper.setNotifyDialogShowPOJO(notifyDialogShowPOJO);
            }

            @Override
            public void start() {
                jump2SettingNotifyByNavigation = true;
            }
        });
    }

    @Override
    protected boolean verifyAppNotificationPermission() {
        // Returns true without calling the base check while the stored flag still allows the tip
        // and the list has items; otherwise it hides the tip and defers to the base class.
        NotifyDialogShowPOJO notifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);
        if (notifyDialogShowPOJO.isMyCollectShowNavigation() && hasData) {
            return true;
        }

        requestNotifyPermissionTipView.setVisibility(View.GONE);
        return super.verifyAppNotificationPermission();
    }

    @Override
    protected void getAppNotificationPermission(boolean isOpen) {
        // A closed permission reveals the tip; an open one only hides it when the user came from
        // the tip's start action.
        if (!isOpen) {
            requestNotifyPermissionTipView.setVisibility(View.VISIBLE);
        }

        // 从导航过来开启通知权限
        if (jump2SettingNotifyByNavigation && isOpen) {
            requestNotifyPermissionTipView.setVisibility(View.GONE);
            ToastUtil.showToast("已开启");
        }

        // Reset on every result, so a later permission check does not show the toast again.
        jump2SettingNotifyByNavigation = false;
    }

    private void initRefresh() {
        // Horizontal drags do not start a pull, and the header closes over 500 ms once
        // refreshComplete is called.
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull that arrives while a refresh is already running does nothing, so requests
                // do not stack up; load type 1 makes doRequestData reset to page 1.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull is allowed at any list scroll position.
                return true;
            }
        });
    }

    private void initList() {
        urvList.setHasFixedSize(false);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // The empty view is given the collect-goods image and text only if the recycler view
        // provides one.
        View view = urvList.getEmptyView();
        if (view != null) {
            ImageView ivEmptyImg = findView(view, R.id.ivEmptyImg);
            TextView tvEmptyText = findView(view, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.empty_collect_goods);
            tvEmptyText.setText(GLResourcesUtil.getString(R.string.collect_goods_is_empty));
        }

        mAdapter = new GLCollectGoodsAdapter(mContext);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        urvList.setLayoutManager(manager);
        urvList.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(this);

        // The empty view stays hidden until a page-1 response comes back empty.
        urvList.hideEmptyView();

        myCollectActivity.mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT: {
                        GLViewManager.getIns().pop(myCollectActivity);
                        break;
                    }
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        // The right text acts as the edit/done toggle; checkEditMode then applies
                        // the new state to the adapter and the bottom bar.
                        isEdit = !isEdit;
                        checkEditMode();
                        break;
                    default:
                        break;
                }
            }
        });
        // The scroll listener receives the pull layout and is also driven by the pull handler
        // above, through mLoadType and doRequestData.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);
        // Inflated once and reused as the load-more footer each time a full page arrives.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
    }

    private void checkEditMode() {
        if (isEdit) {
            myCollectActivity.mToolbarLogic.setRightText("完成");
            // The adapter must be redrawn after setEdit so every row shows or hides its checkbox.
            mAdapter.setEdit(isEdit);
            mAdapter.notifyDataSetChanged();
            mRlBottom.setVisibility(View.VISIBLE);
        } else {
            completeMode();
        }
    }

    /**
     * 完成/编辑
     */
    private void completeMode() {
        // Passes the current isEdit to the adapter: false when reached from checkEditMode, and
        // still the initial false when called from initView.
        myCollectActivity.mToolbarLogic.setRightText("编辑");
        mAdapter.setEdit(isEdit);
        mAdapter.notifyDataSetChanged();
        mRlBottom.setVisibility(View.GONE);
    }

    private void fetchData() {
        // Set before the request starts, so a scroll-triggered load-more cannot begin another
        // fetch until this one finishes.
        isLoadMore = true;
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", 1);
        // Pages hold 20 rows; the full-page test in success uses the same 20.
        map.put("limit", 20);
        map.put("page", mPage);
        // The request runs on the IO scheduler and the callbacks run on the main thread, so they
        // can update views directly.
        addSubscription(RetrofitHelper.getHttpsApi()
                .getCollectGoodsList("favorite/favorite_list.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CollectGoodsPOJO>(mContext) {
                    @Override
                    public void tokenExpired() {
                        // For later pages the adapter is redrawn after the stop; a page-1 token
                        // expiry leaves the list unchanged.
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void success(GsonResult<CollectGoodsPOJO> result) {
                        // A null model closes the progress dialog and refresh header, then returns
                        // before mPage is incremented.
                        super.success(result);
                        if(result.getModel()==null){
                            stopRefresh();
                            return;
                        }

                        mTotalCount = result.getModel().getTotal();
                        if (isdelete) {
                            isdelete = false;
                            ToastUtil.showToast("取消收藏成功");
                        }
                        collectGoodsData = result.getModel();
                        List<CollectDetailGoodsPOJO> list = collectGoodsData.getDataList();
                        boolean isEmpty = GLListUtil.isEmpty(list);
                        if (mPage == 1) {
                            // Feeds verifyAppNotificationPermission, which only shows the tip when
                            // there are favourites.
                            hasData = mTotalCount != 0;
                            onResume();

                            if (isBackTop()) {
                                backTop();
                            }
                            // Page 1 replaces everything: rows, the selection map and pending ids
                            // are cleared, and deleteSelect runs with the empty map to reset the
                            // count and the check-all icon.
                            mAdapter.clearData();
                            mAdapter.hashMapFavoriteId.clear();
                            if (favoriteIds != null) {
                                favoriteIds.clear();
                            }
                            ll_bottom.setAlpha(0.3f);
                            tv_delete_num.setText("");
                            deleteSelect(mAdapter.hashMapFavoriteId, mAdapter.getNormalDataSize());
                            isSelectAll = false;
                            if (isEmpty) {
                                setNotMores();
                                urvList.showEmptyView();
                                // Empty toolbar text removes the edit button while there is
                                // nothing to edit.
                                myCollectActivity.mToolbarLogic.setRightText("");
                                mRlBottom.setVisibility(View.GONE);
                            } else {
                                myCollectActivity.mToolbarLogic.setRightText(isEdit ? "完成" : "编辑");
                                urvList.hideEmptyView();
                                mAdapter.setValue(result.getModel(), isSelectAll);
                                // Example: a first page of 3 rows adds the no-more row and
                                // disables the footer; 12 rows also tell the scroll listener to
                                // stop loading through setNotMore; 20 rows attach the loading
                                // footer, so the next scroll asks for page 2.
                                if (list.size() < 20) {
                                    if (mPage == 1 && list.size() < 4) {
                                        mAdapter.appendNoMore();//设置 加载完成
                                        mAdapter.disableFooterView();
                                    } else {
                                        setNotMore();
                                    }
                                } else {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                // oldCount is read before setValue, so the notified range covers
                                // exactly the added items; e.g. a count going from 21 to 41
                                // notifies 20 items inserted at position 21.
                                int oldCount = mAdapter.getItemCount();
                                mAdapter.setValue(result.getModel(), isSelectAll);
                                mAdapter.notifyItemRangeInserted(oldCount, mAdapter.getItemCount() - oldCount);
                            }
                        }
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // mPage only advances here, so an error or a null model leaves the next
                        // request on the same page.
                        mPage++;
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<CollectGoodsPOJO> result) {
                        // Clears the load gate and the pull header before the base class handles
                        // the failure.
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        // As with token expiry, only later pages redraw the adapter after the
                        // stop.
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        // Same cleanup as a timeout, then the base class handles the connection
                        // error.
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.connectFailed();
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing isLoadMore here lets the next scroll-triggered load through. It
                        // runs on completion, whatever the response contained; a request that ends
                        // in an error does not complete, so failure and stopRefresh clear it too.
                        isLoadMore = false;
                    }
                }));
    }

    /**
     * 第一个可见item是否不在顶部位置
     */
    public boolean isBackTop() {
        // Returns false when the list view has not been created yet.
        return urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * 返回顶部
     */
    public void backTop() {
        // The scroll listener's accumulated scroll distance is reset as well, so it matches the
        // jump back to position 0.
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }


    /**
     * Unlike setNotMores, also disables the footer and appends the no-more row to the adapter.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();//设置 加载完成
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stops further loading and redraws; used for empty results, where no no-more row is
     * added under the empty view.
     */
    private void setNotMores() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Common cleanup for every way a fetch ends: it clears the load gate and the refresh flag,
     * dismisses the progress dialog and closes the pull header.
     */
    private void stopRefresh() {
        isLoadMore = false;
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    @Override
    public void deleteSelect(HashMap<Long, Long> hashMap, int normalDataSize) {
        // favoriteIds is rebuilt from the map's values; the keys are not used. In edit mode
        // everything is selected when the map size equals the adapter's normal row count and is
        // non-zero. Example: 5 of 5 checks the box and shows the total; 2 of 5 shows (2); 0 dims
        // the delete bar to 0.3 alpha.
        if (favoriteIds == null) {
            favoriteIds = new ArrayList<>();
        }
        favoriteIds.clear();

        for (Map.Entry<Long, Long> longLongEntry : hashMap.entrySet()) {
            favoriteIds.add(longLongEntry.getValue());
        }
        if (isEdit) {
            boolean isSelect;
            int select = hashMap.size();
            isSelect = select == normalDataSize && select != 0;
            isSelectAll = isSelect;
            mIvCheckAll.setImageResource(isSelect ? R.drawable.icon_checked : R.drawable.icon_unchecked);
            if (select > 0) {
                ll_bottom.setAlpha(1f);
                tv_delete_num.setText("(" + (isSelectAll ? mTotalCount : select) + ")");
            } else {
                ll_bottom.setAlpha(0.3f);
                tv_delete_num.setText("");
            }
        }
    }

    @Override
    public void cancelFavour(Long cancelFavouriteId) {
        // Replaces any pending selection with this single id, then sends the same batch request as
        // the delete bar.
        if (favoriteIds == null) {
            favoriteIds = new ArrayList<>();
        }
        favoriteIds.clear();
        favoriteIds.add(cancelFavouriteId);
        deleteGoods();
    }


    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                // With select-all on, the user confirms and the server clears every favourite,
                // instead of receiving the selected ids.
                if (isSelectAll) {
                    showSureDelete();
                } else {
                    deleteGoods();
                }
                break;
            case R.id.ll_check_all:
                // Changes select-all here and pushes the new state to every adapter row.
                isSelectAll = !isSelectAll;
                mIvCheckAll.setImageResource(isSelectAll ? R.drawable.icon_checked : R.drawable.icon_unchecked);
                mAdapter.setSelectAll(isSelectAll);
                break;
            default:
                break;
        }
    }


    private void showSureDelete() {
        // Confirming the dialog starts the clear request.
        DialogUtil.showSureTipDialog(getContext(), "", "确认清空全部收藏吗？", v -> {
            deleteAllGoods();
        });
    }

    public void deleteAllGoods() {
        GLProgressDialogUtil.showProgress(mContext);
        // Sends only the common request parameters; no ids are needed to clear everything.
        addSubscription(RetrofitHelper.getHttpsApi()
                .clearCollectGoods("/favorite/clear_favorite.html", RetrofitHelper.getRequestParams(mContext, null))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        ToastUtil.showToast("清空收藏成功");
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // Clears the adapter locally instead of fetching again, then
                        // checkListEmpty switches to the empty state.
                        mAdapter.clearData();
                        checkListEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("清空收藏失败");
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    public void deleteGoods() {
        // Does nothing when no ids are pending, for example when delete is tapped with nothing
        // selected.
        if (favoriteIds != null && !favoriteIds.isEmpty()) {
            GLProgressDialogUtil.showProgress(mContext);
            // Ids are joined with commas; e.g. [12, 34, 56] is sent as "12,34,56".
            StringBuilder builder = new StringBuilder();
            for (Long favoriteId : favoriteIds) {
                if (builder.length() != 0) {
                    builder.append(",");
                }
                builder.append(favoriteId);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("type", 1);
            map.put("favoriteIds", builder.toString());
            addSubscription(RetrofitHelper.getHttpsApi()
                    .deleteCollectGoods("favorite/batch_cancel_favorite.html", RetrofitHelper.getRequestParams(mContext, map))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                        @Override
                        public void success(GsonResult<Map<String, Object>> result) {
                            // On success the selection is dropped and page 1 is fetched again;
                            // isdelete makes that fetch show the success toast.
                            isdelete = true;
                            mAdapter.hashMapFavoriteId.clear();
                            mPage = 1;
                            fetchData();
                            mAdapter.closeAllExcept(null);
                        }
                    }));
        }

    }

    private void checkListEmpty() {
        // Only acts when the adapter has no normal rows left, then shows the empty view and hides
        // the edit button and the bottom bar.
        if (mAdapter.getNormalDataSize() == 0) {
            setNotMores();
            mAdapter.getList().clear();
            urvList.showEmptyView();
            myCollectActivity.mToolbarLogic.setRightText("");
            mRlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Connects the base scroll listener to fetchData: type 1 comes from the pull handler in
     * initRefresh, and type 2 loads the next page.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup refreshLayout) {
            super(refreshLayout, new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Any change in scroll state calls closeAllExcept(null) on the adapter, the
                    // same call a successful delete makes.
                    mAdapter.closeAllExcept(null);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }
            });
        }

        @Override
        public void doRequestData() {
            // 1: 下拉刷新, 2: 上拉加载更多
            if (mLoadType == 1) {
                // A refresh does not check isLoadMore, so a pull during a page load still starts
                // again at page 1.
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2) {
                // Load-more is dropped while a fetch is running, so scroll events do not request
                // the same page twice.
                if (isLoadMore) {
                    return;
                }
                fetchData();
            }
        }
    }

    @Override
    protected void initData() {

    }




}
