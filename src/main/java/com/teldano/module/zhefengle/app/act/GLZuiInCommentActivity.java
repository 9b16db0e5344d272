/*
 * Shows a paged list of comments for one information item, whose id arrives as an intent extra,
 * and lets the user post, reply to and delete comments. Pull-to-refresh and scroll-driven loading
 * both go through the inner scroll listener's doRequestData into fetchCommentList, which uses
 * mPage and the adapter's last create timestamp. Tapping the input box or someone else's comment
 * opens GLCommentInputActivity, and onActivityResult either sends the text through doSend or keeps
 * it as a draft. Posting and deleting change mTotalNum, which feeds the toolbar title and the
 * result intent returned to the caller.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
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
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CommentListPOJO;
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
 * 最In评论页
 */
public class GLZuiInCommentActivity extends GLParentActivity implements IGLOnListItemClickListener {

    /**
     * Intent extra keys read in initData; INTENT_COMMENT_NUM is also the key for the updated count
     * that setTotalNum puts in the result intent.
     */
    public static final String INTENT_CHOICE_ID = "choiceId";
    public static final String INTENT_SHOW_KEYBOARD = "showKeyboard";
    public static final String INTENT_COMMENT_NUM = "CommentNum";

    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private EmojiconTextView tvInputComment = null;
    private TextView tvSendMsg = null;

    private GLCommentListAdapter mAdapter = null;
    private View mFooterView = null;

    private RecyclerViewScrollListener mScrollListener = null;

    /**
     * Page 1 results replace the list and later pages append to it; the page advances only after a
     * successful fetch and goes back to 1 on pull-to-refresh.
     */
    private int mPage = 1;
    /**
     * Stays -1 when the launching intent has no choiceId extra, and is sent as informationId in
     * every request.
     */
    private long mInformationId = -1;
    /**
     * Set when the comment input screen is opened; while it is true, a tap on a comment cancels
     * the pending reply instead of starting a new one.
     */
    private boolean isShowInput = false;
    /**
     * Bottom of the list captured on the first global layout; later layouts compare the visible
     * bottom with it to tell when the list area has shrunk.
     */
    private int mRootBottom = 0;
    /**
     * Adapter position of the comment being replied to; it goes back to 0 when the user drags the
     * list, after a send, or when a reply is cancelled.
     */
    private int mSelectedPosition = 0;

    /**
     * Comment being replied to; when it is non-null, doSend adds its user id as replyUserId.
     */
    private CommentListPOJO mReplayCommentList = null;
    private GLActionSheetLogic mActionSheetLogic = null;
    private SVProgressHUD svProgressHUD;
    /**
     * True while a comment fetch is in flight, so a load-more request made during that time is
     * ignored by doRequestData.
     */
    private boolean isLoadMore = false;
    /**
     * Comment count shown in the title; it starts from the intent extra and is changed by +1 or -1
     * in setTotalNum.
     */
    private long mTotalNum;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The three extras are read only when choiceId is present; otherwise every field keeps its
        // default.
        if (intent.hasExtra(INTENT_CHOICE_ID)) {
            mInformationId = intent.getLongExtra(INTENT_CHOICE_ID, -1);
            isShowInput = intent.getBooleanExtra(INTENT_SHOW_KEYBOARD, false);
            mTotalNum = intent.getLongExtra(INTENT_COMMENT_NUM, 0);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_worthbuy_commentlist);

        // HUD used for the short success and error messages of validation, sending and deleting.
        svProgressHUD = new SVProgressHUD(mContext);

        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);

        initHeader();
        tvInputComment = (EmojiconTextView) findView(R.id.tvInputComment);
        tvSendMsg = (TextView) findView(R.id.tvSendMsg);

        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);

        /*
        将UltimateRecyclerView 里的recyclerView的cliptopadding设置为false,这样我可以就能出现到上
        面的边距没剪切，列表显示在内边距以下。效果精准没多余出现任何列表部分，下面同理
         */
        urvList.setClipToPadding(false);

        // The empty view may be null; in that case the empty-state image and text are simply not
        // set.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
	        TextView tvText = (TextView) findView(emptyView, R.id.tvEmptyText);
	
	        ImageView ivImg = (ImageView) findView(emptyView, R.id.ivEmptyImg);
	        ivImg.setBackgroundResource(R.drawable.ic_empty_view);
	
	        tvText.setText(GLResourcesUtil.getString(R.string.comments_is_empty));
        }
        // The activity is passed in as the item click listener, so taps inside rows arrive at
        // onClickItem.
        mAdapter = new GLCommentListAdapter(mContext, "最iN评论页", null, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        // Kept hidden until the first page result decides whether the list is empty.
        urvList.hideEmptyView();

        // doRequestData on this listener handles both pull refresh (mLoadType 1) and load more
        // (mLoadType 2).
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated without attaching, so the adapter can own the footer; it is set again after a
        // first page when mTotalNum is at least 20.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);

        initRefresh();
        // The progress dialog shown here is dismissed by stopRefresh, which every result callback
        // of fetchCommentList calls.
        GLProgressDialogUtil.showProgress(mContext);
        fetchCommentList();
    }

    private void initHeader() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(R.string.comment_list);
		// Replaces the plain title set on the previous line with one that includes the count, when
		// the count is positive.
		setNavbarTitle(mTotalNum);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int id) {
				switch (id) {
					case GLToolbarLogic.VIEW_LEFT:
						// Hides the keyboard before the screen is popped if the input was flagged
						// as shown.
						if (isShowInput) {
							hideInput(tvInputComment);
							isShowInput = false;
						}
						GLViewManager.getIns().pop(GLZuiInCommentActivity.this);
						break;
					case GLToolbarLogic.VIEW_MIDDLE:
						// Tapping the toolbar title scrolls the list back to the top.
						backTop();
						break;
					default:
						break;
				}
			}
		});
    }

	/**
	 * Prefixes the count to the title, so 12 gives 12 followed by 条 and the comment_list string; a
	 * count of 0 or less keeps the plain title.
	 */
	private void setNavbarTitle(long commentCnt) {
		String noCommentsText = GLResourcesUtil.getString(R.string.comment_list);
		String headerTitle = noCommentsText;

		if (commentCnt > 0) {
			headerTitle = commentCnt + "条" + noCommentsText;
		}

		mToolbarLogic.setMiddleTitle(headerTitle);
	}

    private void initRefresh() {
        // header
        final PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500); // 设置回滚动hear的时间
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed at any scroll position.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull made while a refresh is already running is ignored; otherwise load type 1
                // makes doRequestData reset the page and timestamp before fetching.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void  fetchCommentList() {
        // This flag blocks further load-more requests until a result callback clears it through
        // stopRefresh.
        isLoadMore = true;
        // The adapter's last create timestamp is sent as lastUpdateTimeStamp; a refresh resets it
        // before calling here.
        long lastUpdateTime = mAdapter.getLastCreateTimestamp();

        Map<String, Object> reqMap = new LinkedHashMap<String, Object>();
        reqMap.put("informationId", mInformationId);
        reqMap.put("page", mPage);
        reqMap.put("lastUpdateTimeStamp", lastUpdateTime);
        reqMap.put("apiv", 1);

        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can update views directly.
        addSubscription(RetrofitHelper.getHttpsApi().fetchZuiInCommentList("bestin/comment_list.html", RetrofitHelper.getRequestParams(mContext, reqMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<CommentListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<CommentListPOJO>> pojo) {
                        super.success(pojo);
                        List<CommentListPOJO> contentPOJOList = pojo.getModel();
                        boolean isEmpty = GLListUtil.isEmpty(contentPOJOList);

                        // On the first page, an empty result flags no more data and shows the
                        // empty view; otherwise the adapter contents are replaced.
                        if (mPage == 1) {
                            if (isEmpty) {
                                setNotMores();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.clear();
                                mAdapter.setData(contentPOJOList);

                                // 不满20条不显示上拉加载
                                if (mTotalNum < 20) {
                                    if (mPage == 1 && contentPOJOList.size() > 0) {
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
                            // On later pages, an empty result means the end of the list, so the
                            // no-more state is set and the whole list is redrawn.
                            boolean isSetNoMore = false;
                            if (isEmpty) {
                                setNotMore();
                                isSetNoMore = true;
                            }
                            int curSize = mAdapter.getItemCount();
                            if (isSetNoMore) {
                                // 因为noMore这个view并没有数据，是要减去的
                                curSize--;
                            }
                            // A non-empty page is appended and announced as an insertion starting
                            // at the item count read before setData, so 20 items followed by 20
                            // more gives an insert at 20 of length 20.
                            if (!isEmpty) {
                                mAdapter.setData(contentPOJOList);
                                mAdapter.notifyItemRangeInserted(curSize, contentPOJOList.size());
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        isLoadMore = false;
                        // The page advances only here; failure callbacks leave mPage unchanged, so
                        // the next load more asks for the same page again.
                        mPage++;
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<CommentListPOJO>> pojo) {
                        // Each failure-type callback first clears the loading flags and dismisses
                        // the dialog, then redraws the list for pages after the first, then lets
                        // MySubscriber do its own handling.
                        stopRefresh();
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.failure(pojo);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Scrolls to the first item and resets the listener's accumulated scroll distance so the two
     * stay in step.
     */
    public void backTop() {
        if (null != urvList) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (null != mScrollListener) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * Returns true when the first visible item is not position 0, meaning the list is scrolled
     * away from the top.
     */
    public boolean isBackTop() {
        if (null != urvList) {
            int firstVisiblePosition = GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView);
            if (firstVisiblePosition != 0) {
                return true;
            }
        }
        return false;
    }

    private void stopRefresh() {
        // Clearing isLoadMore and the listener's refresh flag here is what allows the next refresh
        // or load more to start.
        isLoadMore = false;
        if (null != mScrollListener) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null)
            pflRefresh.refreshComplete();
    }

    /**
     * Blocks further loading in the listener and adds the no-more row after disabling the footer.
     */
    private void setNotMore() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setNotMore, this only flags the listener and redraws without adding a no-more row; it
     * is used for an empty first page, where the empty view is shown instead.
     */
    private void setNotMores() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void doSend(String content) {
        // Empty or null content, which checkCommentVal returns for rejected input, sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Clearing this flag also means the next tap on a comment starts a reply instead of
        // cancelling one.
        isShowInput = false; // 键盘不需要再自动弹出

        GLProgressDialogUtil.showProgress(mContext);

        Map<String, Object> reqMap = new LinkedHashMap<String, Object>();
        reqMap.put("informationId", mInformationId);
        reqMap.put("content", content);
        // replyUserId is added only when a comment was picked to reply to.
        if (null != mReplayCommentList) {
            reqMap.put("replyUserId", mReplayCommentList.getUserId());
        }
        addSubscription(RetrofitHelper.getHttpsApi().insertChoiceComment("bestin/add_information_comment.html", RetrofitHelper.getRequestParams(mContext, reqMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CommentListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CommentListPOJO> pojo) {
                        super.success(pojo);
                        // After a successful post the reply target and the input are cleared, the
                        // new comment is handed to the adapter, the list scrolls to the top and
                        // the count goes up by one.
                        mSelectedPosition = 0;
                        mReplayCommentList = null;
                        resetInputComment();

                        GLProgressDialogUtil.dismissProgress(mContext);

                        String content = GLResourcesUtil.getString(R.string.comment_success);
                        svProgressHUD.showSuccessWithStatus(content);

                        CommentListPOJO pojoModel = pojo.getModel();
                        if (null != pojoModel) {
                            // 插入一条本地数据
                            mAdapter.setData(pojoModel);
                            mAdapter.notifyDataSetChanged();
                        }
                        urvList.smoothScrollToPosition(0);
                        setTotalNum(1);
                    }
                }));
    }

    /**
     * 验证评论内容
     */
    private String checkCommentVal() {
        // Returns null when the user is not logged in, so doSend does nothing.
        if (!GLToActivityUtils.isLogin(mContext)) {
            return null;
        }

        String content = tvInputComment.getText().toString();
        // The length is measured on the trimmed text, but the untrimmed text is returned; for
        // example 256 non-blank characters are rejected and 255 are accepted.
        int contentLength = content.trim().length();
        if (contentLength <= 0) {
            String msg = GLResourcesUtil.getString(R.string.please_entry_comment);
            svProgressHUD.showErrorWithStatus(msg);
            return null;
        }

        if (contentLength > 255) {
            String msg = GLResourcesUtil.getString(R.string.max_entry_comment);
            svProgressHUD.showErrorWithStatus(msg);
            return null;
        }
        return content;
    }

    private void setCommentContent(String content) {
        // Empty draft text restores the default hint instead of showing a blank box.
        if (!TextUtils.isEmpty(content)) {
            tvInputComment.setText(content);
        } else {
            resetInputComment();
        }
    }

    /**
     * 删除动作对话框
     */
    private void delActionDialog(final long commentId, final int delPosition) {
        // The action sheet helper is created on first use and reused for later deletes.
        if (mActionSheetLogic == null) {
            mActionSheetLogic = new GLActionSheetLogic(this, getSupportFragmentManager());
        }
        String delActionTitle = GLResourcesUtil.getString(R.string.delete_comment_tips);
        mActionSheetLogic.setDeleteActionSheet(delActionTitle, new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Only the first button of the sheet triggers the delete.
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
     */
    private void doDel(final long commentId, final int delPosition) {
        // delPosition is the adapter position captured when the dialog was opened; on success that
        // row is removed and the count drops by one.
        Map<String, Object> reqMap = new LinkedHashMap<String, Object>();
        reqMap.put("informationId", mInformationId);
        reqMap.put("commentId", commentId);
        addSubscription(RetrofitHelper.getHttpsApi().deleteChoiceComment("bestin/delete_information_comment.html",
                RetrofitHelper.getRequestParams(mContext, reqMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Boolean>(mContext) {
                    @Override
                    public void success(GsonResult<Boolean> pojo) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.success(pojo);
                        String resultSuccessVal = GLResourcesUtil.getString(R.string.delete_comment_success);
                        svProgressHUD.showSuccessWithStatus(resultSuccessVal);
                        mAdapter.remove(delPosition);
                        setTotalNum(-1);
                    }
                    @Override
                    public void failure(GsonResult<Boolean> pojo) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(pojo);
                    }
                }));
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(tvInputComment, this);
        GLViewClickUtil.setNoFastClickListener(tvSendMsg, this);

        // 监听列表顶部到底部的高度
        urvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                urvList.getGlobalVisibleRect(r);
                if (mRootBottom == 0) {
                    mRootBottom = urvList.getBottom();
                    return;
                }
                if (r.bottom < mRootBottom && null != mReplayCommentList) {
                    // 列表可见区域变小（软键盘弹出）且正在回复时，滚动到被回复的评论
                    urvList.smoothScrollToPosition(mSelectedPosition);
                }
            }
        });
        // Returning false lets the list handle the touch normally; the listener only clears the
        // scroll target on a move.
        urvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 用户滑动列表后不再定位到选中的评论
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mSelectedPosition = 0;
                        break;
                default:
                    break;
                }
                return false;
            }
        });

    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.tvInputComment:
                setInputCommentFocus();
                break;
            case R.id.tvSendMsg:
                String content = checkCommentVal();
                doSend(content);
                break;
        }
    }

    /**
     * 设置输入评论框的焦点
     */
    private void setInputCommentFocus() {
        CharSequence text = tvInputComment.getText();
        CharSequence hHint = tvInputComment.getHint();
        // Opens the input screen with the current text and hint; its result comes back through
        // onActivityResult under REQUEST_ENTER_CODE.
        GLToActivityUtils.toCommentInputActivity(mContext, text, hHint, GLCommentInputActivity.REQUEST_ENTER_CODE);
        isShowInput = true;
    }
    /**
     * 重置输入评论框的内容
     */
    private void resetInputComment() {
        String hintVal = GLResourcesUtil.getString(R.string.write_comments);
        tvInputComment.setHint(hintVal);
        tvInputComment.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GLCommentInputActivity.REQUEST_ENTER_CODE) {
            // Both the close and send results carry the text; the flag extra decides whether it is
            // sent now or kept as a draft.
            if (resultCode == GLCommentInputActivity.RESULT_CLOSE_CODE || resultCode == GLCommentInputActivity.RESULT_SEND_CODE) {
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    String content = mBundle.getString("intent-Comment-Content");
                    boolean isSend = mBundle.getBoolean("flag");
                    if (isSend) {
                        doSend(content);
                    } else {
                        setCommentContent(content);
                    }
                }
            }
        }
    }

    @Override
    public void onClickItem(int position, View parentView) {
        // Assumes the item at position is a DataItem wrapping a comment.
        CommentListPOJO commentListPOJO = ((GLCommentListAdapter.DataItem) mAdapter.getItem(position)).commentListPOJO;
        final long userId = commentListPOJO.getUserId();

        switch (parentView.getId()) {
            case R.id.ivUserAvatar:
                GLViewPageDataModel viewPageData = new GLViewPageDataModel("最In评论页");
                GLToActivityUtils.toUserHomePageAct(mContext, userId, viewPageData);
                break;
            case R.id.tvUserComment: // 文本
            case R.id.llCommentItemParent:
            case R.id.rlCommentItem:
                if (!GLToActivityUtils.isLogin(mContext)) {
                    return;
                }
                // When the input was flagged as shown, tapping a comment cancels the reply by
                // clearing the hint, text and reply target.
                if (isShowInput) {
                    isShowInput = false;
                    resetInputComment();
                    mReplayCommentList = null;
                    mSelectedPosition = 0;
                } else {
                    // Tapping your own comment offers deletion; tapping anyone else's comment sets
                    // it as the reply target and opens the input screen.
                    if (userId == LoginHelper.getUserId(mContext)) {
                        delActionDialog(commentListPOJO.getCommentId(), position);
                    } else {
                        mSelectedPosition = position;
                        mReplayCommentList = commentListPOJO;
                        // The hint becomes the replay string followed by the commenter's name.
                        String replay = GLResourcesUtil.getString(R.string.replay) + commentListPOJO.getUserName();
                        tvInputComment.setHint(replay);
                        setInputCommentFocus();
                    }
                }
                break;
        }
    }

    /**
     * Turns the base listener's refresh and load-more requests into calls to fetchCommentList.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup recyclerView) {
            super(recyclerView);
        }

        @Override
        public void doRequestData() {
            // Type 1 is a pull refresh, which restarts at page 1 with a reset timestamp; type 2 is
            // load more, which is skipped while a fetch is already in flight.
            if (mLoadType == 1) {
                mPage = 1;
                mAdapter.resetLastCreateTimestamp();
                fetchCommentList();
            } else if (mLoadType == 2) {
                if (!isLoadMore) {
                    fetchCommentList();
                }
            }
        }
    }

    /**
     * 设置总数
     */
    private void setTotalNum(int num) {
        // For example, a count of 5 after one successful post becomes 6; the title is updated and
        // the new count is set as the RESULT_OK result for the caller.
        mTotalNum += num;
        setNavbarTitle(mTotalNum);
        // 返回给父Activity
        Intent intent = new Intent();
        intent.putExtra(INTENT_COMMENT_NUM, mTotalNum);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared link state held by GLAtUserLogic before the parent activity finishes
        // its own teardown.
        GLAtUserLogic.releaseFindLinks();
        super.onDestroy();
    }
}
