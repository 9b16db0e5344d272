/*
 * Shows the comments for one brand share and lets the user like or unlike each comment. The share
 * id and page data model are read from the host GLUserGoodsEvaluationDetailActivity, so the
 * fragment only works inside that activity. initView builds the list, empty view and
 * pull-to-refresh, sends a page-view event, then fetches. Each fetch, whether first or from a
 * pull, runs on the IO scheduler and delivers its callbacks on the main thread. On success,
 * setData refills the adapter; every success and failure path ends in stopRefresh, which clears
 * the refresh flag so the next pull is accepted. The same comment can appear in two places in the
 * list, so a like updates both rows.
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
import com.teldano.module.zhefengle.app.act.GLUserGoodsEvaluationDetailActivity;
import com.teldano.module.zhefengle.app.adapter.GLBrandGoodsCommentAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GoodsBrandCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 品牌评论
 */
public class GLBrandGoodFragment extends GLParentFragment implements IGLOnListItemClickListener{
    private View mView;
    private LayoutInflater mInflater;
    private UltimateRecyclerView mRecyclerView;
    private PtrFrameLayout mPtrFrameLayout;
    /**
     * Holds the last fetched model; it is replaced on every successful fetch.
     */
    private GoodsBrandCommentPOJO commentListPOJO;
    private RecyclerViewScrollListener mScrollListener;
    private GLBrandGoodsCommentAdapter mAdapter;
    private GLUserGoodsEvaluationDetailActivity mActivity;
    /**
     * The only request parameter sent to the brand comment list endpoint.
     */
    private long mShareId;
    
    private  String mPageName = "用户评价页"; //神策需要的代码
    private GLViewPageDataModel mViewPageDataModel=null;
    // 同一条评论在列表中另一处的位置，没有则为 -1
    int num = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_comment, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        mActivity = (GLUserGoodsEvaluationDetailActivity) getActivity();
        mShareId = mActivity.mShareId;
        mViewPageDataModel=mActivity.mViewPageDataModel;
        mInflater = LayoutInflater.from(mContext);
        mPtrFrameLayout = findView(mView, R.id.pflRefresh);
        mRecyclerView = findView(mView, R.id.urvList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);

        mAdapter = new GLBrandGoodsCommentAdapter(mContext,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The empty view stays hidden until the first response shows whether there are any
        // comments.
        mRecyclerView.hideEmptyView();

        // When the layout supplies an empty view, it is given the comment image and the "no
        // comments" text.
        View emptyView = mRecyclerView.getEmptyView();
        if (emptyView != null) {
            ImageView ivEmptyImg = findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyText = findView(emptyView, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.empty_comment);
            tvEmptyText.setText(GLResourcesUtil.getString(R.string.comment_list_is_empty));
        }
        
        // Besides scrolling, this listener holds the refresh flag and load type that the pull
        // handler reads and sets.
        mScrollListener = new RecyclerViewScrollListener(mPtrFrameLayout);
        // 不加载更多
        mScrollListener.setCanLoadMore(false);
        // Load-more is turned off, so a pull-to-refresh is the only way to trigger a second fetch.
        mScrollListener.setPauseOnScrollLoading(false);
        mRecyclerView.addOnScrollListener(mScrollListener);

        initRefresh();
        setSenDataProperties();
        fetchData();
    }

    /**
     * 初始化PtrFrameLayout
     */
    private void initRefresh() {
        final PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(mContext);

        // The refresh header takes 500 ms to close after refreshComplete.
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(pullRefreshHeader);
        mPtrFrameLayout.addPtrUIHandler(pullRefreshHeader);
        // 下拉刷新
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull is ignored while a refresh is already in progress; stopRefresh clears the
                // flag once the data has been set or the request has failed.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start a refresh whatever the scroll position of the list.
                return true;
            }
        });
    }

    /**
     * 获取数据
     */
    private void fetchData() {
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("shareId", mShareId);
        // The dialog is closed in setData's stopRefresh on success, or in stopRefresh on each
        // failure path.
        GLProgressDialogUtil.showProgress(mContext);
        this.addSubscription(RetrofitHelper.getHttpsApi().fetchGroupCommentList("comment/brand_comment_list.html", RetrofitHelper.getRequestParams(mContext, map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsBrandCommentPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GoodsBrandCommentPOJO> result) {
                        super.success(result);
                        commentListPOJO = null;
                        commentListPOJO = result.getModel();
                        setData(commentListPOJO);
                        GLProgressDialogUtil.dismissProgress(GLBrandGoodFragment.this.mContext);
                    }

                    @Override
                    public void failure(GsonResult<GoodsBrandCommentPOJO> result) {
                        // Without this call a failed request would leave the refresh flag set, and
                        // every later pull would be ignored.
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
                }));
    }

    private void setData(GoodsBrandCommentPOJO data) {
        // Clearing first means every fetch, first or refresh, starts from an empty list.
        mAdapter.clear();
        mAdapter.setData(data);

        // Emptiness is judged from the adapter's list after the model is loaded, not from the
        // model itself. A non-empty list gets a "no more" footer, because load-more is off.
        if (GLListUtil.isEmpty(mAdapter.getList())) {
            mRecyclerView.showEmptyView();
        } else {
            mAdapter.appendNoMore();
            mRecyclerView.hideEmptyView();
        }

        mAdapter.notifyDataSetChanged();
        stopRefresh();
    }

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
     * 神策数据页面浏览统计
     */
    private void setSenDataProperties(){
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    @Override
    public void onClickItem(int position, View v) {
        if (v.getId() == R.id.zan_image) {
            setZan(position);
        }
    }

    /**
     * 点赞
     * 
     * @param position
     */
    private void setZan(int position) {
        // Reset on every click so a position left over from an earlier like is not reused.
        num = -1;
        final GoodsCommentPOJO data = mAdapter.getItem(position).mCommentInfo;
        HashMap<Long, Integer> chosenHashMap= mAdapter.chosenHashMap;
        HashMap<Long, Integer> newestHashMap= mAdapter.newestHashMap;
        // Each map links a comment id to a position in the list. If the stored position is the
        // clicked row, the other map is searched for the second copy. For example, comment 42 sits
        // at 3 in chosen and 10 in newest. Clicking row 3 finds 3 in chosen, then takes 10 from
        // newest. Clicking row 10 takes 3 from chosen and skips the newest check.
        if (num == -1 && chosenHashMap.get(data.getCommentId())!=null) {
            if (chosenHashMap.get(data.getCommentId()) == position) {
                num = -1;
            } else {
                num = chosenHashMap.get(data.getCommentId());
            }
        }

        if (num == -1 && newestHashMap.get(data.getCommentId())!=null) {
            if (newestHashMap.get(data.getCommentId()) == position) {
                num = -1;
            } else {
                num = newestHashMap.get(data.getCommentId());
            }
        }

        if (data == null) {
            return;
        }

        // 这里统一缩写下赞状态，便于传输和参数显示。如果是点赞，赞状态为 1 （取消状态置为 0 ）。
        final int isUseful;
        // The new state is the opposite of the current one: 0 becomes 1 (like), and any other
        // value becomes 0 (unlike).
        if (data.getIsUseful() == 0) {
            isUseful = 1;
        } else {
            isUseful = 0;
        }

        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", data.getCommentId());
        map.put("commentGroupId", data.getCommentGroupId());
        // zanStatus carries the state being requested, not the current one.
        map.put("zanStatus", isUseful);
        GLProgressDialogUtil.showProgress(mContext);
        this.addSubscription(RetrofitHelper.getHttpsApi().doZanComment("comment/zan_comment.html", RetrofitHelper.getRequestParams(mContext, map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        // Local state changes only after the server accepts the request. The count
                        // moves by one, for example 5 becomes 6 on a like and 4 on an unlike.
                        data.setIsUseful(isUseful);
                        int usefulNum = data.getUsefulNum();
                        // This local num hides the field, which is why the field is reached
                        // through GLBrandGoodFragment.this.num.
                        int num = isUseful == 0 ? -1 : 1;
                        usefulNum += num;
                        data.setUsefulNum(usefulNum);

                        // The second copy of the comment gets the same state, and its own count is
                        // adjusted separately, so both rows show matching values.
                        if (GLBrandGoodFragment.this.num != -1) {
                            GoodsCommentPOJO data2 = mAdapter.getItem(GLBrandGoodFragment.this.num).mCommentInfo;
                            data2.setIsUseful(isUseful);
                            usefulNum = data2.getUsefulNum();
                            num = isUseful == 0 ? -1 : 1;
                            usefulNum += num;
                            data2.setUsefulNum(usefulNum);

                            mAdapter.notifyItemChanged(GLBrandGoodFragment.this.num);
                        }
                        mAdapter.notifyItemChanged(position);
                        GLProgressDialogUtil.dismissProgress(GLBrandGoodFragment.this.mContext);
                    }
                }));
    }

    @Override
    protected void initData() {
    }

    /**
     * Pull-to-refresh calls doRequestData, which simply runs fetchData again.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            fetchData();
        }
    }
}
