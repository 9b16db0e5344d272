/*
 * Shows a paged list of topics fetched from the "/meiquan/topic_list.html" endpoint, with
 * pull-to-refresh and loading of more pages as the user scrolls. The first time the fragment
 * becomes visible, and on every pull, the page counter is reset so that page 1 replaces the whole
 * list. Requests for later pages come through the scroll listener and their results are appended.
 * fetchData is the only request path, and its callbacks update the adapter, advance mPage, and
 * clear both the isLoadMore guard and the refresh state. Tapping a topic row opens that topic's
 * detail screen.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.JunTuanTopicListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLJunTuanTopicFragment extends GLParentFragment implements IGLOnListItemClickListener {
    /**
     * Holds the next page to request, and 0 means reset to page 1. It is incremented after each
     * successful load, so once page 1 has loaded it holds 2.
     */
    private int mPage = 1;
    /**
     * True while a request is in flight. The load-more branch of doRequestData checks it so that
     * requests do not overlap.
     */
    private boolean isLoadMore = false;
    /**
     * Set in initData and cleared on first visibility, so the initial load with its progress
     * dialog runs once.
     */
    private boolean isFirstVisible;
    private View mView;
    private JunTuanTopicListAdapter mAdapter;
    private UltimateRecyclerView mRecyclerView;
    private View mFooterView;
    private PtrFrameLayout mPtrFrameLayout;
    private RecyclerViewScrollListener mScrollListener;

    public static GLJunTuanTopicFragment newInstance() {
        GLJunTuanTopicFragment fragment = new GLJunTuanTopicFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because initView looks up its child views through it.
        mView = inflater.inflate(R.layout.fragment_juntuan_topic, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        isFirstVisible = true;
    }

    @Override
    protected void initView() {
        mPtrFrameLayout = (PtrFrameLayout) findView(mView, R.id.juntuan_frame);
        mRecyclerView = (UltimateRecyclerView) findView(mView, R.id.urvList);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        // The empty view is relabelled only if the recycler view provides one. The lookup result
        // is cast to TextView.
        View emptyView = mRecyclerView.getEmptyView();
        if (emptyView != null) {
            TextView tv_empty = (TextView) findView(mRecyclerView.getEmptyView(), R.id.tvEmptyText);
            tv_empty.setText("还没有创建的话题");
        }

        initRefresh();
        mAdapter = new JunTuanTopicListAdapter(mContext, this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The empty view stays hidden until a page-1 response comes back with no topics.
        mRecyclerView.hideEmptyView();
        mScrollListener = new RecyclerViewScrollListener(mPtrFrameLayout);
        // Load-more is enabled on the listener, and both refresh and load-more requests end in its
        // doRequestData below.
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        mRecyclerView.addOnScrollListener(mScrollListener);

        // The footer is inflated against the recycler view for its layout params but is not
        // attached. A successful page-1 load sets it again because setNotMore disables the footer.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar,
                mRecyclerView, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This load happens only the first time the fragment is visible, and later reloads come
        // from pulling. Setting mPage to 0 makes fetchData request page 1.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            mPage = 0;
            GLProgressDialogUtil.showProgress(mContext);
            fetchData();
        }
    }

    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        // The header closes in 500 ms. It is also registered as a UI handler so that it follows
        // the pull states.
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull is ignored while a refresh is already running. The refresh flag is set
                // before the request and cleared again in stopRefresh.
                if (!mScrollListener.isRefresh()) {
                    // 1 = refresh load type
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

    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // 1 = refresh, 2 = load more
            if (mLoadType == 1) {
                // A refresh does not check isLoadMore, so it is issued even while a load-more
                // request is running.
                mPage = 0;
                fetchData();

            } else if (mLoadType == 2) {
                // A load-more request is skipped while another request is in flight.
                if (!isLoadMore) {
                    fetchData();
                }
            }
        }
    }

    /**
     * Every load goes through here. isLoadMore is set before the request so that load-more calls
     * are ignored while one is in flight. It is cleared when the request succeeds or fails. A
     * page of 0 is a reset request and is turned into page 1, the page that replaces the whole
     * list.
     */
    private void fetchData() {
        isLoadMore = true;
        if (mPage == 0) {
            mPage = 1;
        }
        Map<String, Object> requestParams = new LinkedHashMap<>();
        // Asks for 20 topics per page, ordered by create_time. The LinkedHashMap keeps the
        // parameters in insertion order.
        requestParams.put("limit", 20);
        requestParams.put("page", mPage);
        requestParams.put("orderByFields", "create_time");
        // The request runs on the io scheduler, and the callbacks run on the main thread so they
        // can touch views.
        addSubscription(RetrofitHelper.getHttpsApi()
                .meiquanTopicList("/meiquan/topic_list.html", RetrofitHelper.getRequestParams(mContext, requestParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<JunTuanTopicListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<JunTuanTopicListPOJO> gsonResult) {
                        super.success(gsonResult);
                        JunTuanTopicListPOJO model = gsonResult.getModel();
                        // The response counts as empty when the model is null or its topic list is
                        // empty.
                        boolean isEmpty = true;
                        if (model != null && !GLListUtil.isEmpty(model.getTopicList())) {
                            isEmpty = false;
                        }
                        // Page 1 means an initial load or a refresh. The list scrolls to the top
                        // and is cleared, then shows either the empty view or the new topics.
                        if (mPage == 1) {
                            backTop();
                            mAdapter.clear();
                            if (isEmpty) {
                                setNotMore();
                                mRecyclerView.showEmptyView();
                            } else {
                                mRecyclerView.hideEmptyView();
                                mAdapter.setCustomLoadMoreView(mFooterView);
                                mAdapter.appendTopicList(model.getTopicList());
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                // The item count before appending is the start of the inserted
                                // range. For example, with 20 rows present and 20 appended, the
                                // range starts at 20 and has length 20.
                                int dataSize = mAdapter.getItemCount();
                                mAdapter.appendTopicList(model.getTopicList());
                                mAdapter.notifyItemRangeInserted(dataSize, mAdapter.getItemCount() - dataSize);
                            }
                        }
                        stopRefresh();
                        // The page advances even when the response was empty.
                        mPage++;
                        isLoadMore = false;
                    }

                    @Override
                    public void failure(GsonResult<JunTuanTopicListPOJO> gsonResult) {
                        // Each failure callback clears the refresh UI and the isLoadMore guard
                        // before calling MySubscriber's own handling, so a later pull or scroll
                        // can request again.
                        stopRefresh();
                        isLoadMore = false;
                        super.failure(gsonResult);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        isLoadMore = false;
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        isLoadMore = false;
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        isLoadMore = false;
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Scrolls to row 0 and resets the listener's accumulated scroll distance so that it matches
     * the new position.
     */
    public void backTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * Returns true when the first visible item is not row 0, meaning the list is scrolled away
     * from the top. Returns false before the view exists.
     */
    public boolean isBackTop() {
        if (mRecyclerView != null) {
            int firstVisibleItem = GLRecyclerViewUtils.getFirstVisibleItem(mRecyclerView.mRecyclerView);
            if (firstVisibleItem != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends all loading UI: it clears the listener's refresh flag, dismisses the progress dialog
     * and closes the pull header.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * Marks the end of the list. The listener is told there is nothing more to load, the footer is
     * replaced by a no-more row, and the whole list is rebound.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClickItem(int position, View view) {
        // Only clicks on topic_layout are handled. The topic comes from the clicked view's tag,
        // and its id is passed on with a page label.
        if (view.getId() == R.id.topic_layout) {
            JunTuanTopicInfoPOJO topicInfo = (JunTuanTopicInfoPOJO) view.getTag();
            GLViewPageDataModel viewPageInfo = new GLViewPageDataModel("菌团页");
            GLToActivityUtils.toJunTuanTopicDetail(mContext, topicInfo.getTopicId(), viewPageInfo);
        }
    }
}
