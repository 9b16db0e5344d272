/*
 * Shows one paged list of the user's coupons, filtered by the coupon type passed to newInstance,
 * with pull-to-refresh, scroll paging and a reload view for a failed first load. initData reads
 * the type, and initView builds the list and the refresh header and then starts a fetch.
 * Pull-down, scroll paging, onVisible and the reload button all lead into fetchData through the
 * shared page counter mPage. The success callback either rebuilds the list (page 1) or appends to
 * it; each failure callback rolls mPage back, and stopRefresh resets the refresh state. Tapping a
 * coupon that has a jump target first checks it with the server, then opens that target.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLCouponActivity;
import com.teldano.module.zhefengle.app.act.GLCouponRecordActivity;
import com.teldano.module.zhefengle.app.adapter.GLCouponAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 优惠券Fragment
 */

public class GLCouponFragment extends GLParentFragment implements IGLOnListItemClickListener {

    private View mView = null;
    // 刷新控件
    private PtrFrameLayout pflRefresh = null;
    // 列表控件
    private UltimateRecyclerView urvList = null;
    // 重新加载控件
    private GLReloadView llReloadView = null;
    // 适配器
    private GLCouponAdapter mAdapter = null;
    // 分页加载中视图
    private View mFooterView = null;
    // 滑动监听器
    private RecyclerViewScrollListener mScrollListener = null;
    // 接口请求页码
    private int mPage = 1;
    // 优惠券类型  1.未使用  2.已使用  3.已过期
    private int mCouponType = 1;
    // 是否第一次加载
    private boolean isFirstLoading = true;

    /**
     * Stores the coupon type under the key "param-value", which initData reads back with 1 as the
     * default when the argument is absent.
     */
    public static GLCouponFragment newInstance(int couponType) {
        GLCouponFragment fragment = new GLCouponFragment();
        Bundle args = new Bundle();
        args.putInt("param-value", couponType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_coupon_layout, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCouponType = arguments.getInt("param-value", 1);
        }
    }

    @Override
    protected void initView() {
        // Views are looked up inside mView, so this relies on onCreateView having inflated it
        // first.
        llReloadView = (GLReloadView) findView(mView, R.id.llReloadView);
        // 先显示加载数据中的界面
        llReloadView.setViewByStatus(1000);

        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);

        // initList must run before initRefresh and fetchData because it creates mScrollListener
        // and mAdapter, which doRefresh and the success callback dereference directly.
        initList();
        initRefresh();
        fetchData(mPage);

        // 未使用类型的优惠券直接加载
        if (mCouponType == 1) {
            // Only the unused type fetches from here; other types rely on a later onVisible call.
            onVisible();
        }
    }

    /**
     * 当前Fragment可见时，调用该方法
     */
    @Override
    public void onVisible() {
        // The guard makes onVisible fetch only until a first page succeeds, since the success path
        // clears isFirstLoading; the reload button sets it true again so a later onVisible fetches
        // once more.
        if (isFirstLoading) {
            GLProgressDialogUtil.showProgress(mContext);
            mPage = 1;
            fetchData(mPage);
        }
    }

    private void initList() {
        // 性能优化参数
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // The adapter starts with no data; rows arrive through setValue in the fetch callback, and
        // item clicks come back to this fragment through onClickItem.
        mAdapter = new GLCouponAdapter(mContext, null, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);

        // The listener gets the refresh layout and, through doRequestData, drives both refresh and
        // paging via the shared mPage.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        // 是否可以加载更多
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);
        urvList.hideEmptyView();

        // The empty-view text depends on the coupon type: 1 gets the unused message, 2 the used
        // one, and any other value the overdue one.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            TextView tvEmptyText = (TextView) findView(emptyView, R.id.tvEmptyText);
            if (mCouponType == 1) {
                tvEmptyText.setText(GLResourcesUtil.getString(R.string.coupon_is_empty_unused));
            } else if (mCouponType == 2) {
                tvEmptyText.setText(GLResourcesUtil.getString(R.string.coupon_is_empty_used));
            } else {
                tvEmptyText.setText(GLResourcesUtil.getString(R.string.coupon_is_empty_overdue));
            }
        }

        // Inflated without attaching; it becomes the load-more footer only when a first page comes
        // back full.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
    }

    /**
     * 自定义滑动监听器
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup refreshLayout) {
            super(refreshLayout);
        }

        @Override
        public void doRequestData() {
            // Load type 1 restarts from page 1, and type 2 advances mPage before fetching (the
            // failure callbacks undo that increment). Any other load type requests nothing.
            if (mLoadType == 1) {
                mPage = 1;
                fetchData(mPage);
            } else if (mLoadType == 2) {
                mPage++;
                fetchData(mPage);
            }
        }
    }

    private void initRefresh() {
        final PullRefreshHeader header = new PullRefreshHeader(mContext);
        // 设置关闭Header的动画时间
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is always allowed here; overlapping refreshes are blocked in doRefresh
                // instead.
                return true;
            }
        });
    }

    /**
     * 刷新数据
     *
     * @return true: 成功  false：失败
     */
    public boolean doRefresh() {
        // The refresh flag is cleared only in stopRefresh, so a second pull while a request is
        // pending returns false and sends nothing. Setting mLoadType to 1 makes doRequestData
        // fetch page 1.
        if (!mScrollListener.isRefresh()) {
            mPage = 1;
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
            return true;
        }
        return false;
    }

    /**
     * 回到顶部
     */
    public void backTop() {
        if (urvList != null) {
            // 回到第一个item
            urvList.scrollVerticallyToPosition(0);
        }
    }

    /**
     * 是否可以点击回到顶部
     *
     * @return true:可以 false:不可以
     */
    public boolean isBackTop() {
        // Returns false when the list is missing or item 0 is already the first visible item, so
        // back-to-top applies only after scrolling.
        return urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * 设置tab标题的数量
     *
     * @param unusedCount  未使用
     * @param usedCount    已使用
     * @param overdueCount 已过期
     */
    private void setTabTitle(int unusedCount, int usedCount, int overdueCount) {
        // The counts shown depend on the host: the coupon activity gets only the unused count, the
        // record activity gets the used count on tab 0 and the overdue count on tab 1, and any
        // other host gets nothing.
        if (getActivity() instanceof GLCouponActivity) {
            ((GLCouponActivity) getActivity()).setCouponTitle(unusedCount);
        } else if (getActivity() instanceof GLCouponRecordActivity) {
            GLCouponRecordActivity activity = ((GLCouponRecordActivity) getActivity());
            activity.setTabTitle(0, usedCount);
            activity.setTabTitle(1, overdueCount);
        }
    }

    /**
     * 获取优惠券数据
     *
     * @param page 接口请求页码
     */
    private void fetchData(final int page) {
        // Each request sends the page, the user id, the coupon type as listType and a fixed page
        // size of 20, kept in insertion order by the linked map.
        long userId = LoginHelper.getUserId(mContext);

        Map<String, Object> mapParams = new LinkedHashMap<>();
        mapParams.put("page", page);
        mapParams.put("userId", userId);
        mapParams.put("listType", mCouponType);
        mapParams.put("limit", 20);

        String target = "coupon/coupon.html";
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // callbacks can touch views directly; the subscription is handed to addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().fetchCouponList(target, RetrofitHelper.getRequestParams(mContext, mapParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CouponPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CouponPOJO> result) {
                        super.success(result);
                        CouponPOJO couponPOJO = result.getModel();
                        List<CouponListPOJO> couponListPOJOList = couponPOJO.getCouponList();
                        boolean isEmpty = GLListUtil.isEmpty(couponListPOJOList);
                        // The branch follows the field mPage at reply time, not the page argument,
                        // so page 1 covers first load, pull refresh and reload alike.
                        if (mPage == 1) {
                            setTabTitle(couponPOJO.getUnusedAmount(), couponPOJO.getUsedAmount(), couponPOJO.getOverdueAmount());
                            // Page 1 replaces the list: tab counts are updated, old rows are
                            // cleared and the reply becomes the adapter's data.
                            mAdapter.clear();
                            mAdapter.setValue(couponPOJO);
                            if (isEmpty) {
                                urvList.showEmptyView();
                            } else {
                                // With a page size of 20, a first page of 19 or fewer rows ends
                                // paging at once (setNotMore plus the no-more row). A full page of
                                // 20 installs the load-more footer instead, as does any page while
                                // loading more is allowed.
                                urvList.hideEmptyView();
                                // 不可加载更多或返回数量不足一页时，不再加载更多
                                if (!mScrollListener.isCanLoadMore() || couponListPOJOList.size() <= 19) {
                                    // 设置不可加载更多
                                    setNotMore();
                                    if (mAdapter != null) {
                                        mAdapter.disableFooterView();
                                        mAdapter.appendNoMore();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }
                            }

                            mAdapter.notifyDataSetChanged();

                            // The reload view moves from status 1000 to 1001 only on the first
                            // successful page; later successes leave it alone.
                            if (isFirstLoading) {
                                isFirstLoading = false;
                                llReloadView.setViewByStatus(1001);
                            }
                        } else {
                            // An empty later page means the end was reached, so paging stops and a
                            // no-more row replaces the footer.
                            if (isEmpty) {
                                setNotMore();
                                if (mAdapter != null) {
                                    mAdapter.disableFooterView();
                                    mAdapter.appendNoMore();
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            int itemCount = mAdapter.getItemCount();
                            // The insert start is the row count before the new data; for example,
                            // with 21 rows shown and 20 new rows, positions 21 to 40 are
                            // announced. lastPos is used only when the page was not empty.
                            final int lastPos = isEmpty ? itemCount - 1 : itemCount;

                            mAdapter.setValue(couponPOJO);

                            // 延迟刷新列表
                            Handler handler = new Handler();
                            // New rows are announced 500 ms later through a Handler on the main
                            // thread, where this callback runs; an empty page triggers a full
                            // redraw instead.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isEmpty) {
                                        mAdapter.notifyItemRangeInserted(lastPos, couponListPOJOList.size());
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, 500);
                        }
                        // Runs after every success and clears the refresh flag, so the next pull
                        // or page request can start.
                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        // On a load-more failure the list is only redrawn. The page counter is
                        // rolled back, so the next load-more asks for the failed page again.
                        if (mPage != 1) {
                            mPage--;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<CouponPOJO> result) {
                        // This is the same rollback as in tokenExpired; a failure on page 1 leaves
                        // mPage at 1.
                        if (mPage != 1) {
                            mPage--;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Only while no page has ever loaded does a failure switch the reload view
                        // to 1002, from which its click listener can retry.
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        // Same rollback and reload handling as failure, with the base handler
                        // called last.
                        if (mPage != 1) {
                            mPage--;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        if (mPage != 1) {
                            mPage--;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.connectFailed();
                    }
                }));
    }

    /**
     * 刷新结束，恢复刷新控件位置
     */
    private void stopRefresh() {
        // The null checks let this run whatever has been set up. The progress dialog shown by
        // onVisible or the reload button is dismissed here on every outcome.
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    private void setNotMore() {
        if (mScrollListener != null) {
            // Only marks the listener; callers also disable the footer and append the no-more row
            // themselves.
            mScrollListener.setNotMore(true);
        }
    }

    @Override
    protected void setListener() {
        // 重载
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // A reload restarts from page 1 and resets isFirstLoading, so the next success
                // restores status 1001 and onVisible may fetch again.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                fetchData(mPage);
            }
        });
    }

    @Override
    public void onClickItem(int position, View view) {
        // Only taps on the rlTopCoupon view are handled; the item at that position is cast to the
        // adapter's DataItem to reach its coupon.
        if (view.getId() == R.id.rlTopCoupon) {
            // 验证优惠券是否有效
            CouponListPOJO couponListPOJO = ((GLCouponAdapter.DataItem) mAdapter.getItem(position)).couponListPOJO;
            // Coupons without a jump target do nothing and are not verified.
            if (couponListPOJO.getJump() != null) {
                verifyCoupon(couponListPOJO);
            }
        }
    }

    /**
     * 验证优惠券
     *
     * @param couponListPOJO 数据
     */
    private void verifyCoupon(final CouponListPOJO couponListPOJO) {
        Map<String, Object> mapParams = new LinkedHashMap<>();
        // Only the coupon id is sent. On success the jump opened is the one on the tapped coupon,
        // not anything taken from the reply.
        mapParams.put("id", couponListPOJO.getId());

        String target = "coupon/check_coupon.html";
        addSubscription(RetrofitHelper.getHttpsApi().verifyCoupon(target, RetrofitHelper.getRequestParams(mContext, mapParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        BasePageJumpPOJO basePageJumpPOJO = couponListPOJO.getJump();
                        if (basePageJumpPOJO != null) {
                            GLAdvertsClickActionUtil.onAdvertsClick(mContext, basePageJumpPOJO);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the progress dialog is dismissed after the base handling, and
                        // nothing is opened.
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }
}
