/*
 * Shows the signed-in user's income records of one cash type as a list that loads more pages as
 * the user scrolls. newInstance stores the cash type in the arguments, initData reads it back, and
 * initView builds the list and requests page 1. doRequestData advances mPage before each load-more
 * fetch, and the success callback checks mPage to decide between rebuilding and appending. After
 * the first resume, each later onResume reloads page 1.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLIncomeCashTypeListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.common.GLIncomeCashTypeEnum;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.UserIncomeListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLIncomeCashTypeListFragment extends GLParentFragment {
    private View mView = null;
    private UltimateRecyclerView urvList = null;
    private GLIncomeCashTypeListAdapter mAdapter = null;
    private View mFooterView = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private int mPage = 1;
    /**
     * Sent with every request; ALL's value is used when no argument was given.
     */
    private int mCashType = GLIncomeCashTypeEnum.ALL.value;
    /**
     * Lets the first onResume pass without a fetch, because initView already issues the first page
     * request.
     */
    private boolean mIsFirstResume = true;

    public static GLIncomeCashTypeListFragment newInstance(int cashType) {
        Bundle args = new Bundle();
        // This key must match the one initData reads.
        args.putInt("param-value", cashType);
        GLIncomeCashTypeListFragment fragment = new GLIncomeCashTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_income_layout, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to ALL when the arguments hold no cash type.
            mCashType = args.getInt("param-value", GLIncomeCashTypeEnum.ALL.value);
        }
    }

    @Override
    protected void initView() {
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);

        initList();
        // Reset so the success callback takes the rebuild branch.
        mPage = 1;
        fetchUserIncomeList(mPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstResume) {
            mIsFirstResume = false;
        } else {
            // Reloading page 1 rebuilds the list, dropping any pages appended before.
            mPage = 1;
            fetchUserIncomeList(mPage);
        }
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // Starts with no data; rows arrive only through appendData.
        mAdapter = new GLIncomeCashTypeListAdapter(mContext, null);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);

        mScrollListener = new RecyclerViewScrollListener(urvList);
        // Load more is on from the start; setNotMore turns it off when a page comes back short or
        // empty.
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        urvList.hideEmptyView();

        // Inflated once, but attached as the load-more view only when page 1 has more than four
        // rows.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);

    }

    private void fetchUserIncomeList(int page) {
        long userId = LoginHelper.getUserId(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("cashType", mCashType);
        params.put("userId", userId);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUserIncomeList("income/income_list.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<UserIncomeListPOJO>>(mContext) {

                    @Override
                    public void success(GsonResult<List<UserIncomeListPOJO>> result) {
                        super.success(result);
                        List<UserIncomeListPOJO> listData = result.getModel();
                        // Clears the refresh flag and the progress dialog first, whether or not
                        // any rows came back.
                        stopRefresh();
                        boolean isEmpty = GLListUtil.isEmpty(listData);

                        if (mPage == 1) {
                            // Page 1 replaces the whole list, both on the first load and after a
                            // reload from onResume or a refresh.
                            mAdapter.clear();
                            mAdapter.appendData(listData);
                            if (isEmpty) {//没有数据
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                // Example: 5 rows attach the progress footer and keep load more
                                // on; 4 or fewer rows end paging at once.
                                if (listData.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page ends paging. Here setNotMore only flags the
                            // listener, so the adapter footer is disabled separately and the slot
                            // at the current item count is redrawn.
                            if (isEmpty) {//没有数据
                                //移除adapter底部view
                                setNotMore();
                                mAdapter.disableFooterView();
                                int beginPos = mAdapter.getItemCount();
                                mAdapter.notifyItemChanged(beginPos);
                            } else {
                                // New rows are announced from the count before appending,
                                // listData.size() of them.
                                int beginPos = mAdapter.getItemCount();
                                mAdapter.appendData(listData);
                                mAdapter.notifyItemRangeInserted(beginPos, listData.size());
                            }
                        }
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // Past page 1, the list is redrawn; this path leaves mPage as
                        // doRequestData advanced it.
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<List<UserIncomeListPOJO>> result) {
                        // Failure paths undo the ++mPage made in doRequestData. A failed
                        // load-more therefore retries that page the next time.
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            --mPage;
                        }
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            --mPage;
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            --mPage;
                        }
                        super.connectFailed();
                    }
                }));
    }

    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
    }

    public boolean isBackTop() {
        if (urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Clears the listener's refresh flag and hides any progress dialog; this list has no pull
     * header to close.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * Only flags the listener to stop load more; it does not touch the adapter.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup layoutManager) {
            super(layoutManager);
        }

        // load type 1 = refresh, 2 = load more
        @Override
        public void doRequestData() {
            // A refresh resets to page 1. Load more increments mPage before fetching, for example
            // from 1 to 2, and the failure callbacks step it back.
            if (mLoadType == 1) {
                mPage = 1;
                fetchUserIncomeList(mPage);
            } else if (mLoadType == 2) {
                ++mPage;
                fetchUserIncomeList(mPage);
            }
        }
    }


}
