/*
 * Shows a paged list of pick items for the user id from LoginHelper, fetched from the pick-item
 * endpoint with op 2, and hands a tapped item to the hosting ChooseDisplayGoodsAct. initView
 * builds the list and pull header and requests page 1 right away. After that, pull-to-refresh and
 * load-more go through the scroll listener's doRequestData, which restarts at page 1 or fetches
 * the page in mPage. fetchData replaces or appends rows on the main thread and advances mPage only
 * on success. isLoadMore keeps requests from overlapping, and stopRefresh resets the pull state
 * after every outcome.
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

public class GLShopCarListFragment extends GLParentFragment {

    private View mView;
    /**
     * Cast from getActivity in initView, so this fragment has to be hosted by
     * ChooseDisplayGoodsAct or the cast throws.
     */
    private ChooseDisplayGoodsAct mActivity;

    public GLGoodsHisAdapter mAdapter;
    private UltimateRecyclerView urvList = null;
    /**
     * Next page to ask for. A pull resets it to 1 and it is raised only after a success, so a
     * failed page is asked for again.
     */
    private int mPage = 1;

    private boolean isFirstLoading = false;

    /**
     * Per-instance refresh layout, looked up in initView.
     */
    private PtrFrameLayout pflRefresh;

    private RecyclerViewScrollListener mScrollListener;

    /**
     * A first page with fewer than LIMIT * 2 = 20 items counts as the whole list.
     */
    private int LIMIT = 10;

    /**
     * Set while a request is in flight to block extra load-more fetches; cleared when the request
     * succeeds or fails.
     */
    private boolean isLoadMore;
    /**
     * Items of the last successful response, used both to fill and to size the list.
     */
    private List<MqPickItemPOJO> goodsHisModel;

    private View mFooterView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_his, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        mActivity = (ChooseDisplayGoodsAct) getActivity();
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        initList();
        initRefresh();
        // The first page is requested as soon as the views and handlers exist, not on visibility.
        fetchData();
    }

    @Override
    protected void initData() {

    }

    /**
     * 下拉刷新刷新的 UI
     */
    private void initRefresh() {
        // Horizontal drags are not taken as a pull, and the header closes 500 ms after
        // refreshComplete.
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ignored while a refresh runs; otherwise load type 1 makes doRequestData restart
                // from page 1.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // The pull is never refused, whatever the list's scroll position.
                return true;
            }
        });
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        View emptyView = urvList.getEmptyView();
        // The empty view may be absent; when present it gets this list's image and message.
        if (null != emptyView) {
            ImageView ivEmptyImg = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyMsg = (TextView) findView(emptyView, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.icon_empty);
            tvEmptyMsg.setText("没有更多商品啦");
        }

        mAdapter = new GLGoodsHisAdapter(mContext, "购买记录");

        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        urvList.hideEmptyView();

        // The listener gets the refresh layout as its parent view and triggers load-more through
        // doRequestData.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated against the list for layout params but not attached; a full first page sets it
        // again as the footer.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        mAdapter.setOnClick(new GLGoodsHisAdapter.OnClick() {
            @Override
            public void click(int pos) {
                // The row at pos must be a GLGoodsHisAdapter.DataItem, or the cast throws; its
                // item goes to the activity along with the value 1.
                MqPickItemPOJO collectGoods = ((GLGoodsHisAdapter.DataItem) (mAdapter.getItem(pos))).collectGoods;
                mActivity.processItemSelected(mAdapter, collectGoods, 1);

            }
        });

    }

    private void fetchData() {
        // Raised before the request so a load-more scroll does not start a second one.
        isLoadMore = true;
        GLProgressDialogUtil.showProgress(mContext);
        long userId = LoginHelper.getUserId(mContext);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("op", 2);
        map.put("userId", userId);
        map.put("page", mPage);

        // Runs on the io scheduler and delivers on the main thread, so the adapter is only touched
        // there; the subscription is registered through addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().releaseAiShaiPickItem("meiquan/ai_shai_pick_item.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<MqPickItemPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<MqPickItemPOJO>> result) {
                        super.success(result);
                        goodsHisModel = result.getModel();
                        boolean isEmpty = GLListUtil.isEmpty(goodsHisModel);

                        // Page 1 replaces the list after scrolling to the top; later pages append.
                        if (mPage == 1) {
                            if (isBackTop()) {
                                backTop();
                            }

                            mAdapter.clear();
                            if (isEmpty) {
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.setValue(goodsHisModel);
                                // For example, 5 rows only drop the footer and leave the listener
                                // not marked finished, 12 rows end paging through setNotMore, and
                                // 20 or more keep the progress footer.
                                if (goodsHisModel.size() < LIMIT * 2) {
                                    if (mPage == 1 && goodsHisModel.size() < 4 * 2) {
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
                            // An empty later page ends paging.
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                // Appended rows start at the current item count, and all of them
                                // are announced.
                                int startPosition = mAdapter.getItemCount();
                                mAdapter.setValue(goodsHisModel);
                                mAdapter.notifyItemRangeInserted(startPosition, mAdapter.getItemCount() - startPosition);

                            }
                        }

                        GLProgressDialogUtil.dismissProgress(mContext);
                        mPage++;
                        isLoadMore = false;

                        // Also closes the pull header, so a new refresh can begin.
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<MqPickItemPOJO>> result) {
                        // mPage is left as it was, so the next load-more asks for the same page.
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // After a failed later page the list is redrawn; a failed first page
                        // leaves it untouched.
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.tokenExpired();
                    }

                    // Handled like tokenExpired: the state is reset, later pages are redrawn, then
                    // the base handling runs.
                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.connectFailed();
                    }
                }));
    }

    /**
     * 判断是否需要返回顶部
     *
     * @return true or false
     */
    public boolean isBackTop() {
        // True when the list exists and its first visible item is not position 0.
        return null != urvList && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * 返回顶部
     */
    public void backTop() {
        if (null != urvList) {
            urvList.scrollVerticallyToPosition(0);
        }
        // Resets the listener's tracked scroll so it matches the jump to the top.
        if (null != mScrollListener) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * 加载完成
     */
    private void setNotMore() {
        // Marks the end for the listener and removes the footer; no closing row is added.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }

        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置刷新状态
     */
    private void stopRefresh() {
        // Clears the in-flight flag, hides the dialog and closes the pull header.
        isLoadMore = false;
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }

        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }


    /**
     * Routes pull and scroll events to fetchData by the load type held in the base listener.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup parentView) {
            super(parentView);
        }

        @Override
        public void doRequestData() {
            // Type 1 restarts at page 1; type 2 loads the page in mPage only when no request is in
            // flight.
            if (mLoadType == 1) {
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2) {
                if (!GLShopCarListFragment.this.isLoadMore) {
                    fetchData();
                }
            }
        }
    }

}
