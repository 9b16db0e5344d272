/*
 * Shows a paged, pull-to-refresh list of user comments for the share id taken from the hosting
 * GLUserGoodsEvaluationDetailActivity, and lets the user filter it by tag, sort order or a single
 * sku and mark comments as useful. Every load goes through fetchData, which builds its request
 * from the shared fields mPage, mTags, mSkuId and the adapter's current sort. The response then
 * goes to setData, which takes the page number back from it and either replaces or appends rows.
 * Tag and sku filters, the pull header and the cancel button reset mPage to 0 before fetching, so
 * the next response is page 1 and replaces the list. stopRefresh is called from setData and from
 * each failure callback to release the scroll listener's refresh flag, the progress dialog and the
 * pull header.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLUserGoodsEvaluationDetailActivity;
import com.teldano.module.zhefengle.app.adapter.GLGoodsCommentAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GLCommentItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentListPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentStatisticPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.view.GLCommentFilterDialog;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLGoodFragment extends GLParentFragment implements IGLOnListItemClickListener {
    private View mView;
    private LayoutInflater mInflater;
    private PtrFrameLayout mPtrFrameLayout;
    private UltimateRecyclerView mRecyclerView;
    private GLGoodsCommentAdapter mAdapter;
    private RecyclerViewScrollListener mScrollListener;
    private GLUserGoodsEvaluationDetailActivity mActivity;
    /**
     * Last page number reported by the server; 0 means nothing loaded yet, and fetchData requests
     * mPage + 1, so 0 gives page 1 and 2 gives page 3.
     */
    private int mPage;
    /**
     * Tag filter sent as "tags"; starts at 0 and is replaced by the value of a clicked tag in
     * onClickItem.
     */
    private int mTags;
    private long mShareId;
    /**
     * Sku filter; 0 means none and keeps "skuId" out of the request, any other value comes from
     * the filter dialog.
     */
    private long mSkuId;
    private View mFooterView;

    /**
     * Page name passed to GLSensorsdataUtil.sendViewPageEvent.
     */
    private String mPageName = "用户评价页";
    private GLViewPageDataModel mViewPageDataModel = null;

    /**
     * Position of a second row holding the same comment as the row being liked, or -1; setZan
     * recomputes it before each request and its success callback mirrors the new state into that
     * row.
     */
    int num = -1;

    private TextView tv_only_look;

    private ImageView iv_only_look_cancel;
    private RelativeLayout rl_only_look;

    private GoodsCommentListPOJO commentListPOJO;
    //仅看该sku的弹框
    private GLCommentFilterDialog glCommentFilterDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_comment, container, false);
        return mView;
    }

    /**
     * The cancel button drops the sku filter: mSkuId goes back to 0 and mPage to 0, so the next
     * response is page 1 and replaces the list, and the dialog's sku state is refreshed before
     * fetching.
     */
    private void initListener(){
        iv_only_look_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlyLookArea(false,"");
                mPage = 0;
                mSkuId =0;
                glCommentFilterDialog.updateHasSkuId();
                fetchData();
                // Scrolls back to the top because the list is about to be replaced.
                mRecyclerView.scrollVerticallyToPosition(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView() {
        // The share id and view-page model are read from the hosting activity, so the cast fails
        // with a ClassCastException under any other activity.
        mActivity = (GLUserGoodsEvaluationDetailActivity) getActivity();
        mPage = 0;
        mTags = 0;
        mShareId = mActivity.mShareId;
        mViewPageDataModel = mActivity.mViewPageDataModel;
        mInflater = LayoutInflater.from(mContext);
        mPtrFrameLayout = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        mRecyclerView = (UltimateRecyclerView) findView(mView, R.id.urvList);

        tv_only_look = (TextView) findView(mView, R.id.tv_only_look);
        iv_only_look_cancel = (ImageView) findView(mView, R.id.iv_only_look_cancel);
        rl_only_look = (RelativeLayout) findView(mView, R.id.rl_only_look);

        // Runs only after the only-look views are found, since the listener is set on
        // iv_only_look_cancel.
        initListener();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);

        mAdapter = new GLGoodsCommentAdapter(mContext, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The empty view stays hidden until setData reaches the last page with no comments; its
        // icon and text are set here when the layout supplies one.
        mRecyclerView.hideEmptyView();
        View emptyView = mRecyclerView.getEmptyView();
        if (emptyView != null) {
            ImageView msgIcon = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView msgText = (TextView) findView(emptyView, R.id.tvEmptyText);
            msgIcon.setImageResource(R.drawable.empty_comment);
            msgText.setText(GLResourcesUtil.getString(R.string.comment_list_is_empty));
        }

        // The listener gets the pull layout and starts with load-more enabled; its doRequestData
        // override feeds back into fetchData.
        mScrollListener = new RecyclerViewScrollListener(mPtrFrameLayout);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);

        mRecyclerView.addOnScrollListener(mScrollListener);

        // The loading footer is kept in a field so setData can attach it again while more pages
        // remain, after setNotMore has disabled it.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, mRecyclerView, false);
        mAdapter.setCustomLoadMoreView(mFooterView);

        initRefresh();
        setSenDataProperties();

        // First load: mPage is 0, so page 1 is requested.
        fetchData();
    }

    /**
     * With isShow true the bar shows the text with a prefix, so "M" becomes "仅看：M"; text is
     * ignored when hiding.
     */
    private void showOnlyLookArea(boolean isShow,String text) {
        if (isShow){
            rl_only_look.setVisibility(View.VISIBLE);
            tv_only_look.setText("仅看："+text);
        }else {
            rl_only_look.setVisibility(View.GONE);
        }
    }


    private void initRefresh() {
        final PullRefreshHeader header = new PullRefreshHeader(mContext);
        // The header takes 500 ms to close after refreshComplete.
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        // The handler itself never vetoes a pull. A refresh starts only if the scroll listener is
        // not already loading, and load type 1 makes doRequestData reset mPage so page 1 is
        // fetched and replaces the list.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the request from the current state, with a fixed limit of 20 rows per page. The
     * progress dialog shown here is dismissed through setData or stopRefresh in the callbacks
     * below, and the subscription is handed to the base fragment's addSubscription.
     */
    private void fetchData() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("shareId", mShareId);
        params.put("tags", mTags);
        params.put("page", mPage + 1);
        params.put("limit", 20);
        if (mSkuId!=0){
            params.put("skuId",mSkuId);
        }
        // sortType comes from the adapter, whose default sub-sort onClickItem can switch.
        params.put("sortType", mAdapter.getDefaultSortPOJO().getTagSubValue());
        GLProgressDialogUtil.showProgress(mContext);

        Subscription subscription = RetrofitHelper.getHttpsApi().fetchCommentList("comment/item_group_comment_list.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsCommentListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GoodsCommentListPOJO> result) {
                        super.success(result);

                        commentListPOJO = null;
                        commentListPOJO = result.getModel();
                        setData(commentListPOJO);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<GoodsCommentListPOJO> result) {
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
                });
        addSubscription(subscription);
    }




    private void setData(GoodsCommentListPOJO pojo) {
        // The page number comes from the response, not the request, and drives both the
        // replace-or-append choice and the end-of-list check.
        mPage = pojo.getPage();

        // Page 1 clears and refills the adapter; any later page is appended and only the newly
        // added rows are announced.
        if (mPage == 1) {
            if (mAdapter != null) {
                mAdapter.clear();
                mAdapter.setData(pojo);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            int oldAmount = mAdapter.getItemCount();
            mAdapter.append(pojo);
            // Every row the appended page adds is reported to the adapter.
            mAdapter.notifyItemRangeInserted(oldAmount, mAdapter.getItemCount() - oldAmount);
        }

        // On the last page (page equal to totalPage, e.g. 3 of 3) an empty comment list shows the
        // empty view, otherwise the no-more row replaces the footer; while more pages remain, the
        // loading footer is put back.
        if (mPage == pojo.getTotalPage()) {
            if (GLListUtil.isEmpty(mAdapter.getCommentList())) {
                mRecyclerView.showEmptyView();
            } else {
                setNotMore();
                mRecyclerView.hideEmptyView();
            }
        } else {
            mAdapter.setCustomLoadMoreView(mFooterView);
        }

        stopRefresh();
    }

    /**
     * Called at the end of every setData and on a failed request to release the refresh flag, the
     * progress dialog and the pull header, so another load can begin.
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
     * Marks the scroll listener as having no more pages, swaps the loading footer for a no-more
     * row and redraws the whole list.
     */
    private void setNotMore() {
        if (mScrollListener != null)
            mScrollListener.setNotMore(true);

        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }


    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    @Override
    public void onClickItem(int position, View view) {
        switch (view.getId()) {
            case R.id.zan_image://点赞
            case R.id.zan_text:
                setZan(position);
                break;
            // The filter dialog is created once with its listener and reused afterward with only
            // its tag and date updated. The listener reads the dialog's sku state to set or clear
            // mSkuId and the only-look bar, then reloads from page 1.
            case R.id.iv_comment_look://仅看被评价商品
                GLCommentItemSkuPOJO glCommentItemSkuPOJO = (GLCommentItemSkuPOJO) view.getTag();
                if (glCommentItemSkuPOJO != null) {
                    if (glCommentFilterDialog==null){
                        glCommentFilterDialog = new GLCommentFilterDialog(mActivity,glCommentItemSkuPOJO, dialog -> {
                            Log.i("kkkk___",glCommentFilterDialog.getTag().toString());
                            glCommentFilterDialog.updateHasSkuId();
                            if (glCommentFilterDialog.isHasSkuId()) {
                                mSkuId = glCommentFilterDialog.getTag().getSkuId();
                                showOnlyLookArea(true,glCommentFilterDialog.getTag().getSkuName());
                            } else {
                                mSkuId = 0;
                                rl_only_look.setVisibility(View.GONE);
                            }
                            mPage = 0;
                            fetchData();
                            glCommentFilterDialog.dismiss();

                        });
                    }else {
                        glCommentFilterDialog.setTag(glCommentItemSkuPOJO);
                        glCommentFilterDialog.setDate(glCommentItemSkuPOJO.getDate());
                    }
                    glCommentFilterDialog.show();
                }
                break;
            default:
                GoodsCommentStatisticPOJO.CommentTagPOJO commentTagPOJO = (GoodsCommentStatisticPOJO.CommentTagPOJO) view.getTag();
                if (commentTagPOJO != null) {
                    // A tag value of 1000 leaves mTags unchanged and instead switches the
                    // adapter's sub-sort, which fetchData sends as sortType; any other value
                    // becomes the tags filter. Either way the list reloads from page 1.
                    if (commentTagPOJO.getTagValue() != 1000) {
                        mTags = commentTagPOJO.getTagValue();
                    } else {
                        mAdapter.changeDefaultSubSortPOJO();
                    }

                    mPage = 0;
                    fetchData();
                }
                break;

        }

    }

    /**
     * Toggles the useful mark of the comment at position: isUseful 0 sends zanStatus 1, any other
     * value sends 0. On success the local copy is updated, so isUseful 0 with usefulNum 5 becomes
     * 1 with 6, and the row is redrawn with the "item_change" payload.
     */
    private void setZan(int position) {
        num = -1;
        GLGoodsCommentAdapter.DataItem dataItem = (GLGoodsCommentAdapter.DataItem) mAdapter.getItem(position);
        final GoodsCommentPOJO commentInfo = dataItem.mCommentInfo;
        // newestHashMap maps a comment id to a row position; when that position differs from the
        // clicked one, num records it so both copies of the comment stay in step.
        HashMap<Long, Integer> newestHashMap = mAdapter.newestHashMap;
        if (num == -1 && newestHashMap.get(commentInfo.getCommentId()) != null) {
            if (newestHashMap.get(commentInfo.getCommentId()) == position) {
                num = -1;
            } else {
                num = newestHashMap.get(commentInfo.getCommentId());
            }
        }

        if (commentInfo == null) {
            return;
        }

        final int newZanStatus;
        if (commentInfo.getIsUseful() == 0) {
            newZanStatus = 1;
        } else {
            newZanStatus = 0;
        }

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commentInfo.getCommentId());
        params.put("commentGroupId", commentInfo.getCommentGroupId());
        params.put("zanStatus", newZanStatus);
        GLProgressDialogUtil.showProgress(mContext);
        Subscription subscription = RetrofitHelper.getHttpsApi().doZanComment("comment/zan_comment.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);

                        commentInfo.setIsUseful(newZanStatus);
                        commentInfo.setUsefulNum(commentInfo.getUsefulNum() + (newZanStatus == 0 ? -1 : 1));
                        // Applies the same new state and count change to the second row found
                        // before the request.
                        if (num != -1) {
                            GLGoodsCommentAdapter.DataItem dataItem = (GLGoodsCommentAdapter.DataItem) mAdapter.getItem(num);
                            GoodsCommentPOJO commentInfo1 = dataItem.mCommentInfo;
                            commentInfo1.setIsUseful(newZanStatus);
                            commentInfo1.setUsefulNum(commentInfo1.getUsefulNum() + (newZanStatus == 0 ? -1 : 1));
                        }
                        mAdapter.notifyItemChanged(position, "item_change");
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                });
        addSubscription(subscription);
    }


    /**
     * Load type 1, set by the pull handler, resets mPage so page 1 replaces the list; any other
     * load type continues from the last loaded page.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup pullRefreshView) {
            super(pullRefreshView);
        }

        @Override
        public void doRequestData() {
            if (mLoadType == 1) {
                mPage = 0;
            }

            fetchData();
        }
    }
}
