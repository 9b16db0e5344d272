/*
 * Shows the comment list for one brand share, fetched by share id, and lets the user toggle a like
 * on a comment. initData reads the share id and analytics page data from the intent extras.
 * initView builds the list, wires pull-to-refresh and starts the first load. The first load and
 * every pull-down both go through fetchData: on success it hands the model to setData, and every
 * outcome ends in stopRefresh. A tap on a comment's like icon goes through onClickItem to setZan,
 * which posts the new state and updates the row and any duplicate row of the same comment.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLBrandGoodsCommentAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GoodsBrandCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandCommentActivity extends GLParentActivity implements IGLOnListItemClickListener {

    public static final String INTENT_SHARE_ID = "shareId";
    /**
     * Page name sent with the view-page analytics event in setSenDataProperties.
     */
    private String mPageName = "同品牌评价页";

    private PtrFrameLayout mPtrFrameLayout;
    private UltimateRecyclerView mRecyclerView;
    private GLBrandGoodsCommentAdapter mAdapter;
    private RecyclerViewScrollListener mScrollListener;
    /**
     * Page data passed in by the caller under "param-value-viewpage" and forwarded unchanged with
     * the view-page event.
     */
    private GLViewPageDataModel mViewPageDataModel;

    private GoodsBrandCommentPOJO commentListPOJO;
    /**
     * Share id from the intent; it is the only parameter of each list request.
     */
    private long mShareId;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            mShareId = (long) bundle.get(INTENT_SHARE_ID);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_goods_comment);
        mInflater = LayoutInflater.from(mContext);
        mPtrFrameLayout = (PtrFrameLayout) findView(R.id.pflRefresh);
        // 列表
        mRecyclerView = (UltimateRecyclerView) findView(R.id.urvList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        // 设置adapter
        mAdapter = new GLBrandGoodsCommentAdapter(mContext, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // 首先隐藏空视图
        mRecyclerView.hideEmptyView();
        // 滚动监听，不加载更多
        mScrollListener = new RecyclerViewScrollListener(mPtrFrameLayout);
        // Only pull-down reloads the list. Each response replaces the whole list, so paging is
        // switched off and setData ends the list with a no-more footer instead.
        mScrollListener.setCanLoadMore(false);
        mScrollListener.setPauseOnScrollLoading(false);
        mRecyclerView.addOnScrollListener(mScrollListener);
        initRefresh();
        setSenDataProperties();
        // The first load runs here, before the toolbar is set up; it needs only mShareId and the
        // views created above.
        fetchData();
        initHeaderBar();
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("同品牌评论");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int flag) {
                // 返回按钮
                if (flag == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(BrandCommentActivity.this);
                }
            }
        });
    }

    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        mPtrFrameLayout.setDurationToCloseHeader(500);// 关闭头部刷新所需时间
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag stops requests from overlapping: a pull while a request is in
                // flight is ignored. stopRefresh clears the flag on success, failure, timeout and
                // connection failure.
                if (!mScrollListener.isRefresh()) {
                    // 1: 下拉刷新
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    /**
     * Scroll listener whose only job here is to route the base class's data request to fetchData;
     * load-more is disabled in initView.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup ptr) {
            super(ptr);
        }

        @Override
        public void doRequestData() {
            fetchData();
        }
    }

    /**
     * URL: comment/brand_comment_list.html
     *
     */
    private void fetchData() {
        // Shows a progress dialog, then requests the brand comment list on an IO thread and
        // delivers callbacks on the main thread; the subscription is registered through
        // addSubscription.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("shareId", mShareId);
        GLProgressDialogUtil.showProgress(mContext);
        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchGroupCommentList(
                        "comment/brand_comment_list.html",
                        RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsBrandCommentPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GoodsBrandCommentPOJO> result) {
                        super.success(result);
                        // The old model is replaced by the new one, and setData rebuilds the
                        // adapter from it. setData also calls stopRefresh, so the pull header
                        // closes on success too.
                        commentListPOJO = null;
                        commentListPOJO = result.getModel();
                        setData(commentListPOJO);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<GoodsBrandCommentPOJO> result) {
                        // Each error path calls stopRefresh before the base handler, so the pull
                        // header closes, the progress dialog goes away and a new pull is accepted.
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        super.connectFailed();
                    }
                })
        );
    }

    private void setData(GoodsBrandCommentPOJO result) {
        // Clearing first makes each response replace the list instead of adding to it. With an
        // empty result the empty view shows and no footer is added; otherwise a no-more footer
        // follows the items.
        mAdapter.clear();
        mAdapter.setData(result);
        if (GLListUtil.isEmpty(mAdapter.getList())) {
            mRecyclerView.showEmptyView();
        } else {
            mAdapter.appendNoMore();
            mRecyclerView.hideEmptyView();
        }
        mAdapter.notifyDataSetChanged();
        stopRefresh();
    }

    /**
     * Called from setData and from each error callback: it resets the refresh flag so the next
     * pull can start, hides the progress dialog and closes the header.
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

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    @Override
    public void onClickItem(int i, View view) {
        // Only taps on the like icon act; other item clicks are ignored.
        if (view.getId() == R.id.zan_image) {
            setZan(i);
        }
    }

    // 同一评论在列表中另一处的位置，-1 表示没有
    int num = -1;
    /**
     * First finds out where else the tapped comment appears. The adapter's chosenHashMap and
     * newestHashMap map comment id to list position. If either map holds the comment at a position
     * other than the tapped one, num takes that position so both rows change together. For
     * example, a comment tapped at position 3 that newestHashMap lists at 9 gives num = 9.
     */
    private void setZan(final int position) {
        num = -1;
        final GoodsCommentPOJO commentInfo = ((GLBrandGoodsCommentAdapter.DataItem) mAdapter.getItem(position)).mCommentInfo;
        HashMap<Long, Integer> chosenHashMap = mAdapter.chosenHashMap;
        HashMap<Long, Integer> newestHashMap = mAdapter.newestHashMap;
        if (num == -1 && chosenHashMap.get(commentInfo.getCommentId()) != null) {
            if (chosenHashMap.get(commentInfo.getCommentId()) == position) {
                num = -1;
            } else {
                num = chosenHashMap.get(commentInfo.getCommentId());
            }
        }
        if (num == -1 && newestHashMap.get(commentInfo.getCommentId()) != null) {
            if (newestHashMap.get(commentInfo.getCommentId()) == position) {
                num = -1;
            } else {
                num = newestHashMap.get(commentInfo.getCommentId());
            }
        }

        if (null == commentInfo) {
            return;
        }
        final int isUseful;
        // The new state is the opposite of the current one: 0 becomes 1, any other value becomes
        // 0, and it is sent as zanStatus.
        if (0 == commentInfo.getIsUseful()) {
            isUseful = 1;
        } else {
            isUseful = 0;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commentInfo.getCommentId());
        params.put("commentGroupId", commentInfo.getCommentGroupId());
        params.put("zanStatus", isUseful);
        GLProgressDialogUtil.showProgress(mContext);
        addSubscription(RetrofitHelper.getHttpsApi()
                .doZanComment(
                        "comment/zan_comment.html",
                        RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        // Local state changes only after the server accepts. The count follows the
                        // new state: liking at 5 gives 6, and unliking at 6 gives 5. The same
                        // change goes to the duplicate row at num, and both rows are redrawn.
                        commentInfo.setIsUseful(isUseful);
                        commentInfo.setUsefulNum(commentInfo.getUsefulNum() + ((isUseful == 0) ? -1 : 1));
                        if (num != -1) {
                            GoodsCommentPOJO commentInfo1 = ((GLBrandGoodsCommentAdapter.DataItem) mAdapter.getItem(num)).mCommentInfo;
                            commentInfo1.setIsUseful(isUseful);
                            commentInfo1.setUsefulNum(commentInfo1.getUsefulNum() + ((isUseful == 0) ? -1 : 1));
                            mAdapter.notifyItemChanged(num);
                        }
                        mAdapter.notifyItemChanged(position);

                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                })
        );

    }
}
