/*
 * Lists goods similar to one item passed in the intent, in a two-column staggered grid with
 * pull-to-refresh and paged loading. Both refresh and load-more go through the inner scroll
 * listener's doRequestData, which sets mPage and calls fetchGoodsListData. That method posts the
 * item's shareId and the page to the detail endpoint and fills the adapter from the returned
 * recommend list. The first page replaces the adapter contents and later pages are appended. An
 * empty or short page switches the list to a no-more state. isLoading and the listener's refresh
 * flag are shared across these callbacks; the subscriber's callbacks and stopRefresh clear them.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.SimilarGoodsAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailMorePOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 浏览历史相似商品（找相似）
 */
public class ViewHistorySimilarityActivity extends GLParentActivity implements IGLOnListItemClickListener {

    /**
     * Passed to copy() in initData so the view-page model handed to the adapter carries this
     * page's own name.
     */
    private String mPageName = "\u627e\u76f8\u4f3c\u9875\u9762";

    private PtrFrameLayout mPtrFrameLayout;

    private UltimateRecyclerView mRecyclerView;
    private GLViewPageDataModel mGLViewPageDataModel;

    private SimilarGoodsAdapter mAdapter;

    private View mLoadingFooterView;

    /**
     * 1-based page number sent as the "page" parameter; refresh resets it to 1 and each load-more
     * adds one.
     */
    private int mPage = 1;

    /**
     * 列表滚动监听
     */
    private GLRecyclerViewScrollListener mScrollListener;

    /**
     * True while a request is in flight; doRequestData skips any load-more while it is set.
     */
    private boolean isLoading;

    /**
     * The item this page finds matches for; its shareId keys every request, and the adapter also
     * receives it.
     */
    private USAListPOJO mUSAListPOJO;

    @Override
    protected void initData() {
        // Both extras are dereferenced without checks, so callers must always supply them.
        mUSAListPOJO = (USAListPOJO) getIntent().getSerializableExtra("param-value");
        mGLViewPageDataModel = (GLViewPageDataModel) getIntent().getSerializableExtra("param-value-viewpage");
        // Works on a copy tagged with mPageName, leaving the caller's model as it was.
        mGLViewPageDataModel = mGLViewPageDataModel.copy(mPageName);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_view_history_similarity);

        mPtrFrameLayout = (PtrFrameLayout) findView(R.id.pflRefresh);
        mRecyclerView = (UltimateRecyclerView) findView(R.id.urvList);

        initHeader();
        initList();
        initRefresh();

        // The progress dialog covers the first load; success and each failure callback dismiss it.
        GLProgressDialogUtil.showProgress(mContext);
        fetchGoodsListData();
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.similar_goods));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    // Leaves through GLViewManager's pop rather than calling finish directly.
                    GLViewManager.getIns().pop(ViewHistorySimilarityActivity.this);
                }
            }
        });
    }

    private void initList() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);//true可以显示这个padding范围,反之

        // Starts with no data; setListData fills it once the first page arrives.
        mAdapter = new SimilarGoodsAdapter(mContext, null, this);
        mAdapter.setViewPageDataModel(mGLViewPageDataModel);
        mAdapter.setOriginalUSAListPOJO(mUSAListPOJO);
        // Two columns. GAP_HANDLING_NONE stops the layout manager from shifting items between
        // columns to fill gaps after data changes.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // StaggeredGridLayoutManager的属性，控制item错位处理规则。
        layoutManager.setGapStrategy(StaggeredGridLayoutManager
                .GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Hidden at start; the image and text below are prepared for whenever the library shows
        // the empty view.
        mRecyclerView.hideEmptyView();
        View emptyView = mRecyclerView.getEmptyView();
        if (emptyView != null) {
            ImageView mImageView = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView mTextView = (TextView) findView(emptyView, R.id.tvEmptyText);
            mImageView.setImageResource(R.drawable.empty_view_history_similar);
            mTextView.setText(GLResourcesUtil.getString(R.string.view_history_similar_is_empty));
        }

        mScrollListener = new GLRecyclerViewScrollListener(mPtrFrameLayout);
        // The first-page handler also reads this flag when deciding whether to keep the loading
        // footer.
        mScrollListener.setCanLoadMore(true);
        mRecyclerView.addOnScrollListener(mScrollListener);

        // Gives 8 dp of spacing in both directions, converted to pixels for the current screen.
        int itemSpace = SystemUtil.dp2px(8.0F);
        mRecyclerView.addItemDecoration(new GLStaggeredSpacesItemDecorationHome
                (itemSpace, itemSpace));

        // Inflated with attachToRoot false because the adapter owns the view; it is set again when
        // a large first page arrives.
        mLoadingFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, mRecyclerView, false);
        mAdapter.setCustomLoadMoreView(mLoadingFooterView);
    }

    private void initRefresh() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        PullRefreshHeader mPtrHeader = new PullRefreshHeader(mContext);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(mPtrHeader);
        mPtrFrameLayout.addPtrUIHandler(mPtrHeader);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returns true unconditionally, so this handler never blocks the pull gesture.
                return true;
            }
        });
    }

    /**
     * Ignored while a refresh is already running; returns whether a new refresh started, though
     * onRefreshBegin discards the result.
     */
    private boolean doRefresh() {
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
     * ItemClick
     *
     * @param itemPosition 位置
     * @param view         itemView
     */
    @Override
    public void onClickItem(int itemPosition, View view) {
        int viewId = view.getId();
    }


    private class GLRecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public GLRecyclerViewScrollListener(ViewGroup mPtrFrame) {
            super(mPtrFrame);
        }

        @Override
        public void doRequestData() {
            // 1 刷新，2 加载更多
            if (mLoadType == 1) {
                mPage = 1;
                fetchGoodsListData();
            } else if (mLoadType == 2) {
                // Stops a second load-more while a request is still out; refresh does not check
                // this flag.
                if (isLoading) return;
                // For example, after page 1 has loaded, the next load-more requests page 2.
                mPage++;
                fetchGoodsListData();
            }
        }
    }

    /**
     * Runs off the current mPage, so callers set the page before calling.
     */
    private void fetchGoodsListData() {
        // Cleared in onCompleted after success, and by each error callback.
        isLoading = true;
        String api = "item/item_more_detail.html";

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("shareId", mUSAListPOJO.getShareId());
        params.put("page", mPage);
        params.put("showDetail", 0);
        // Asks for 20 items per page; showDetail is sent as 0.
        params.put("limit", 20);

        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // adapter is touched only from the UI thread.
        addSubscription(RetrofitHelper.getHttpsApi().fetchItemMoreDetail(api, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsDetailMorePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GoodsDetailMorePOJO> result) {
                        super.success(result);

                        GLProgressDialogUtil.dismissProgress(mContext);

                        final List<USAListPOJO> list = result.getModel().getRecommendList();

                        final boolean isListEmpty = GLListUtil.isEmpty(list);

                        // The first page replaces whatever the adapter held, which makes a refresh
                        // start from an empty list.
                        if (mPage == 1) {
                            mAdapter.clear();
                            if (isListEmpty) {
                                setNotMore();
                            } else {
                                // The footer is kept only when load-more is on and more than 10
                                // items came back. For example, 15 items keep the footer, while 8
                                // items count as the last page and get a no-more row.
                                if (mScrollListener.isCanLoadMore() && list.size() > 10) {
                                    mAdapter.setCustomLoadMoreView(mLoadingFooterView);
                                    mAdapter.setListData(list);
                                } else {
                                    mAdapter.setListData(list);
                                    setNotMore();
                                    mAdapter.appendNoMore();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page ends paging: it sets the no-more state, adds the
                            // no-more row and drops the footer.
                            if (isListEmpty) {
                                setNotMore();
                                mAdapter.appendNoMore();
                                mAdapter.disableFooterView();
                            }
                            // The adapter's count before appending is the first index of the new
                            // items.
                            int insertPosition = mAdapter.getItemCount();
                            if (isListEmpty) {
                                insertPosition = insertPosition - 1;//最后一个是NoMore
                            }
                            mAdapter.appendListData(list);
                            final int lastPos = insertPosition;
                            // The notification runs 500 ms later. A non-empty page is announced as
                            // a range insert; for example, a count of 20 before appending 20 items
                            // announces positions 20 to 39. An empty page triggers a full refresh
                            // so the no-more row shows.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isListEmpty) {
                                        mAdapter.notifyItemRangeInserted(lastPos, list.size());
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, 500L);
                        }
                        stopRefresh();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        GLProgressDialogUtil.dismissProgress(mContext);
                        isLoading = false;
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<GoodsDetailMorePOJO> result) {
                        super.failure(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        isLoading = false;
                        stopRefresh();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        GLProgressDialogUtil.dismissProgress(mContext);
                        isLoading = false;
                        stopRefresh();
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(mContext);
                        isLoading = false;
                        stopRefresh();
                    }

                    @Override
                    public void onCompleted() {
                        // Reached only after a successful stream; each failure path clears
                        // isLoading itself.
                        isLoading = false;
                    }
                }));

    }

    /**
     * Marks the scroll listener as having no more pages and removes the loading footer; each step
     * is skipped if its object is not yet built.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
        }
    }

    /**
     * Clears the refresh flag so doRefresh can start again, and closes the pull header within the
     * 500 ms set in initRefresh.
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


    @Override
    public boolean needUserLogin() {
        // Tells the base activity that this page needs a logged-in user.
        return true;
    }

}
