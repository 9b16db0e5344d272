/*
 * Shows a paged list of favorited information items (request type 4) inside a pull-to-refresh
 * recycler list, and fetches the first page only on the first onVisible call. initView sets up the
 * list, adapter, empty view and scroll listener before the refresh frame, because the refresh
 * handler uses that listener. Pull-to-refresh and scroll-driven load-more both go through
 * RecyclerViewScrollListener.doRequestData, which picks the page and calls fetchData. fetchData's
 * callbacks replace or append rows and advance mPage after a success, and each overridden callback
 * calls stopRefresh to clear the in-flight and refresh flags.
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
import com.teldano.module.zhefengle.app.adapter.GLCollectInformationAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.pojo.CollectInformationPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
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

public class GLConsultFragment extends GLParentFragment {
    private View mView;
    private UltimateRecyclerView urvList = null;
    private GLCollectInformationAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh, and is incremented only in
     * success, so after two successful loads it is 3 and a failed request retries the same page.
     */
    private int mPage=1;
    private CollectInformationPOJO collectGoodsData;
    private PtrFrameLayout pflRefresh;
    /**
     * Makes onVisible fetch automatically only once; later loads come from pulling or scrolling.
     */
    private boolean isFirstLoading = true;
    private View mFooterView;
    private RecyclerViewScrollListener mScrollListener;
    /**
     * True while a fetch is outstanding; load-more requests in doRequestData are skipped while it
     * is set.
     */
    private boolean isLoadMore;
    private int LIMIT = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_collect, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        urvList = findView(mView, R.id.urvList);
        pflRefresh = findView(mView, R.id.pflRefresh);
        initList();
        initRefresh();
    }

    @Override
    public void onVisible() {
        // The flag is cleared before fetching, so returning to this fragment does not reload the
        // list.
        if (isFirstLoading) {
            isFirstLoading = false;
            fetchData();
        }
    }


    @Override
    protected void initData() {
    }


    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While the listener already reports a refresh, a new pull sends no second page-1
                // request. mScrollListener is non-null here because initView calls initList before
                // initRefresh.
                if(!mScrollListener.isRefresh()){
                    // 刷新数据
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning true lets a pull start no matter where the list is scrolled.
                return true;
            }
        });
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        //初始化EmptyView
        View emptyView = urvList.getEmptyView();
        // The empty view can be absent, so it is customised only when present.
        if (emptyView != null) {
            ImageView emptyImage = findView(emptyView, R.id.ivEmptyImg);
            TextView emptyText = findView(emptyView, R.id.tvEmptyText);
            emptyImage.setImageResource(R.drawable.empty_collect_information);
            emptyText.setText("你还没有收藏任何资讯!!!");
        }
        mAdapter = new GLCollectInformationAdapter(mContext, "收藏页");
        urvList.setLayoutManager(new LinearLayoutManager(mContext));

        urvList.setAdapter(mAdapter);
        // Hidden at setup so the empty message does not appear before the first response decides
        // it.
        urvList.hideEmptyView();

        //设置监听器
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        // The listener gets the refresh frame and has load-more enabled; scroll events reach
        // doRequestData with mLoadType 2.
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated with urvList as parent only for layout params (attach is false); the same view
        // is set again in success when page 1 is full.
        mFooterView = (LayoutInflater.from(mContext)).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    /**
     * Loads page mPage of favorites with type 4. isLoadMore is set first so a load-more scroll
     * arriving mid-request is ignored by doRequestData; it is cleared when the request succeeds or
     * fails.
     */
    private void fetchData() {
        isLoadMore = true;
        Map<String, Object> map = new LinkedHashMap<>();
        // LinkedHashMap keeps the parameters in insertion order: type, then page.
        map.put("type", 4);
        map.put("page", mPage);
        addSubscription(RetrofitHelper.getHttpsApi().getCollectInformationList(
                "favorite/favorite_list.html", RetrofitHelper.getRequestParams(this.mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CollectInformationPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CollectInformationPOJO> result) {
                        super.success(result);
                        int previousSize = 0;
                        collectGoodsData = result.getModel();
                        List<ZuiInInformationListPOJO> dataList = collectGoodsData.getDataList();
                        boolean isEmpty = GLListUtil.isEmpty(dataList);
                        // Page 1 means first load or refresh, so the adapter is cleared and
                        // refilled instead of appended to.
                        if (mPage == 1) {
                            // 如果页面滚动过了要返回顶部
                            if (isBackTop()) {
                                backTop();
                            }

                            mAdapter.clear();
                            if (isEmpty) {
                                setNotMores();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.setValue(result.getModel());
                                // On page 1, 20 or more rows keep the load-more footer. With 4 to
                                // 19 rows, setNotMore flags the listener and swaps the footer for
                                // the no-more marker. With 0 to 3 rows, only the adapter shows the
                                // marker and drops the footer, and the listener is not flagged.
                                if (dataList.size() < 20) {
                                    if (mPage == 1 && dataList.size() < 4){
                                        mAdapter.appendNoMore();
                                        mAdapter.disableFooterView();
                                    }else{
                                        setNotMore();
                                    }
                                } else {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page flags the listener so scrolling stops requesting
                            // more.
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                // The item count is read before setValue so the inserted range
                                // starts at the index where the new rows begin.
                                previousSize = mAdapter.getItemCount();
                                mAdapter.setValue(result.getModel());
                                mAdapter.notifyItemRangeInserted(previousSize, mAdapter.getItemCount() - previousSize);
                            }
                        }
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // The page advances even after an empty later page, for example from 2 to
                        // 3.
                        mPage++;
                        isLoadMore = false;
                        stopRefresh();
                    }


                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        // For a load-more (mPage above 1) the adapter is redrawn; on page 1 it is
                        // left unchanged.
                        if(mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<CollectInformationPOJO> result) {
                        // Unlike the other error callbacks, this one does not redraw the adapter.
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if(mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if(mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                }));
    }

    public boolean isBackTop() {
        // True when the first visible item index is not 0; a null list gives false.
        return urvList != null && (GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0);
    }

    public void backTop() {
        if(urvList != null){
            urvList.scrollVerticallyToPosition(0);
        }
        if(mScrollListener != null){
            // Resets the listener's accumulated scroll distance to match the jump to position 0.
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * Stops load-more in the listener and, on the adapter, replaces the footer with the no-more
     * marker, then redraws.
     */
    private void setNotMore() {
        if(mScrollListener !=null){
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used for an empty first page: it only flags the listener and redraws, and leaves the footer
     * to the empty view that is shown next.
     */
    private void setNotMores() {
        if(mScrollListener !=null){
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void stopRefresh(){
        // Clearing isLoadMore lets a failed load-more be tried again. Clearing the listener's
        // refresh flag lets the next pull be accepted. refreshComplete closes the pull header.
        isLoadMore = false;
        if(mScrollListener !=null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if(pflRefresh != null ){
            pflRefresh.refreshComplete();
        }
    }

    //内部类，滚动监听器
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup refreshLayout) {
            super(refreshLayout);
        }

        @Override
        public void doRequestData() {
            // 判断刷新还是加载
            if(mLoadType == 1){ // 刷新
                // The page is reset before fetchData so the request asks for page 1 and success
                // replaces the list.
                mPage=1;
                fetchData();
            }else if(mLoadType == 2) { // 加载更多
                // A load-more while a request is pending is dropped; the next scroll trigger after
                // stopRefresh can try again.
                if (!isLoadMore) {
                    fetchData();
                }
            }
        }
    }
}
