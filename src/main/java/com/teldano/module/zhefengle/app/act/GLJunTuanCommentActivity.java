/*
 * Shows a paged list of comments for one record and lets the user post a comment, reply to someone
 * else's comment, or delete their own. initData reads the record, publisher and count extras, and
 * initView builds the list and loads page 1. Pull-to-refresh and scroll-to-bottom both go through
 * RecyclerViewScrollListener.doRequestData into fetchCommentList, which shares mPage,
 * mFristCommentId and isLoadMore with the callbacks. Text is typed in GLCommentInputActivity;
 * onActivityResult either sends it through doSend or keeps it as a draft. Sending and deleting
 * adjust mTotalNum through setTotalNum, which also sets the result intent with the new count.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.mic.bottomsheetlib.interfaces.BottomSheetDialogInterface;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLCommentListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLActionSheetLogic;
import com.teldano.module.zhefengle.app.logic.GLAtUserLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CommentListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowDetailReplyPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.ActionSheet;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 菌团评论页
 */
public class GLJunTuanCommentActivity extends GLParentActivity implements IGLOnListItemClickListener {

	/**
	 * Keys for the launching intent's extras; INTENT_COMMENT_NUM is also the key under which
	 * setTotalNum returns the updated count to the caller.
	 */
	public final static String INTENT_SP_RECORD_ID = "SPRecordId";
	public final static String INTENT_SP_USER_ID = "SPUserId";
	public final static String INTENT_COMMENT_NUM = "CommentNum";
	private Window window;
	public static BottomSheetDialogInterface builder;
	/**
	 * 评论容器
	 */
	private PtrFrameLayout pflRefresh = null;

	/**
	 * 评论列表
	 */
	private UltimateRecyclerView urvList = null;

	/**
	 * 评论输入框
	 */
	public EmojiconTextView tvInputComment = null;

	/**
	 * 发送按钮
	 */
	private TextView tvSendMsg = null;

	/**
	 * 评论列表适配器
	 */
	private GLCommentListAdapter mAdapter = null;

	/**
	 * 脚布局
	 */
	private View mFooterView = null;

	/**
	 * 列表滚动加载事件
	 */
	private RecyclerViewScrollListener mScrollListener = null;

	/**
	 * 当前请求页数
	 */
	private int mPage = 1;

	/**
	 * 记录ID
	 */
	private long mSPRecordId = -1;

	/**
	 * 记录发布者ID
	 */
	private long mSPUserId = -1;

	/**
	 * 起始评论ID
	 */
	private long mFristCommentId = -1;

	/**
	 *是否显示输入法
	 */
	private boolean isShowInput = false;

	/**
	 * 列表根元素底部位置
	 */
	private int mRootBottom = 0;

	/**
	 * 选中的评论位置
	 */
	private int mSelectedPosition = 0;

	/**
	 * 回复实体
	 */
	private CommentListPOJO mReplayCommentList = null;

	/**
	 * Loading
	 */
	private SVProgressHUD svProgressHUD;

	/**
	 * 删除评论提示
	 */
	private GLActionSheetLogic mActionSheetLogic = null;

	/**
	 * 评论总数
	 */
	private long mTotalNum;

	/**
	 * Cleared in the success callback and in stopRefresh, which every failure callback calls; only
	 * load-more (type 2) checks it, while pull-to-refresh ignores it.
	 */
	private boolean isLoadMore = false;

	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// All three values are read only when the record id extra is present; otherwise the ids
		// stay -1 and the count stays 0, and requests are still sent with spRecordId -1.
		if (intent.hasExtra(INTENT_SP_RECORD_ID)) {
			mSPRecordId = intent.getLongExtra(INTENT_SP_RECORD_ID, -1);
			mSPUserId = intent.getLongExtra(INTENT_SP_USER_ID, -1);
			// Starting count from the caller; each successful page fetch overwrites it with the
			// server's total.
			mTotalNum = intent.getLongExtra(INTENT_COMMENT_NUM, 0);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_comment_list_layout);
		window = this.getWindow();
		svProgressHUD = new SVProgressHUD(mContext);
		pflRefresh = findView(R.id.pflRefresh);
		urvList = findView(R.id.urvList);
		initHeader();

		tvInputComment = findView(R.id.tvInputComment);
		tvSendMsg = findView(R.id.tvSendMsg);

		urvList.setHasFixedSize(true);
		urvList.setSaveEnabled(true);
		urvList.setClipToPadding(false);
		View emptyView = urvList.getEmptyView();
		if (emptyView != null) {
			TextView tvEmptyText = findView(emptyView, R.id.tvEmptyText);
			tvEmptyText.setText(GLResourcesUtil.getString(R.string.comment_is_empty));
		}
		mAdapter = new GLCommentListAdapter(mContext, "菌团评论页", null, this);
		urvList.setLayoutManager(new LinearLayoutManager(mContext));
		urvList.setAdapter(mAdapter);
		// Hidden until page 1 comes back empty, so the empty message does not appear while the
		// first request is running.
		urvList.hideEmptyView();
		mScrollListener = new RecyclerViewScrollListener(pflRefresh);
		mScrollListener.setCanLoadMore(true);
		// 关闭滑动过程中加载数据功能
		mScrollListener.setPauseOnScrollLoading(false);
		urvList.addOnScrollListener(mScrollListener);
		// Inflated against urvList only for its layout params (attachToRoot false); the adapter
		// then uses it as the loading footer.
		mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
		// 脚布局
		mAdapter.setCustomLoadMoreView(mFooterView);

		initRefresh();
		// Dismissed in stopRefresh, which runs after the success callback and after every failure
		// callback.
		GLProgressDialogUtil.showProgress(mContext);
		fetchCommentList();

	}

	/**
	 * 初始化顶部导航
	 */
	private void initHeader() {

		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);

		String title = GLResourcesUtil.getString(R.string.comment_list);

		mToolbarLogic.setMiddleTitle(title);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {

			@Override
			public void onViewClick(int viewType) {
				// Left icon closes the page through GLViewManager; tapping the title scrolls the
				// list back to the top.
				switch (viewType) {
					case GLToolbarLogic.VIEW_LEFT:
						GLViewManager.getIns().pop(GLJunTuanCommentActivity.this);
						break;
					case GLToolbarLogic.VIEW_MIDDLE:
						backTop();
						break;
				}
			}
		});

	}

	/**
	 * 设置导航条中文字（带数量）
	 *
	 * @param num
	 */
	private void setNavbarTitle(long num) {
		String titleStr = GLResourcesUtil.getString(R.string.comment_list);
		// Only a positive count is prefixed, e.g. 5 gives "5条" plus the title; 0 or a negative
		// count shows the bare title.
		if (num > 0) {
			titleStr = num + "条" + titleStr;
		}

		mToolbarLogic.setMiddleTitle(titleStr);
	}

	/**
	 * 下拉刷新监听
	 */
	private void initRefresh() {
		PullRefreshHeader header = new PullRefreshHeader(mContext);
		pflRefresh.setDurationToCloseHeader(500);
		pflRefresh.setHeaderView(header);
		pflRefresh.addPtrUIHandler(header);
		pflRefresh.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Ignored while a refresh is already running; load type 1 makes doRequestData
				// reset mPage to 1 before fetching.
				if (!mScrollListener.isRefresh()) {
					mScrollListener.mLoadType = 1;
					mScrollListener.setRefresh(true);
					mScrollListener.doRequestData();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pull-to-refresh is allowed at any scroll position, not only when the list is at
				// its top.
				return true;
			}
		});
	}

	/**
	 * 执行加载数据
	 */
	private void fetchCommentList() {
		// Set before the request and cleared when it ends, so while it is true the scroll
		// listener will not start another load-more.
		isLoadMore = true;
		// LinkedHashMap keeps the parameters in insertion order when they are passed to
		// getRequestParams.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("op", 1);
		map.put("spRecordId", mSPRecordId);
		map.put("page", mPage);
		map.put("limit", 20);
		map.put("apiv", 3);
		// From page 2 on, the id of the first comment of page 1 is sent as historyRecordId; page 1
		// itself never sends it.
		if ((mPage != 1) && (mFristCommentId != -1)) {
			map.put("historyRecordId", mFristCommentId);
		}
		addSubscription(RetrofitHelper.getHttpsApi().meiquanDetailReply("meiquan/show_product_comment_list.html", RetrofitHelper.getRequestParams(mContext, map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<ShowDetailReplyPOJO>(mContext) {
					@Override
					public void success(GsonResult<ShowDetailReplyPOJO> result) {
						super.success(result);
						ShowDetailReplyPOJO model = result.getModel();
						boolean isEmpty = GLListUtil.isEmpty(model.getList());
						mTotalNum = model.getTotal();
						// Page 1 replaces the adapter contents; later pages append after the
						// existing items.
						if (mPage == 1) {
							if (isEmpty) {
								setNotMores();
								urvList.showEmptyView();
							} else {
								urvList.hideEmptyView();
								List<CommentListPOJO> pojos = model.getList();
								if (pojos != null) {
									// The list is non-empty in this branch, so index 0 exists; its
									// id becomes the historyRecordId for later pages.
									mFristCommentId = pojos.get(0).getId();
								}
								mAdapter.clear();
								mAdapter.setData(pojos);
								// A total under 20 fits on this page. Under 10 (e.g. 7), the
								// no-more row is appended and the footer disabled without marking
								// mScrollListener; 10 to 19 (e.g. 15) calls setNotMore, which also
								// marks the listener; 20 or more keeps the loading footer.
								if (model.getTotal() < 20) {
									if (mPage == 1 && model.getTotal() < 10) {
										mAdapter.appendNoMore();
										mAdapter.disableFooterView();
									} else {
										setNotMore();
									}
								} else {
									mAdapter.setCustomLoadMoreView(mFooterView);
								}
								mAdapter.notifyDataSetChanged();
							}
						} else {
							if (isEmpty) {
								setNotMore();
							}
							int itemCount = mAdapter.getItemCount();
							if (isEmpty) {
								itemCount--;
							}
							if (!isEmpty) {
								List<CommentListPOJO> pojos = model.getList();
								// The new items are inserted starting at the previous item count,
								// so setData adds to what is already in the adapter.
								mAdapter.setData(pojos);
								mAdapter.notifyItemRangeInserted(itemCount, pojos.size());
							} else {
								mAdapter.notifyDataSetChanged();
							}
						}
						isLoadMore = false;
						// The page number advances only on success, so a failed page 2 is
						// requested again as page 2 on the next load.
						mPage++;
						stopRefresh();
					}

					@Override
					public void failure(GsonResult<ShowDetailReplyPOJO> result) {
						stopRefresh();
						// After a failed later page the adapter is notified again so the list
						// redraws; a failed page 1 leaves the list untouched.
						if (mPage != 1 && mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						super.failure(result);
					}

					@Override
					public void tokenExpired() {
						stopRefresh();
						if (mPage != 1 && mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						super.tokenExpired();
					}

					@Override
					public void requestTimeout() {
						stopRefresh();
						if (mPage != 1 && mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						super.requestTimeout();
					}

					@Override
					public void connectFailed() {
						stopRefresh();
						if (mPage != 1 && mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						super.connectFailed();
					}
				}));
	}

	/**
	 * 返回列表的顶部
	 */
	public void backTop() {
		if( urvList != null ) {
			urvList.scrollVerticallyToPosition(0);
		}
		if( mScrollListener != null ) {
			// Resets the listener's accumulated scroll offset to match the jump to position 0.
			mScrollListener.resetTotalYScrolled();
		}
	}

	/**
	 * 判断列表是否已离开顶部
	 * @return
	 */
	public boolean isBackTop() {
		// Returns true once the first visible item is not position 0, and false when the list has
		// not been created yet.
		if( urvList == null ) {
			return false;
		}
		int firstVisibleItem = GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView);
		if( firstVisibleItem == 0 ) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		// Undoes every loading state at once: the in-flight flag, the listener's refresh flag, the
		// progress dialog and the pull header.
		isLoadMore = false;
		if (mScrollListener != null) {
			mScrollListener.setRefresh(false);
		}
		GLProgressDialogUtil.dismissProgress(mContext);
		if (pflRefresh != null) {
			pflRefresh.refreshComplete();
		}
	}

	/**
	 * 设置脚布局为已全部加载显示
	 */
	private void setNotMore() {
		// Marks the listener as finished and swaps the loading footer for the no-more row.
		if (mScrollListener != null) {
			mScrollListener.setNotMore(true);
		}
		if (mAdapter != null) {
			mAdapter.disableFooterView();
			mAdapter.appendNoMore();
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置脚布局为已全部加载显示
	 */
	private void setNotMores() {
		// Only marks the listener as finished and leaves the footer alone; used for an empty page
		// 1, where the empty view is shown instead.
		if (mScrollListener != null) {
			mScrollListener.setNotMore(true);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发送评论
	 */
	private void doSend(String content) {
		// Also covers a null from checkCommentVal, so a failed check sends nothing.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		isShowInput = false;
		GLProgressDialogUtil.showProgress(mContext);
		long userId = LoginHelper.getUserId(mContext);
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("op", 1);
		map.put("spRecordId", mSPRecordId);
		map.put("spUserId", mSPUserId);
		map.put("content", content);
		map.put("userId", userId);
		// With a reply target set, the reply user's id is sent; without one the post is a plain
		// comment.
		if (mReplayCommentList != null) {
			map.put("replyUserId", mReplayCommentList.getUserId());
		}
		addSubscription(RetrofitHelper.getHttpsApi()
				.meiquanInsertComment("meiquan/insert_show_product_comment.html", RetrofitHelper.getRequestParams(mContext, map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<CommentListPOJO>(mContext) {

					@Override
					public void success(GsonResult<CommentListPOJO> result) {
						super.success(result);
						// The reply target and selected position are cleared, so the next post is
						// a plain comment unless a new target is picked.
						mSelectedPosition = 0;
						mReplayCommentList = null;
						resetInputComment();
						GLProgressDialogUtil.dismissProgress(mContext);
						String notice = GLResourcesUtil.getString(R.string.comment_success);
						GLCommonManager.makeText(mContext, notice);
						CommentListPOJO pojo = result.getModel();
						if (pojo != null) {
							// The new comment's id becomes the historyRecordId for later page
							// requests.
							mFristCommentId = pojo.getId();
							mAdapter.setData(pojo);
							mAdapter.notifyDataSetChanged();
						}
						urvList.smoothScrollToPosition(0);
						// Raises the count by one and updates the result intent for the caller.
						setTotalNum(1);
					}
				}));
	}

	/**
	 * 检查评论内容
	 */
	private String checkCommentVal() {
		// Returns null when the user is not logged in, so doSend does nothing.
		if (!GLToActivityUtils.isLogin(mContext)) {
			return null;
		}
		String content = tvInputComment.getText().toString();
		// The trimmed length must be 1 to 255, but the untrimmed text is returned, e.g. "  hi "
		// passes with length 2 and is sent with its spaces.
		int len = content.trim().length();
		if (len <= 0) {
			String notice = GLResourcesUtil.getString(R.string.please_entry_comment);

			svProgressHUD.showErrorWithStatus(notice);
			return null;
		}
		if (len > 255) {
			String notice = GLResourcesUtil.getString(R.string.max_entry_comment);
			svProgressHUD.showErrorWithStatus(notice);
			return null;
		}
		return content;
	}

	/**
	 * 设置回复评论输入框内容
	 *
	 * @param hint
	 */
	private void setCommentContent(String hint) {
		// Non-empty text is restored as a draft; empty text resets both text and hint, which
		// removes any reply hint.
		if (!TextUtils.isEmpty(hint)) {
			tvInputComment.setText(hint);
		} else {
			resetInputComment();
		}
	}

	/**
	 * 删除评论提示
	 *
	 * @param commentId   评论ID
	 * @param delPosition 删除位置
	 */
	private void delActionDialog(final long commentId, final int delPosition) {
		if (mActionSheetLogic == null) {
			// Created on first use and reused for later delete prompts.
			mActionSheetLogic = new GLActionSheetLogic(this, getSupportFragmentManager());
		}
		String notice = GLResourcesUtil.getString(R.string.delete_comment_tips);
		mActionSheetLogic.setDeleteActionSheet(notice, new ActionSheet.ActionSheetListener() {
			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				// Only the first button (index 0) starts the delete; dismissing the sheet does
				// nothing.
				if (index == 0) {
					doDel(commentId, delPosition);
				}
			}

			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

			}
		});
	}

	/**
	 * 删除评论
	 * @param commentId   评论ID
	 * @param delPosition 删除位置
	 */
	private void doDel(long commentId, final int delPosition) {
		Map<String, Object> map = new LinkedHashMap<>();
		// Here op is the string "delete", while the list and insert requests send the number 1.
		map.put("op", "delete");
		map.put("spRecordId", mSPRecordId);
		map.put("spUserId", mSPUserId);
		map.put("commentId", commentId);
		addSubscription(RetrofitHelper.getHttpsApi().meiquanSocialBoolean("meiquan/delete_comment_show_product.html", RetrofitHelper.getRequestParams(mContext, map)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<Boolean>(mContext) {
					@Override
					public void success(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						super.success(result);
						String notice = GLResourcesUtil.getString(R.string.delete_comment_success);
						svProgressHUD.showSuccessWithStatus(notice);
						// Removes the row at the position captured when the prompt opened; the
						// count then drops by one.
						mAdapter.remove(delPosition);
						setTotalNum(-1);
					}

					@Override
					public void failure(GsonResult<Boolean> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						super.failure(result);
					}
				}));
	}

	@Override
	protected void setListener() {
		GLViewClickUtil.setNoFastClickListener(tvInputComment, this);
		GLViewClickUtil.setNoFastClickListener(tvSendMsg, this);
		// The first layout only records the list's bottom. On later layouts, if the visible bottom
		// is above that recorded bottom while a reply target is set, the list scrolls to the
		// comment being replied to.
		urvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				urvList.getGlobalVisibleRect(r);
				if (mRootBottom == 0) {
					mRootBottom = urvList.getBottom();
					return;
				}
				if (r.bottom < mRootBottom && mReplayCommentList != null) {
					urvList.smoothScrollToPosition(mSelectedPosition);
				}
			}
		});
		urvList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any drag resets the selected position to 0; returning false lets the list handle
				// the touch and scroll normally.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					mSelectedPosition = 0;
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onNoFastClick(View v) {
		// Tapping the input box opens the input screen; tapping send checks the text and posts it.
		switch (v.getId()) {
			case R.id.tvInputComment:
				setInputCommentFoucus();
				break;
			case R.id.tvSendMsg:
				String content = checkCommentVal();
				doSend(content);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 设置评论输入框焦点
	 */
	private void setInputCommentFoucus() {
		CharSequence commentContent = tvInputComment.getText();
		CharSequence commentContentHint = tvInputComment.getHint();
		// Current text and hint, which may be a reply hint, are passed on; the outcome arrives in
		// onActivityResult.
		GLToActivityUtils.toCommentInputActivity(mContext, commentContent, commentContentHint, GLCommentInputActivity.REQUEST_ENTER_CODE);
		isShowInput = true;
	}

	/**
	 * 重置输入框内容
	 */
	private void resetInputComment() {
		tvInputComment.setHint(GLResourcesUtil.getString(R.string.write_comments));
		tvInputComment.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only the close and send result codes. With flag true the text is posted;
		// otherwise it is put back into the box as a draft.
		if (requestCode == GLCommentInputActivity.REQUEST_ENTER_CODE && (resultCode == GLCommentInputActivity.RESULT_CLOSE_CODE || resultCode == GLCommentInputActivity.RESULT_SEND_CODE)) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String content = bundle.getString("intent-Comment-Content");
				boolean flag = bundle.getBoolean("flag");
				if (flag) {
					doSend(content);
				} else {
					setCommentContent(content);
				}

			}

		}
	}

	@Override
	public void onClickItem(int position, View view) {
		// Avatar clicks open that user's home page. Clicks on the comment body need a login; if
		// isShowInput is still set they cancel any reply instead. Otherwise the user's own comment
		// opens the delete prompt, and another user's comment becomes the reply target.
		GLCommentListAdapter.DataItem tempDataItem = mAdapter.getItem(position);
		CommentListPOJO commentListPOJO = tempDataItem.commentListPOJO;
		final long userId = commentListPOJO.getUserId();
		switch (view.getId()) {
			case R.id.ivUserAvatar:
				isShowInput = false;
				GLViewPageDataModel dataModel = new GLViewPageDataModel("最In评论页");
				GLToActivityUtils.toUserHomePageAct(mContext, userId, dataModel);
				break;
			case R.id.llCommentItemParent:
			case R.id.tvUserComment:
			case R.id.rlCommentItem:
				if (!GLToActivityUtils.isLogin(mContext)) {
					return;
				}
				// isShowInput stays true after the input screen returns without sending, so the
				// next body click clears the reply state instead of starting a new reply.
				if (isShowInput) {
					isShowInput = false;
					resetInputComment();
					mReplayCommentList = null;
					mSelectedPosition = 0;
					return;
				}
				if (userId == LoginHelper.getUserId(mContext)) {
					delActionDialog(commentListPOJO.getId(), position);
				} else {
					mSelectedPosition = position;
					mReplayCommentList = commentListPOJO;
					String replyStr = GLResourcesUtil.getString(R.string.replay) + commentListPOJO.getUserName();
					tvInputComment.setHint(replyStr);
					setInputCommentFoucus();
				}
				break;
		}
	}

	/**
	 * 设置评论总数
	 */
	private void setTotalNum(int diff) {
		// Each call replaces the result, e.g. a starting count of 12 plus one post gives 13 under
		// RESULT_OK.
		mTotalNum = mTotalNum + diff;
		Intent intent = new Intent();
		intent.putExtra(GLJunTuanCommentActivity.INTENT_COMMENT_NUM, mTotalNum);
		setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * [滚动加载事件]
	 */
	private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

		public RecyclerViewScrollListener(ViewGroup pflRefresh) {
			super(pflRefresh);
		}

		@Override
		public void doRequestData() {
			// Type 1 always reloads from page 1. Type 2 fetches the current mPage only when no
			// fetch is running, and any other type does nothing.
			if (mLoadType == 1) { // 下拉刷新
				mPage = 1;
				fetchCommentList();
			} else if (mLoadType == 2 && !isLoadMore) { //加载更多
				fetchCommentList();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases GLAtUserLogic's link state before the base class tears down.
		GLAtUserLogic.releaseFindLinks();
		super.onDestroy();

	}
}
