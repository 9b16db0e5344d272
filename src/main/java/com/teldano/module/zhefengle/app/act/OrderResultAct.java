/*
 * Shows the orders that match a search by shop and keyword, one server page at a time, with
 * pull-to-refresh and load-more, and lets the user act on each order from its row. Both refresh
 * and load-more go through RecyclerViewScrollListener.doRequestData into fetchData. fetchData's
 * success handler fills the adapter, advances mPage and starts a countdown timer for each unpaid
 * order. mPage, isLoadMore and the scroll listener's refresh flag are shared state: fetchData sets
 * them, and stopRefresh or the end of the success handler resets them. Row button clicks start
 * payment, evaluation, receipt confirmation or deletion, and sticky broadcasts about orders and
 * payments trigger a refresh.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLOrderListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPayResultStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLPaymentLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.OrderPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.ReceiptPOJO;
import com.teldano.module.zhefengle.app.pojo.ShareInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 
 * 搜索订单结果
 *
 */
public class OrderResultAct extends GLParentActivity implements IGLOnSubListItemClickListener {

	private static final int ORDER_ACTION_DELETE = 1;
	private static final int ORDER_ACTION_RECEIPT = 2;
	private static final int ORDER_ACTION_TIMER_FINISH = 3;
	public static final int ORDER_DETAIL_ACTION = 4;

	private PtrFrameLayout pflRefresh = null; // 刷新加载容器
	private UltimateRecyclerView urvList = null;
	private TextView tvGoShopping = null; // 去购物

	private GLOrderListAdapter mAdapter = null;
	private View mFooterView = null;

	private RecyclerViewScrollListener mScrollListener = null;
	/**
	 * 1-based page number sent to the server; it goes back to 1 on refresh and is raised only
	 * after a successful non-empty fetch, so the next load-more asks for the following page.
	 */
	private int mPage = 1;
	private String mPageName = "订单结果页";
	private GLPaymentLogic mPaymentLogic = null;
	private OrderTagPOJO mOrderTagPOJO = null;
	/**
	 * Stays at ORDER_ALL in this class, so getStickyIntentFilter always adds the pay actions, and
	 * case 1 of onStickyNotify refreshes whenever the broadcast names any other status.
	 */
	private int mOrderStatus = GLOrderStatusEnum.ORDER_ALL.value;

	// 订单号对应的支付倒计时
	private LinkedHashMap<String, CountDownTimer> mDownTimerMap = null;
	private String shopId;
	private String keyWord;


	/**
	 * Set at the start of fetchData and cleared by stopRefresh or after a successful page; while
	 * it is true, doRequestData ignores load-more requests, but refreshes still go through.
	 */
	private boolean isLoadMore = false;

	/**
	 * Payment type taken from the quick-pay button's tag; it keeps its value across clicks, and
	 * doQuickPay turns PAY_UNKOWN into UnionPay before paying.
	 */
	private int mPayment = GLPaymentTypeEnum.PAY_UNKOWN.value;

	/**
	 * Reads the search filters from the launching intent; fetchData sends shopId and keyWord only
	 * when they differ from the empty string.
	 */
	@Override
	protected void initData() {
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		keyWord = intent.getStringExtra("keyWord");

	}

	/**
	 * initList must run before fetchData and before any refresh, because both use mAdapter and
	 * mScrollListener; the progress dialog shown here is dismissed by stopRefresh in whichever
	 * fetchData callback ends the request.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.search_order_result);
		
		pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
		urvList = (UltimateRecyclerView) findView(R.id.urvList);

		GLFloatView floatView = (GLFloatView) findView(R.id.llFloatView);
		floatView.setStrPageRefer(mPageName);
		floatView.setShowKefuButton(GLStaticResourceUtil.getIns().isOrderListShowConnect());

		initHeader();
		
		initList();
		
		initRefresh();
		
		// 加载数据
		GLProgressDialogUtil.showProgress(mContext);
		// Forces the first request to ask for the first page, so its success handler replaces the
		// list instead of appending to it.
		mPage = 1;
		fetchData();
	}
	
	/**
	 * Sets the toolbar icon and title; tapping the left icon pops this activity through
	 * GLViewManager, and other toolbar views are ignored.
	 */
	private void initHeader() {

		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(R.string.my_order);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			
			@Override
			public void onViewClick(int id) {
				switch (id) {
				case GLToolbarLogic.VIEW_LEFT: // 左侧返回按钮
					GLViewManager.getIns().pop(OrderResultAct.this);
					break;
				default:
					break;
				}
				
			}
		});
	}

	private void initList() {
		// 初始化
		urvList.setHasFixedSize(true);
		urvList.setSaveEnabled(true);
		urvList.setClipToPadding(false);

		// The adapter starts with no data and calls back into this activity's onClickItem methods
		// for row button clicks.
		mAdapter = new GLOrderListAdapter(mContext, null, this);
		urvList.setLayoutManager(new LinearLayoutManager(mContext));
		urvList.setAdapter(mAdapter);
		// The empty view may be absent, in which case tvGoShopping stays null and setListener
		// skips it.
		View emptyView = urvList.getEmptyView();
		if (emptyView != null) {
			tvGoShopping = (TextView) findView(emptyView, R.id.tvGoShopping);
		}

		// The listener wraps the refresh container and runs both refresh and load-more requests
		// through doRequestData.
		mScrollListener = new RecyclerViewScrollListener(pflRefresh);
		mScrollListener.setCanLoadMore(true);
		mScrollListener.setPauseOnScrollLoading(false);
		urvList.addOnScrollListener(mScrollListener);
		
		// Hidden until the first result arrives, so the empty state does not show while page 1 is
		// loading.
		urvList.hideEmptyView();
		
		// 底部进度栏
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
		mAdapter.setCustomLoadMoreView(mFooterView);
	}
	
	/**
	 * 下拉刷新
	 */
	private void initRefresh() {
		// The header is both set as the header view and registered as a UI handler, so it gets the
		// pull progress and draws it; the header closes over 500 ms.
		PullRefreshHeader headerView = new PullRefreshHeader(mContext);
		pflRefresh.setDurationToCloseHeader(500);
		pflRefresh.setHeaderView(headerView);
		pflRefresh.addPtrUIHandler(headerView);

		pflRefresh.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				doRefresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Returning true means the handler never blocks a pull; doRefresh itself ignores
				// pulls while a refresh is running.
				return true;
			}
		});
	}

	/**
	 * 处理刷新
	 */
	private boolean doRefresh() {
		// Returns false without a request when a refresh is already running. Otherwise it resets
		// to page 1 and sets load type 1, so doRequestData fetches even when isLoadMore is set.
		// onStickyNotify uses the return value to close its own progress dialog.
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
	 * 回到顶部
	 */
	public void backTop() {
		if (urvList != null) {
			urvList.scrollVerticallyToPosition(0);
		}
	}

	/**
	 * 是否回到顶部，回查
	 * 
	 * @return
	 */
	public boolean isBackTop() {
		// Returns true when the first visible item is not position 0, that is, when the list has
		// been scrolled away from the top, and false when there is no list.
		if (urvList != null) {
			return GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
		}
		return false;
	}

	/**
	 * Creates the payment logic only on the first quick pay; it then stays in the field so
	 * onActivityResult and the pay-result broadcast can pass results to it.
	 */
	private void doQuickPay(OrderTagPOJO orderTagPOJO) {
		if (mPaymentLogic == null) {
			mPaymentLogic = new GLPaymentLogic(mContext);
		}

		if (mPayment == GLPaymentTypeEnum.PAY_UNKOWN.value) {
			mPayment = GLPaymentTypeEnum.PAY_UNIONPAY.value;
		}

		GLPaymentTypeEnum payment = GLPaymentTypeEnum.valueOf(mPayment);
		int type = orderTagPOJO.getType();
		mPaymentLogic.doPay(orderTagPOJO.getOrderNum(), type, payment);
	}

	private void fetchData() {
		long userId = LoginHelper.getUserId(mContext);
		// This flag blocks duplicate load-more requests while one is in flight. It is cleared
		// when the request finishes.
		isLoadMore = true;
		// Insertion order is kept, so userId and page are always put before the optional shopId
		// and keyword.
		Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
		paramMap.put("userId", userId);
		paramMap.put("page", mPage);
		if(!"".equals(shopId)){
			paramMap.put("shopId",Long.parseLong(shopId));
		}
		if(!"".equals(keyWord)){
			paramMap.put("keyword",keyWord);
		}
		// The request runs on the io scheduler and its callbacks run on the main thread, where
		// they change the adapter and views; addSubscription registers the subscription with the
		// activity.
		addSubscription(RetrofitHelper.getHttpsApi()
				.getOrdersSearchList("order/order_search.html", RetrofitHelper.getRequestParams(mContext, paramMap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				// 回调
				.subscribe(new MySubscriber<List<OrderPOJO>>(mContext) {
					@Override
					public void success(GsonResult<List<OrderPOJO>> response) {
						super.success(response);
						
						// The timer map is created lazily on the first successful response and
						// lives until onDestroy.
						if (mDownTimerMap == null) {
							mDownTimerMap = new LinkedHashMap<String, CountDownTimer>();
						}
						
						List<OrderPOJO> listData = response.getModel();
						stopRefresh();
						boolean isEmpty = GLListUtil.isEmpty(listData);

						// Page 1 replaces the list. For example, 15 orders count as a short page
						// and turn off load-more; 3 orders (under 4) hide the footer outright; 20
						// orders put the load-more footer back so the next page can be requested.
						if (mPage == 1) {
							
							mAdapter.clear();
							mAdapter.appendData(listData);

							if (!isEmpty) {
								
								urvList.hideEmptyView();

								// The code treats 20 as a full page, so a shorter page is taken as
								// the last one.
								if (listData.size() < 20) {
									// 数据不满一页时不再加载更多，数量很少时直接隐藏底部栏
									if (mPage == 1 && listData.size() < 4) {
										mAdapter.disableFooterView();
									} else {
										setNotMore();
									}
								} else {
									// 恢复上拉加载更多时底部进度栏
									mAdapter.setCustomLoadMoreView(mFooterView);
								}
							} else {
								// 设置不可加载更多
								setNotMore();
								
								urvList.showEmptyView();
							}

							mAdapter.notifyDataSetChanged();
							
						} else {
							// For a later page, an empty result ends paging and removes the
							// footer. Otherwise start is the adapter count before appending, so
							// with 20 items shown and 20 more arriving, positions 20 to 39 are
							// reported as inserted.
							if (isEmpty) {
								// 设置不可加载更多
								setNotMore();
								mAdapter.disableFooterView();
								int start = mAdapter.getItemCount();
								mAdapter.notifyItemChanged(start);
							} else {
								int start = mAdapter.getItemCount();
								mAdapter.appendData(listData);
								mAdapter.notifyItemRangeInserted(start, listData.size());
							}
						}
						
						//确定都是订单创建的时候需要启动，在未付款的时候
						if ( isEmpty || listData == null) {
							return;
						}
						int len = listData.size();
						boolean refresh = false;
						for (int i = 0; i < len; i++) {
							final OrderPOJO orderInfo = listData.get(i);
							final String orderNum = orderInfo.getOrderNum();
							
							// Cancels any timer still running for the same order number, so
							// reloading a page never leaves two timers ticking for one order.
							CountDownTimer timer = mDownTimerMap.get(orderNum);
							if (timer != null) {
								timer.cancel();
							}
							//创建的订单
							if (orderInfo.getOrderStatus() == GLOrderStatusEnum.ORDER_STATUS_CREATE.value) {
								String endDateStr = orderInfo.getEndTime();
								if (TextUtils.isEmpty(endDateStr)) {
									continue;
								}
								//未付款的订单需要判断，订单是否已经过期。过期了在页面上显示已取消，如果没有过期的话我
								//们需要显示应该要多久才能过期多久后过期，由服务器返回设置。订单的有效时间
								Date endDate = DateUtil.getYmdHmsDate(endDateStr);
								if (endDate == null) {
									continue;
								}
								// interval is the time left in milliseconds; for example, an end
								// time of 10:30:00 read at 10:29:00 gives 60000, so the timer
								// ticks once a second for a minute.
								long currentTime = DateUtil.getCurrentTime(true);
								final long interval = endDate.getTime() - currentTime;
								// An end time that has already passed marks the order as
								// pay-expired only in the local model, and refresh makes the whole
								// list redraw with the new status after the loop.
								if (interval <= 0) {
									// 订单已经取消了
									refresh = true;
									orderInfo.setOrderStatus(GLOrderStatusEnum.ORDER_STATUS_PAY_EXPIRE.value);
								} else {
									// Each tick writes the remaining time into both the order
									// model and the adapter under its order number; onFinish
									// writes 0 so the row shows the countdown as ended.
									CountDownTimer countDownTimer = new CountDownTimer(interval, 1000) {

										@Override
										public void onTick(long millisUntilFinished) {
											orderInfo.setMillisUntilFinished(millisUntilFinished);
											mAdapter.setTimerData(orderNum, millisUntilFinished);
										}

										@Override
										public void onFinish() {
											//到时间了
											orderInfo.setMillisUntilFinished(0);
											mAdapter.setTimerData(orderNum, 0);

										}
									};
									countDownTimer.start();
									// The new timer replaces the one cancelled above, so onDestroy
									// can find and cancel it.
									mDownTimerMap.put(orderNum, countDownTimer);
								}
							}
						}
						if (refresh) {
							mAdapter.notifyDataSetChanged();
						}
						
						// Reached only for a non-empty page, so the page number moves forward only
						// when data actually arrived.
						mPage++;
						isLoadMore = false;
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
					public void failure(GsonResult<List<OrderPOJO>> response) {
						stopRefresh();
						if (mPage != 1 && mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						super.failure(response);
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
				}

				));
	}


	/**
	 * Called by every fetchData callback. It clears both loading flags, closes the progress dialog
	 * and the pull header, so a new refresh or load-more can start.
	 */
	private void stopRefresh() {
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
	 * 设置不可加载更多
	 */
	private void setNotMore() {
		if (mScrollListener != null) {
			mScrollListener.setNotMore(true);
		}
	}

	/**
	 * 去购物
	 * 
	 * @param view
	 */
	@Override
	public void onNoFastClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.tvGoShopping:

			GLViewManager.getIns().popToMainActivity();
			GLMainActivity.getIns().setSelectedTab(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickItem(int position, int subPosition, View view) {
		OrderPOJO orderInfo = mAdapter.getItem(position);
		final String orderNum = orderInfo.getOrderNum();
		final GLViewPageDataModel viewPageData = new GLViewPageDataModel(mPageName);
		int id = view.getId();
		switch (id) {
		case R.id.rlGoodsItem:
			// 跳转到订单详情Activity
			int orderStatus = orderInfo.getOrderStatus();
			GLToActivityUtils.toOrderDetailAct(mContext, orderNum, orderStatus, viewPageData);
			break;
		case R.id.tvViewLogistics:
			long subOrderId = orderInfo.getItemOrders().get(subPosition).getId();
			// 跳转物流单详情Activity
			GLToActivityUtils.toExpressDetailAct(mContext, orderNum, subOrderId, 1, viewPageData);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClickItem(int position, View view) {
		final GLViewPageDataModel viewPageData = new GLViewPageDataModel(mPageName);
		OrderPOJO orderInfo = mAdapter.getItem(position);

		switch (view.getId()) {
		case R.id.llQuickPay: // 立即支付
			// The button's tag, when set, holds the payment type as an Integer, and it is stored
			// in mPayment for doQuickPay.
			Object object = view.getTag();
			if (object != null) {
				mPayment = (Integer) object;
			}
			// Kept in a field, not a local, because the pay-result broadcast in onStickyNotify
			// passes this same order tag to makePayBroadcast.
			mOrderTagPOJO = new OrderTagPOJO();
			mOrderTagPOJO.setOrderNum(orderInfo.getOrderNum());
			mOrderTagPOJO.setOrderFee(orderInfo.getOrderFee());
			mOrderTagPOJO.setUserId(LoginHelper.getUserId(mContext));
			mOrderTagPOJO.setType(GLPaymentPayTypeEnum.PAY_ORDER.value);
			mOrderTagPOJO.setEntryRequestCode(1001);

			doQuickPay(mOrderTagPOJO);
			break;
		case R.id.tvAddEvaluate: // 追加评价
			toEvaluate(orderInfo, true);
			break;
		case R.id.tvConfirmReceipt: // 确认收货
			receipt(orderInfo);
			break;
		case R.id.tvContactCustomerService: // 联系客服
			KeFuControlManager.getInstance().showKeFu(mContext, null, viewPageData);
			break;
		case R.id.tvDelOrder: // 删除订单
			delOrder(position, orderInfo);
			break;
		case R.id.tvEvaluate: // 立即评价
			toEvaluate(orderInfo, false);
			break;
		case R.id.tvPayment: // 支付
			String orderNum = orderInfo.getOrderNum();
			double orderFee = orderInfo.getOrderFee();
			// Unlike quick pay, this opens the pay screen with the order's supported pay types and
			// does not pay in place.
			GLToActivityUtils.toPayActivity(mContext, orderNum, orderFee, GLPaymentPayTypeEnum.PAY_ORDER, 1001, 2,
					orderInfo.getSupportPayTypeList(), viewPageData);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation first; the order is deleted on the server only if the user confirms.
	 */
	private void delOrder(int position, OrderPOJO orderInfo) {
		String titleStr = GLResourcesUtil.getString(R.string.delte_order_title);
		String msgStr = GLResourcesUtil.getString(R.string.delte_order_msg);
		String yesStr = GLResourcesUtil.getString(R.string.confirm);
		final int pos = position;
		GLDialogManager.onAffirm(mContext, titleStr, msgStr, yesStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				deleteOrder(pos, orderInfo);

				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

	}

	/**
	 * 根据订单号删除订单
	 * 
	 * @param position
	 * 
	 * @param model
	 */
	private void deleteOrder(final int position, OrderPOJO model) {

		if (model == null) {
			return;
		}
		GLProgressDialogUtil.showProgress(mContext);

		Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
		paramMap.put("userId", getUserId(model));
		paramMap.put("orderNum", model.getOrderNum());
		paramMap.put("op", 21);
		addSubscription(RetrofitHelper.getHttpsApi()
				.deleteOrder("order.html", RetrofitHelper.getRequestParams(mContext, paramMap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				// 回调
				.subscribe(new MySubscriber<String>(mContext) {
					@Override
					public void success(GsonResult<String> response) {
						super.success(response);

						mAdapter.remove(position);
						mAdapter.notifyDataSetChanged();

						GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.delete_order_success));

						GLProgressDialogUtil.dismissProgress(mContext);
					}

					@Override
					public void failure(GsonResult<String> response) {
						GLProgressDialogUtil.dismissProgress(mContext);
						GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.delete_order_failed));
					}
				}));
	}

	/**
	 * Uses the order's own user id when it is positive and falls back to the logged-in user, so 0
	 * or a negative id in the order means the current user.
	 */
	private long getUserId(OrderPOJO model) {
		long userId = LoginHelper.getUserId(mContext);
		// 优先使用订单自带的用户ID
		if (model != null && model.getUserId() > 0) {
			return model.getUserId();
		}
		return userId;
	}

	/**
	 * 确认收货
	 * 
	 * @param orderModel
	 */
	private void receipt(OrderPOJO orderModel) {

		String titleStr = GLResourcesUtil.getString(R.string.receive_goods);
		String msgStr = GLResourcesUtil.getString(R.string.receipt_order_msg);
		String yesStr = GLResourcesUtil.getString(R.string.confirm);

		final OrderPOJO model = orderModel;

		GLDialogManager.onAffirm(mContext, titleStr, msgStr, yesStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				confirmReceipt(model);

				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
	}

	/**
	 * 确认收货
	 * 
	 * @param model
	 */
	private void confirmReceipt(OrderPOJO model) {

		if (model == null) {
			return;
		}

		GLProgressDialogUtil.showProgress(mContext);

		Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
		paramMap.put("userId", getUserId(model));
		paramMap.put("orderNum", model.getOrderNum());
		paramMap.put("op", 9);
		addSubscription(RetrofitHelper.getHttpsApi()
				.confirmReceipt("order.html", RetrofitHelper.getRequestParams(mContext, paramMap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				// 回调
				.subscribe(new MySubscriber<ReceiptPOJO>(mContext) {
					@Override
					public void success(GsonResult<ReceiptPOJO> response) {
						// The ReceiptPOJO in the response drives the share dialog, and the list is
						// refreshed after receipt is confirmed.
						super.success(response);

						GLProgressDialogUtil.dismissProgress(mContext);
						showReceiptDialog(response.getModel());
						doRefresh();
					}

					@Override
					public void failure(GsonResult<ReceiptPOJO> response) {
						GLProgressDialogUtil.dismissProgress(mContext);
						GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.receipt_order_failed));
					}
				}));
	}

	/**
	 * Shows nothing when the response or its share info is missing. Otherwise the dialog's texts
	 * come from the share info, the positive button opens the album screen, and the negative one
	 * only closes the dialog.
	 */
	private void showReceiptDialog(ReceiptPOJO receiptModel) {
		if (receiptModel == null || receiptModel.getShareInfo() == null) {
			return;
		}

		ShareInfoPOJO shareInfo = receiptModel.getShareInfo();

		String title = shareInfo.getTitle();
		String msg = shareInfo.getText();
		String positiveText = shareInfo.getYes();
		String negativeString = shareInfo.getNo();
		GLDialogManager.showTwoBtnDialog(mContext, title, msg, positiveText, negativeString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				toSaiBaoBei();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

	}

	/**
	 * 赛宝贝
	 */
	private void toSaiBaoBei() {
		// Opens the album screen with request code 1000, tagged with this page's name.
		GLViewPageDataModel viewPageData = new GLViewPageDataModel(mPageName);
		GLToActivityUtils.toAlbumAct(mContext, 1000, viewPageData);
	}

	@Override
	protected void setListener() {

		if (tvGoShopping != null) {
			GLViewClickUtil.setNoFastClickListener(tvGoShopping, this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mPaymentLogic != null) {
			mPaymentLogic.unionPayResult(data);
		}
	}

	@Override
	protected IntentFilter getStickyIntentFilter() {
		IntentFilter stickyIntentFilter = new IntentFilter();
		stickyIntentFilter.addAction("module.zhefengle.on_order_list_action");

		if (mOrderStatus == GLOrderStatusEnum.ORDER_STATUS_CREATE.value || mOrderStatus == GLOrderStatusEnum.ORDER_ALL.value) {
			stickyIntentFilter.addAction("module.zhefengle.on_pay_request_result_action");
			stickyIntentFilter.addAction("module.zhefengle.on_pay_result_action");
		}

		return stickyIntentFilter;
	}

	@Override
	protected void onStickyNotify(Context context, Intent intent) {
		String action = intent.getAction();
		if ("module.zhefengle.on_order_list_action".equals(action)) {
			Bundle bundle = intent.getExtras();
			// 从订单成功页过来，如果刷新值为1则更新订单数据
			if (bundle != null) {
				int orderRefresh = bundle.getInt("param-value1", 2);
				switch (orderRefresh) {
				case 1: // 更新当前类型订单数据
					int orderStatus = bundle.getInt("param-value", GLOrderStatusEnum.ORDER_ALL.value);
					if (mOrderStatus != orderStatus) {
						doRefresh();
					}
					break;
				case 2:
					// 直接更新全部数据
					doRefresh();
					break;
				case 3:
					doRefresh();
					break;

				case 4: // 更新订单列表所有数据
					doRefresh();
					break;

				default:
					break;
				}
			}
		} else if ("module.zhefengle.on_pay_request_result_action".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int payResultStatus = bundle.getInt("param-value", GLPayResultStatusEnum.PAY_UNKOWN.value);
				int payType = bundle.getInt("param-value3", GLPaymentPayTypeEnum.PAY_ORDER.value);

				// Only a successful pay of an order triggers a refresh. If one is already running,
				// doRefresh starts no request, so the progress dialog shown here is closed right
				// away.
				if (payResultStatus == GLPayResultStatusEnum.PAY_SUCCESS.value && payType == GLPaymentPayTypeEnum.PAY_ORDER.value) {
					// 如果是订单类型，并且是支付成功走向订单成功页，刷新数据
					GLProgressDialogUtil.showProgress(mContext);
					boolean isRefresh = doRefresh();
					if (!isRefresh) {
						GLProgressDialogUtil.dismissProgress(mContext);
					}
				}
			}
		} else if ("module.zhefengle.on_pay_result_action".equals(action)) {
			// Passes the broadcast to the payment logic together with the order tag of the last
			// quick pay; nothing happens if no quick pay has been made.
			if (mPaymentLogic != null) {
				GLViewPageDataModel viewData = new GLViewPageDataModel(mPageName);
				mPaymentLogic.makePayBroadcast(mContext, intent, mOrderTagPOJO, false, viewData);
			}
		}
	}

	/**
	 * 去评价
	 * 
	 * @param order
	 * @param isAppend
	 */
	private void toEvaluate(OrderPOJO order, boolean isAppend) {
		GLViewPageDataModel viewData = new GLViewPageDataModel(mPageName);
		SubOrderPOJO subOrder = null;
		if (order.getItemOrders().size() > 1) {
			GLToActivityUtils.toOrderSuccessAct(mContext, 3, order.getOrderNum(), viewData);
		} else {
			if (order.getItemOrders().get(0) != null) {
				subOrder = order.getItemOrders().get(0);
				GLToActivityUtils.toEvaluateActivity(mContext, subOrder.getMainImage(), subOrder.getpOrderNum(), subOrder.getSkuId(), isAppend, viewData);
			}
		}

	}

	@Override
	public void onDestroy() {
		if (mDownTimerMap != null) {
			for (Map.Entry<String, CountDownTimer> entry : mDownTimerMap.entrySet()) {
				entry.getValue().cancel();
			}
			mDownTimerMap.clear();
			mDownTimerMap = null;
		}
		if (mAdapter != null ) {
			mAdapter.relaese();
		}
		
		super.onDestroy();

	}

	/**
	 * 列表滚动监听，负责下拉刷新（1）和加载更多（2）的请求
	 */
	private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

		public RecyclerViewScrollListener(ViewGroup viewGroup) {
			super(viewGroup);
		}

		@Override
		public void doRequestData() {
			if (mLoadType == 1) {
				mPage = 1;
				fetchData();
			} else if (mLoadType == 2 && !isLoadMore) {
				fetchData();
			}
		}

	}
}
