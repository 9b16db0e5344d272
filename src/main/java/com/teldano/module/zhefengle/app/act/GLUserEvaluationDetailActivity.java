/*
 * Lists the reviews for one share id, twenty per page, with pull-to-refresh and load-more on
 * scroll, an optional filter by tag and a like toggle on each review. fetchData asks for page
 * mPage + 1 and hands the result to setData. setData stores the returned page number, replaces the
 * adapter's contents when it is page 1 and appends otherwise, and switches off load-more once the
 * last page is reached. The refresh handler, the scroll listener and the tag click all reset or
 * advance mPage and then call fetchData. Every callback ends in stopRefresh, so the next load can
 * start.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLGoodsCommentAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentListPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentStatisticPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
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

/**
 * 用户评价详情页面
 * 
 */
public class GLUserEvaluationDetailActivity extends GLParentActivity implements IGLOnListItemClickListener {
	public static final String INTENT_SHARE_ID = "shareId";
	/**
	 * Read from the intent extras and sent as shareId on each list request.
	 */
	private long mShareId;
	/**
	 * Number of the last page that was loaded, where 0 means none yet. A request always asks for
	 * mPage + 1, so setting it to 0 reloads page 1.
	 */
	private int mPage;
	/**
	 * Tag filter value sent as tags, where 0 is the starting value.
	 */
	private int mTags;

	private PtrFrameLayout mPtrFrameLayout;
	private RecyclerViewScrollListener mScrollListener;
	private UltimateRecyclerView mRecyclerView;

	private View mFooterView;
	private GLGoodsCommentAdapter mAdapter;
	private GoodsCommentListPOJO commentListPOJO;
	private String mPageName = "用户评价页";
	// 必要的埋点信息类
	private GLViewPageDataModel mViewPageDataModel = null;
	/**
	 * Position of a second row showing the same comment as the one being liked, so that both rows
	 * can be updated. -1 means there is no such row.
	 */
	int num = -1;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_eval_detail_layout);

		mPtrFrameLayout = (PtrFrameLayout) findView(R.id.pflRefresh);
		mRecyclerView = (UltimateRecyclerView) findView(R.id.urvList);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setSaveEnabled(true);
		mRecyclerView.setClipToPadding(false);

		mAdapter = new GLGoodsCommentAdapter(mContext, this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.hideEmptyView();

		// The listener calls doRequestData when the list needs more items, and it is also used as
		// the refresh-in-progress flag by the pull handler and by stopRefresh.
		mScrollListener = new RecyclerViewScrollListener(mPtrFrameLayout);
		mScrollListener.setCanLoadMore(true);
		mScrollListener.setPauseOnScrollLoading(false);
		mRecyclerView.addOnScrollListener(mScrollListener);

		mFooterView = mInflater.inflate(R.layout.bottom_progressbar, mRecyclerView, false);
		mAdapter.setCustomLoadMoreView(mFooterView);
		initRefresh();
		initHeaderBar();
		// 设置埋点信息
		setSenDataProperties();
		fetchData();

	}

	private void initRefresh() {
		PullRefreshHeader ptrClassicHeader = new PullRefreshHeader(mContext);
		mPtrFrameLayout.setDurationToCloseHeader(500);
		mPtrFrameLayout.setHeaderView(ptrClassicHeader);
		mPtrFrameLayout.addPtrUIHandler(ptrClassicHeader);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, final View content, View header) {
				return true;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Skips the pull while another load is running. Setting mLoadType to 1 makes
				// doRequestData reset mPage, so the refresh fetches page 1.
				if (!mScrollListener.isRefresh()) {
					mScrollListener.mLoadType = 1;
					mScrollListener.setRefresh(true);
					mScrollListener.doRequestData();
				}
			}
		});
	}

	/**
	 * 设置埋点信息
	 */
	private void setSenDataProperties() {

		GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
	}

	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle("同品牌评价");

		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int toolbarStatus) {
				switch (toolbarStatus) {
				case GLToolbarLogic.VIEW_LEFT:
					GLViewManager.getIns().pop(GLUserEvaluationDetailActivity.this);
					break;
				}
			}
		});
	}

	@Override
	protected void initData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mViewPageDataModel = (GLViewPageDataModel) mBundle.get("param-value-viewpage");
			// When extras are present, a shareId extra of type Long must be among them, because
			// the cast unboxes it.
			mShareId = (Long) mBundle.get(INTENT_SHARE_ID);
		}
		mPage = 0;
		mTags = 0;
	}

	/**
	 * Sends 20 items per page and shows the progress dialog, which either setData or stopRefresh
	 * later dismisses.
	 */
	private void fetchData() {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("shareId", mShareId);
		params.put("tags", mTags);
		params.put("page", mPage + 1);
		params.put("limit", 20);
		GLProgressDialogUtil.showProgress(mContext);
		addSubscription(RetrofitHelper.getHttpsApi().fetchCommentList("comment/item_group_comment_list.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<GoodsCommentListPOJO>(mContext) {

					@Override
					public void success(GsonResult<GoodsCommentListPOJO> gsonResult) {
						super.success(gsonResult);
						commentListPOJO = null;
						commentListPOJO = gsonResult.getModel();
						setData(commentListPOJO);
						GLProgressDialogUtil.dismissProgress(GLUserEvaluationDetailActivity.this.mContext);
					}

					// Each error path calls stopRefresh first, so the refresh flag, the header and
					// the dialog are reset before the base handling runs.
					@Override
					public void failure(GsonResult<GoodsCommentListPOJO> gsonResult) {
						stopRefresh();
						super.failure(gsonResult);
					}

					@Override
					public void tokenExpired() {
						stopRefresh();
						super.tokenExpired();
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

	private void setData(GoodsCommentListPOJO pojo) {
		// For example, page 3 of a totalPage of 3 turns load-more off, while page 2 of 3 turns it
		// back on and restores the footer.
		mPage = pojo.getPage();

		if (mPage == pojo.getTotalPage()) {
			setNotMore();
		} else {
			mScrollListener.setNotMore(false);
			mAdapter.setCustomLoadMoreView(mFooterView);
		}

		if (mPage == 1) {

			if (mAdapter != null) {
				mAdapter.clear();
				mAdapter.setData(pojo);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// When appending, only the new range is reported. With 20 items already shown and 20
			// more arriving, this calls notifyItemRangeInserted(20, 20).
			int position = mAdapter.getItemCount();
			mAdapter.append(pojo);
			mAdapter.notifyItemRangeInserted(position, mAdapter.getItemCount() - position);
		}
		stopRefresh();
	}

	/**
	 * Clears the listener's refresh flag so that the next pull or scroll can start a request, then
	 * closes the dialog and the pull header.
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

	private void setNotMore() {
		if (mScrollListener != null) {
			mScrollListener.setNotMore(true);
		}
		if (mAdapter != null) {
			mAdapter.disableFooterView();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClickItem(int position, View view) {
		switch (view.getId()) {
		case R.id.zan_image:
			setZan(position);
			break;
		default:
			// A click anywhere else counts only when the view's tag holds a CommentTagPOJO. It
			// switches the filter and reloads from page 1, which replaces the list.
			GoodsCommentStatisticPOJO.CommentTagPOJO tagPOJO = (GoodsCommentStatisticPOJO.CommentTagPOJO) view.getTag();
			if (tagPOJO != null) {
				mTags = tagPOJO.getTagValue();
				mPage = 0;
				fetchData();
			}
			break;
		}

	}

	private void setZan(final int finalPosition) {
		num = -1;
		// newestHashMap maps a comment id to a position. When that position differs from the
		// clicked one, the same comment appears twice: for example, a click at 5 with the map
		// giving 2 sets num to 2, and both rows get updated.
		final GoodsCommentPOJO commentInfo = ((GLGoodsCommentAdapter.DataItem) mAdapter.getItem(finalPosition)).mCommentInfo;
		HashMap<Long, Integer> newestHashMap = mAdapter.newestHashMap;
		if (num == -1 && newestHashMap.get(commentInfo.getCommentId()) != null) {
			if (newestHashMap.get(commentInfo.getCommentId()) == finalPosition) {
				num = -1;
			} else {
				num = newestHashMap.get(commentInfo.getCommentId());
			}
		}
		if (commentInfo == null) {
			return;
		}

		// Flips the state: 0 sends a like (1) and 1 sends an unlike (0). The local flag and the
		// count change by ±1 only after the server succeeds.
		final int isUseful = commentInfo.getIsUseful() == 0 ? 1 : 0;
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("commentId", commentInfo.getCommentId());
		params.put("commentGroupId", commentInfo.getCommentGroupId());
		params.put("zanStatus", isUseful);
		GLProgressDialogUtil.showProgress(mContext);
		addSubscription(RetrofitHelper.getHttpsApi().doZanComment("comment/zan_comment.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<String>(mContext) {

					@Override
					public void success(GsonResult<String> gsonResult) {
						super.success(gsonResult);
						commentInfo.setIsUseful(isUseful);
						commentInfo.setUsefulNum(commentInfo.getUsefulNum() + (isUseful == 0 ? -1 : 1));
						// The mirrored row gets the same flag and count change, so both copies
						// stay in step.
						if (num != -1) {
							GoodsCommentPOJO commentInfo1 = ((GLGoodsCommentAdapter.DataItem) mAdapter.getItem(num)).mCommentInfo;
							commentInfo1.setIsUseful(isUseful);
							commentInfo1.setUsefulNum(commentInfo1.getUsefulNum() + (isUseful == 0 ? -1 : 1));
							mAdapter.notifyItemChanged(num);
						}
						mAdapter.notifyItemChanged(finalPosition);
						GLProgressDialogUtil.dismissProgress(GLUserEvaluationDetailActivity.this.mContext);
					}
				}));
	}

	/**
	 * Load-more calls come from the base listener through doRequestData. A refresh (mLoadType 1)
	 * starts again at page 1, and any other load asks for the page after mPage.
	 */
	private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

		public RecyclerViewScrollListener(ViewGroup viewGroup) {
			super(viewGroup);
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
