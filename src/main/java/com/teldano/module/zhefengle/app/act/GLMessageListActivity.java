/*
 * Shows the signed-in user's message list with pull-to-refresh and automatic paging as the list
 * nears its end, and marks the messages as read when the screen opens. initView builds the list
 * and refresh header, wires the listeners, then sends the mark-read request (op 2) and loads the
 * first page (op 1). Paging state lives in the adapter: current page, a loading flag and a no-more
 * flag. Every response is handled on the main thread, where it updates the adapter and closes the
 * refresh header.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLMessageListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.MessagePOJO;
import com.teldano.module.zhefengle.app.pojo.UserMessagePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.view.ZFLPtrFrameLayout;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLMessageListActivity extends GLParentActivity {
	private ListView swipeListView;
	private GLMessageListAdapter mMessageListAdapter;
	private long userId;
	private List<UserMessagePOJO> userMessagePOJOs;
	private ZFLPtrFrameLayout pullFrame;
	/**
	 * The adapter receives this handler and sends it a message with what == 1 to have the list
	 * redrawn; other message codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mMessageListAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.mei_quan_message_act);
		userId = LoginHelper.getUserId(this);
		swipeListView = (ListView) findViewById(R.id.swipeList_meiquan);
		pullFrame = (ZFLPtrFrameLayout) findViewById(R.id.pull_frame);

		pullFrame.setDurationToCloseHeader(500);
		PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(this);
		pullFrame.setHeaderView(pullRefreshHeader);
		pullFrame.addPtrUIHandler(pullRefreshHeader);
		initHeaderBar();
		// The adapter starts empty; the first page fills it through reSetItems.
		mMessageListAdapter = new GLMessageListAdapter(mContext, new ArrayList<UserMessagePOJO>(), handler);
		swipeListView.setAdapter(mMessageListAdapter);
		setEventListener();
		// The mark-read request and the first-page load run independently, so their responses may
		// arrive in either order.
		readUserMessage();
		initMoreMessage();
	}

	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(R.string.my_message);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				switch (viewId) {
					case GLToolbarLogic.VIEW_LEFT :
						GLViewManager.getIns().pop(GLMessageListActivity.this);
						break;
				}
			}
		});
	}

	private void setEventListener() {
		pullFrame.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout arg0, View arg1, View arg2) {
				// A pull may start only when the list is empty, or when its first row is at the
				// top and not scrolled above the top padding. The || short-circuit means
				// getChildAt(0) is read only when a child exists.
				return swipeListView.getChildCount() <= 0 || (swipeListView.getFirstVisiblePosition() <= 0 && swipeListView.getChildAt(0).getTop() >= swipeListView.getPaddingTop());
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout arg0) {
				// Resetting the page makes the request ask for page 1, so its result replaces the
				// list instead of being appended.
				mMessageListAdapter.reSetPage();
				initMoreMessage();
			}

		});
		swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page when the last visible row is within six rows of the end. For
				// example, with 20 items, first visible 10 and 5 visible, 15 >= 14 triggers a
				// load. page != 1 keeps scrolling from loading before the first page has arrived.
				// The loading flag stops duplicate requests while one is in flight.
				if (!mMessageListAdapter.isNoMore()
						&& !mMessageListAdapter.isLoading()
						&& mMessageListAdapter.getPage() != 1
						&& firstVisibleItem + visibleItemCount >= totalItemCount - 6) {
					initMoreMessage();
				}
			}
		});
		swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * 加载美圈消息列表
	 */
	private void initMoreMessage() {
		// A user id of -1 sends no request, and the loading flag stays untouched.
		if (userId == -1) {
			return;
		}
		mMessageListAdapter.setLoading(true);
		// The page is captured when the request is made, so the callback can tell a first page
		// (replace) from a later page (append).
		final int page = mMessageListAdapter.getPage();
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("op", 1);
		params.put("userId", userId);
		params.put("page", page);
		params.put("token", LoginHelper.getToken(this));
		addSubscription(RetrofitHelper.getHttpsApi().meiquanMessage("meiquan/user_message_list.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<MessagePOJO>(mContext) {
					@Override
					public void success(GsonResult<MessagePOJO> resultResponseModel) {
						super.success(resultResponseModel);
						mMessageListAdapter.setLoading(false);
						userMessagePOJOs = resultResponseModel.getModel().getUserMessageList();
						// With a null list, only the refresh header is closed; the page and
						// no-more flag stay as they were.
						if (userMessagePOJOs == null) {
							pullFrame.refreshComplete();
							return;
						}
						if (userMessagePOJOs.size() > 0) {

							if (page == 1) {
								mMessageListAdapter.reSetItems(userMessagePOJOs);
							}
							else {
								mMessageListAdapter.appendItems(userMessagePOJOs);
							}
							// The page advances only after a non-empty result. An empty result
							// sets no-more instead, which stops scroll-triggered loading.
							mMessageListAdapter.addPage();
							mMessageListAdapter.setNoMore(false);
						}
						else {
							mMessageListAdapter.setNoMore(true);
						}
						pullFrame.refreshComplete();
					}

					@Override
					public void failure(GsonResult<MessagePOJO> resultResponseModel) {
						super.failure(resultResponseModel);
						mMessageListAdapter.setLoading(false);
						// A failed request also sets no-more, so scrolling will not retry it.
						mMessageListAdapter.setNoMore(true);
						pullFrame.refreshComplete();
					}
				})
		);
	}

	/**
	 * Reads the user id again instead of using the field. On success it broadcasts the message
	 * action with clear=true so that other listeners can reset their message indicators.
	 */
	private void readUserMessage() {
		long userId = LoginHelper.getUserId(mContext);
		if (userId <= 0) {
			return;
		}
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("op", 2);
		params.put("userId", userId);
		addSubscription(RetrofitHelper.getHttpsApi().meiquanDelMessage("meiquan/user_message.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<String>(mContext) {
					@Override
					public void success(GsonResult<String> resultResponseModel) {
						super.success(resultResponseModel);

						Intent intent = new Intent("module.zhefengle.on_meiQuanMessage_action");
						intent.putExtra("clear", true);
						sendBroadcast(intent);
					}
				})
		);
	}

	@Override
	protected void initData() {
	}

	@Override
	public boolean needUserLogin() {
		return true;
	}
}
