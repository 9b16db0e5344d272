/*
 * Shows the signed-in user's goods history as a paged, pull-to-refresh list, from which a row can
 * be picked and passed to the hosting ChooseDisplayGoodsAct. initView wires the list and the
 * refresh header, then calls fetchData for the page held in mPage. On success, fetchData rebuilds
 * the list for page 1 or appends rows for later pages, and then advances mPage. Pull gestures and
 * scroll events both reach fetchData through RecyclerViewScrollListener.doRequestData. isLoadMore
 * is set while a request is in flight and cleared on each handled outcome, so scrolling cannot
 * stack load-more requests.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.ChooseDisplayGoodsAct;
import com.teldano.module.zhefengle.app.adapter.GLGoodsHisAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.MqPickItemPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLGoodsHisListFragment extends GLParentFragment {
    private View mView;
    private UltimateRecyclerView urvList = null;
    public GLGoodsHisAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, a refresh resets it to 1, and it moves forward only
     * after a successful response, so a failed request leaves it on the same page.
     */
    private int mPage = 1;
    private PtrFrameLayout pflRefresh;
    private View mFooterView;
    private RecyclerViewScrollListener mScrollListener;//滚动监听
    /**
     * Set at the start of fetchData and cleared by success or by stopRefresh; doRequestData skips
     * load more while it is true.
     */
    private boolean isLoadMore;//是否正在加载更多
    private boolean isFirstLoading = false;
    /**
     * Page-size base: a first page under LIMIT * 2 (20) rows is treated as the end of the list,
     * and under LIMIT * .8 (8) rows only the footer is dropped.
     */
    private int LIMIT = 10;
    /**
     * Holds only the rows of the latest response; the adapter keeps the accumulated list.
     */
    private List<MqPickItemPOJO> goodsHisModel;
    /**
     * Receives the picked item; the cast in initView throws ClassCastException if the fragment
     * sits in any other activity.
     */
    private ChooseDisplayGoodsAct mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up its child views from it.
        mView = inflater.inflate(R.layout.fragment_goods_his, container, false);
        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mActivity = (ChooseDisplayGoodsAct) getActivity();
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        // initList must run before fetchData, whose success callback writes into mAdapter, and it
        // creates the mScrollListener that the pull handler uses.
        initList();
        initRefresh();
        fetchData();
    }

    private void initRefresh() {
        // Horizontal drags do not start a pull, and once refreshComplete is called the header
        // closes over 500 ms.
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        //下拉刷新监听
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ignores a pull while a refresh is already running. Otherwise it marks the
                // listener as refreshing with load type 1, so doRequestData resets mPage to 1.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull at any time, without checking whether the list is at its top.
                return true;
            }
        });
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The empty view may be absent, hence the null check; its image and text are filled in
        // once here.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            ImageView ivEmptyImg = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyText = (TextView) findView(emptyView, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.icon_empty);
            tvEmptyText.setText("没有更多商品啦");
        }

        mAdapter = new GLGoodsHisAdapter(mContext, "购买记录");
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        // Stays hidden until a first page comes back with no rows.
        urvList.hideEmptyView();

        // The listener receives the refresh layout, and it carries the refresh, no-more and
        // load-type state that the pull handler and setNotMore use.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated once and attached again whenever a first page is long enough to expect more
        // rows.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        mAdapter.setOnClick(new GLGoodsHisAdapter.OnClick() {
            @Override
            public void click(int position) {
                // Each row is cast to DataItem, and only its collectGoods item goes to the
                // activity, with 1 as the third argument.
                MqPickItemPOJO pojo = ((GLGoodsHisAdapter.DataItem) mAdapter.getItem(position)).collectGoods;
                mActivity.processItemSelected(mAdapter, pojo, 1);
            }
        });
    }

    private void fetchData() {
        // Marked busy before the request so a scroll-triggered load more cannot start a second
        // fetch of the same page.
        isLoadMore = true;
        GLProgressDialogUtil.showProgress(mContext);
        long userId = LoginHelper.getUserId(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", 1);
        params.put("userId", userId);
        params.put("page", mPage);

        addSubscription(RetrofitHelper.getHttpsApi().releaseAiShaiPickItem("meiquan/ai_shai_pick_item.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<MqPickItemPOJO>>(mContext) {

                    @Override
                    public void success(GsonResult<List<MqPickItemPOJO>> result) {
                        super.success(result);
                        goodsHisModel = result.getModel();
                        boolean isEmpty = GLListUtil.isEmpty(goodsHisModel);
                        // Page 1 covers both the first load and any refresh: the list is scrolled
                        // up and cleared before the new rows go in.
                        if (mPage == 1) {
                            if (isBackTop()) {
                                backTop();
                            }
                            mAdapter.clear();
                            if (isEmpty) {//没有数据
                                //移除adapter底部view
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.setValue(goodsHisModel);
                                // First-page trace: 5 rows is under 20 and under 8, so only the
                                // footer is dropped. 12 rows is under 20 but not under 8, so
                                // setNotMore also stops load more. 20 or more rows keep the
                                // progress footer for another page.
                                if (goodsHisModel.size() < LIMIT * 2) {
                                    if (mPage == 1 && goodsHisModel.size() < LIMIT * .8) {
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
                            // An empty later page ends paging: the listener stops asking for more
                            // and the footer is removed.
                            if (isEmpty) {//没有数据
                                //移除adapter底部view
                                setNotMore();
                            } else {
                                // The insert position is the item count before appending, so the
                                // page's new rows are all announced after the old ones.
                                int beginPos = mAdapter.getItemCount();
                                mAdapter.setValue(goodsHisModel);
                                mAdapter.notifyItemRangeInserted(beginPos, mAdapter.getItemCount() - beginPos);
                            }
                        }

                        GLProgressDialogUtil.dismissProgress(mContext);
                        // mPage advances only here, so after page 1 succeeds, the next load more
                        // sends page 2.
                        mPage++;
                        isLoadMore = false;
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<MqPickItemPOJO>> result) {
                        // Ends the busy and refresh state before the base class reports the error.
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        // On these error paths stopRefresh clears isLoadMore, so load more can
                        // ask for the same page again.
                        stopRefresh();
                        // Past page 1, the whole adapter is redrawn after the aborted load more.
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
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                }));
    }

    public boolean isBackTop() {
        // True when the first visible row is not row 0; false while the list view does not exist
        // yet.
        if (urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
            return true;
        }
        return false;
    }

    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            // Resets the listener's scroll distance so that its tracking matches the jump to row
            // 0.
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * Ends paging in two places: the listener stops firing load more, and the adapter drops its
     * footer and redraws.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by success and every handled error: it clears both busy flags, hides the progress
     * dialog and closes the pull header.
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

    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup layoutManager) {
            super(layoutManager);
        }

        // load type 1 = refresh, 2 = load more
        @Override
        public void doRequestData() {
            // A refresh always refetches from page 1, even while a load more runs. Load more is
            // skipped while isLoadMore is true, and it uses the mPage value that the last success
            // advanced.
            if (mLoadType == 1) {
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2) {
                if (!isLoadMore) {
                    fetchData();
                }
            }
        }


    }
}
