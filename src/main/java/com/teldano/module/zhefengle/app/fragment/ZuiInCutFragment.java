/*
 * Shows a paged list of cut-price activities in a pull-to-refresh RecyclerView, with a header
 * giving the item count and a countdown to the activity end time. fetchData requests the page held
 * in mPage. Its success handler fills or extends the adapter and calls setHeaderData, which
 * restarts the CountDownTimer. Pull-to-refresh and scrolling both go through
 * RecyclerViewScrollListener.doRequestData, which sets mPage before calling fetchData. When the
 * countdown ends, the list reloads from page one at once if the fragment is in front, or on the
 * next onResume otherwise.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.ZuiInCutAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.ZuiInCutListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInCutPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.DividerItemDecoration;
import com.teldano.module.zhefengle.app.view.header.ZuiInRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZuiInCutFragment extends GLParentFragment  {
    private UltimateRecyclerView mRecyclerView;
    private ZuiInCutAdapter mAdapter;
    private CountDownTimer mCountDownTimer;
    /**
     * True between onResume and onStop; the countdown's onFinish reads it to decide whether to
     * reload now or to defer the reload.
     */
    private boolean mIsFront;

    /**
     * Page the next fetchData asks for. It starts at 1, goes back to 1 on refresh, and steps back
     * by one when a load-more request fails.
     */
    private int mPage = 1;
    private TextView mCountTextView;
    private TextView mTimeTextView;
    private View mFooterView = null;
    private LinearLayoutManager mLayoutManager;

    private RecyclerViewScrollListener mScrollListener;

    private PtrFrameLayout pflRefresh;

    /**
     * Set when the countdown ends while the fragment is not in front, so that onResume knows to
     * reload page one.
     */
    private boolean mIsOver;

    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_zui_in_cut, container, false);
        return mContentView;
    }

    @Override
    public void onVisible() {
        super.onVisible();


        // Fetches only while the adapter holds no items, so coming back to a filled list does not
        // reload it.
        if (isEmpty()) {

            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carries out the reload that onFinish deferred because the fragment was stopped at the
        // time.
        if (mIsOver) {
            mIsOver = false;

            mPage = 1;
            fetchData();
        }
        mIsFront = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        mIsFront = false;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks and onFinish, which would otherwise update views and
        // start requests after the fragment is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {

        mRecyclerView = (UltimateRecyclerView) findView(mContentView, R.id.urvList);
        mCountTextView = (TextView) findView(mContentView, R.id.zui_in_cut_count);
        mTimeTextView = (TextView) findView(mContentView, R.id.zui_in_cut_time);

        pflRefresh = (PtrFrameLayout) findView(mContentView, R.id.pflRefresh);


        // Shows the count 20 until setHeaderData replaces it with the count from a response.
        mCountTextView.setText(String.format(getString(R.string.count_goods_in_cut), 20));

        mAdapter = new ZuiInCutAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                1, R.drawable.line_divider));
        // Stays hidden until a first page comes back empty.
        mRecyclerView.hideEmptyView();

        // Built before initRefresh, because the refresh handler calls into this listener.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mRecyclerView.addOnScrollListener(mScrollListener);

        initRefresh();


        // Attached as the load-more view only once a first page returns more than four items.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, mRecyclerView,
                false);
    }

    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        final ZuiInRefreshHeader header = new ZuiInRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View contentOrItem, View header) {

                // Pulling is always allowed; overlapping requests are filtered out in
                // onRefreshBegin instead.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips a second refresh while one is running. stopRefresh clears this flag after
                // success or failure.
                if (!mScrollListener.isRefresh()) {
                    // 1 = refresh from the first page
                    mScrollListener.mLoadType = 1;

                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    public void fetchData() {
        Map<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("page", mPage);


        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // handlers below can touch views directly.
        Subscription subscription = RetrofitHelper.getHttpsApi().fetchZuiInCut("bargaingroup/bargain_activity_list.html", RetrofitHelper.getRequestParams(mContext, requestMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ZuiInCutPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ZuiInCutPOJO> result) {
                        super.success(result);
                        // Header data comes from every response, later pages included, so the
                        // count, label and countdown are refreshed on each load.
                        setHeaderData(result.getModel());
                        List<ZuiInCutListPOJO> dataList = result.getModel().getBargainActivityPOJOList();
                        // A first page replaces the list. An empty page shows the empty view and
                        // stops paging, and more than four items enables the load-more footer. One
                        // to four items, for example three, is treated as the last page.
                        if (mPage == 1) {
                            if (GLListUtil.isEmpty(dataList)) {
                                mRecyclerView.showEmptyView();
                                setNotMore();
                            } else {
                                mRecyclerView.hideEmptyView();
                                if (dataList.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }

                            }
                            mAdapter.clear();
                            mAdapter.setData(dataList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (GLListUtil.isEmpty(dataList)) {
                                setNotMore();
                            } else {
                                // Later pages are appended. The inserted range starts at the old
                                // count and runs for the growth after setData, so ten old items
                                // plus five new ones give notifyItemRangeInserted(10, 5). An empty
                                // later page ends paging instead.
                                int index = mAdapter.getItemCount();
                                mAdapter.setData(dataList);
                                mAdapter.notifyItemRangeInserted(index, mAdapter.getItemCount() - index);
                            }
                        }
                        stopRefresh();
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        // Undoes the step made by load-more so the same page is asked for next
                        // time, never going below 1. The other failure handlers below do the same.
                        if (mPage > 1) mPage--;
                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        if (mPage > 1) mPage--;
                        stopRefresh();

                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        if (mPage > 1) mPage--;
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<ZuiInCutPOJO> result) {
                        super.failure(result);
                        if (mPage > 1) mPage--;
                        stopRefresh();
                    }
                });
        addSubscription(subscription);
    }


    public void startCounter(long endTime) {

        // Measured from now, so restarting the timer on each response keeps it counting down to
        // the end time the response gave.
        long duration = endTime - System.currentTimeMillis();
        // Cancels any earlier timer so that only one timer writes to the time view.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hours, minutes and seconds. For example,
                // 3,725,000 ms gives 1 h, leaving 125,000 ms, which gives 2 min, leaving 5,000 ms,
                // which gives 5 s, shown as "01 : 02 : 05". Hours are not capped at 24.
                int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
                int minute = (int) ((millisUntilFinished - hour * 60 * 60 * 1000) / (1000 * 60));
                int second = (int) ((millisUntilFinished - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000);

                // Values under ten get a leading zero; an hour count of 100 or more prints all of
                // its digits.
                String hourStr = (hour < 10 ? "0" : "") + hour;
                String minuteStr = (minute < 10 ? "0" : "") + minute;
                String secondStr = (second < 10 ? "0" : "") + second;
                mTimeTextView.setText(hourStr + " : " + minuteStr + " : " + secondStr);

            }

            @Override
            public void onFinish() {


                // In front, page one is reloaded at once; otherwise mIsOver defers the reload to
                // onResume.
                if (mIsFront) {
                    mPage = 1;
                    fetchData();
                    mIsOver = false;
                } else {
                    mIsOver = true;
                }
            }
        };
        mCountDownTimer.start();
    }


    public boolean isEmpty() {
        // Needs initView to have created the adapter. It is called by onVisible here and by the
        // parent pager fragment.
        return mAdapter.getDataSize() == 0;
    }

    /**
     * Called from the success handler and from each failure handler. It clears the listener's
     * refresh flag, dismisses the progress dialog and closes the pull header.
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
     * Tells the scroll listener to stop asking for more pages, and removes the load-more footer.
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
     * Ties the shared scroll and refresh logic to this fragment's paging. Load type 1 restarts at
     * page one, load type 2 moves on one page, and any other value does nothing.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @Override
        public void doRequestData() {
            // 1 = refresh, 2 = load more
            if (mLoadType == 1) {
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2) {
                mPage++;
                fetchData();
            }
        }

    }


    private void setHeaderData(ZuiInCutPOJO datas) {
        long endTime = datas.getActivityEndTime();
        // A future end time starts the countdown. A past end time, or one exactly equal to now,
        // only writes a log line and leaves the time text unchanged.
        if (endTime > System.currentTimeMillis()) {
            startCounter(endTime);
        } else if (endTime < System.currentTimeMillis()) {
            Log.e("tag", "已结束");
        } else {
            Log.e("tag", "长期有效");
        }
        mCountTextView.setText(String.format(getString(R.string.count_goods_in_cut), datas.getAddCutPriceNum()));
        mAdapter.setCutString(datas.getLabelText());
    }

    @Override
    protected void setListener() {
        super.setListener();

        // A row click and its cut button both open the item's jump info, and both send a
        // logged-out user to the login or register screen instead.
        mAdapter.setOnItemClickListener(new ZuiInCutAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                if (LoginHelper.isLogin()) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext,
                            ((ZuiInCutAdapter.ZuiInCutDataItem) mAdapter.getItem(position)).mZuiInCutListPOJO.getJumpInfo());
                } else {
                    GLToActivityUtils.toUserLoginOrRegisterAct(mContext);
                }
            }

            @Override
            public void onCutClicked(View view, int position) {
                if (LoginHelper.isLogin()) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext,
                            ((ZuiInCutAdapter.ZuiInCutDataItem) mAdapter.getItem(position)).mZuiInCutListPOJO.getJumpInfo());
                } else {
                    GLToActivityUtils.toUserLoginOrRegisterAct(mContext);
                }
            }
        });
    }

    public void backTop() {
        // Offset 0 puts the first item flush with the top of the list.
        mLayoutManager.scrollToPositionWithOffset(0, 0);
    }

}
