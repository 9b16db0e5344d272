/*
 * Shows one status tab of the user's orders as a paged list loaded from the server, with pull-down
 * refresh and pull-up loading driven by the inner scroll listener, which calls fetchData. The two
 * onClickItem callbacks turn row button taps into payment, cancel or delete, receipt confirmation,
 * delivery urging, evaluation and navigation. Unpaid orders with an end time get a per-order
 * CountDownTimer held in mDownTimerMap, and onDestroy cancels them all. Actions that change an
 * order send an order-list broadcast carrying this tab's status and an action code. onStickyNotify
 * reacts to these broadcasts by refreshing. mPage and isLoadMore are shared by fetchData and the
 * scroll listener to keep loads in order.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLCancelOrderActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLOrderListActivity;
import com.teldano.module.zhefengle.app.adapter.GLOrderListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPayResultStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLPaymentLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.OrderPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.ReceiptPOJO;
import com.teldano.module.zhefengle.app.pojo.ShareInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.UrgePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.DividerItemDecoration;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表
 */
public class GLOrderListFragment extends GLParentFragment implements
        IGLOnSubListItemClickListener {

    /**
     * Public action codes for the param-value1 extra of the order-list broadcast. onStickyNotify
     * refreshes on either one, although this class itself only sends codes 1 to 3.
     */
    public static final int ORDER_DETAIL_ACTION = 4;

    public static final int ORDER_EVALUATE_ACTION = 5;

    private static final String TAG = "GLOrderListFragment";

    /**
     * Action codes that sendOrderBroadcast puts into param-value1. onStickyNotify defaults a
     * missing code to 2, so a broadcast without a code is handled as a receipt and triggers a
     * refresh.
     */
    private static final int ORDER_ACTION_DELETE = 1;

    private static final int ORDER_ACTION_RECEIPT = 2;

    private static final int ORDER_ACTION_TIMER_FINISH = 3;

    /**
     * Created lazily by the first quick pay. onActivityResult and the pay-result broadcast use it
     * only once it exists, so both do nothing until then.
     */
    private GLPaymentLogic mPaymentLogic = null;

    /**
     * Holds the order of the latest quick pay. It is passed to makePayBroadcast when the
     * pay-result action arrives.
     */
    private OrderTagPOJO mOrderTagPOJO = null;

    /**
     * Holds the payment channel value, taken from the quick-pay button tag. It persists across
     * taps, and doQuickPay replaces PAY_UNKOWN with UnionPay before paying.
     */
    private int mPayment = GLPaymentTypeEnum.PAY_UNKOWN.value;

    /**
     * Blocks pull-up load requests in doRequestData while it is true. The fetchData Javadoc says
     * when it is raised and lowered.
     */
    private boolean isLoadMore = false;

    /**
     * Holds the cancel reasons passed to the cancel screen. The list is empty until
     * getOrderReasonList succeeds, and a failed request leaves it as it was.
     */
    private ArrayList<String> reasons = new ArrayList<>();

    /**
     * Request code for the cancel-reason screen. onActivityResult matches it only together with
     * RESULT_OK.
     */
    private final int REQUEST_SHOW_REASON_LIST = 1;

    private View mView = null;

    private PtrFrameLayout pflRefresh = null;

    private UltimateRecyclerView urvList = null;

    private TextView tvGoShopping = null; // 去逛逛

    private GLOrderListAdapter mAdapter = null;

    private View mFooterView = null;

    private RecyclerViewScrollListener mScrollListener = null;

    /**
     * The 1-based page number that fetchData sends next. Refresh resets it to 1, and it advances
     * only after a non-empty page.
     */
    private int mPage = 1;

    /**
     * The status filter for this tab, read from the fragment arguments. It is also sent in
     * broadcasts and decides which actions getStickyIntentFilter subscribes to.
     */
    private int mOrderStatus = GLOrderStatusEnum.ORDER_ALL.value;

    /**
     * Maps order number to its running timer, so reloading the same order cancels the old timer
     * before a new one starts. It is created on the first successful fetch and set back to null in
     * onDestroy.
     */
    private LinkedHashMap<String, CountDownTimer> mDownTimerMap = null;

    /**
     * Page name handed to every GLViewPageDataModel and to the float view.
     */
    private String mPageName = "我的订单页";

    /**
     * Lets onVisible perform the initial load only once. Later loads come from pull gestures or
     * from broadcasts.
     */
    private boolean mIsFirstLoad = true;

    /**
     * The bundle becomes the fragment arguments. initData reads the tab status from its
     * "param-value" key.
     */
    public static GLOrderListFragment newInstance(Bundle bundle) {
        GLOrderListFragment fragment = new GLOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the root view in mView, because initView looks up every child view through it.
        mView = inflater.inflate(R.layout.fragment_order_list_layout, container, false);
        return mView;
    }

    @Override
    public void onVisible() {
        // Only the first visible call shows progress and loads page 1. stopRefresh dismisses that
        // progress when the response or error arrives.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            GLProgressDialogUtil.showProgress(mContext);
            mPage = 1;
            fetchData();
        }
    }

    @Override
    protected void initData() {
        // With no arguments, mOrderStatus stays ORDER_ALL. Any other value from the bundle narrows
        // both the fetched list and the set of broadcast actions this tab listens to.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderStatus = bundle.getInt("param-value",
                    GLOrderStatusEnum.ORDER_ALL.value);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GLLog.trace("GlorderListFragment", "onResume " + mOrderStatus);
    }

    @Override
    protected void initView() {
        // initList must run before initRefresh, because the pull handler calls doRefresh, which
        // uses mScrollListener. The cancel-reason list is requested here so it is ready before the
        // cancel screen opens.
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        GLFloatView flv = (GLFloatView) findView(mView, R.id.llFloatView);
        flv.setStrPageRefer(mPageName);
        // Whether the customer-service button shows depends on the shared static config, not on
        // this fragment.
        flv.setShowKefuButton(GLStaticResourceUtil.getIns().isOrderListShowConnect());
        initList();
        initRefresh();
        getOrderReasonList();
    }

    private void initList() {
        // The adapter starts with no data, and the empty view stays hidden until the first page
        // answer decides whether to show it.
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        mAdapter = new GLOrderListAdapter(mContext, null, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        urvList.addItemDecoration(new DividerItemDecoration(mContext, 1,
                R.drawable.shape_divider_dp8_grey));
        // tvGoShopping stays null when the list has no empty view, and setListener checks for
        // that.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            tvGoShopping = (TextView) findView(emptyView, R.id.tvGoShopping);
        }
        // Load more is enabled, and the doRequestData override below chooses between refresh and
        // paging based on mLoadType.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        urvList.hideEmptyView();
        // The footer is inflated only once. fetchData puts it back whenever a full first page
        // arrives.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void initRefresh() {
        // The header is also added as a UI handler so it follows the pull progress.
        // checkCanDoRefresh returns true unconditionally, so repeat pulls are filtered by
        // doRefresh instead.
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });
    }

    /**
     * Starts a page-1 reload through the scroll listener and returns true. Returns false without
     * doing anything when a refresh is already running. The pay-result handler uses a false result
     * to dismiss the progress it just showed.
     */
    private boolean doRefresh() {
        //需要刷新了
        if (!mScrollListener.isRefresh()) {
            mPage = 1;
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
            return true;
        }
        return false;
    }

    public void backTop() {
        // When urvList is still null, this call does nothing.
        if (null != urvList) {
            urvList.scrollVerticallyToPosition(0);
        }
    }

    /**
     * 检测是否显示返回顶部按钮
     *
     * @return
     */
    public boolean isBackTop() {
        // Returns true when the first visible row is not row 0. Returns false before the list
        // exists.
        if (null != urvList && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void doQuickPay(OrderTagPOJO orderTagPOJO) {
        // Reuses one payment logic for the whole fragment. If no channel was chosen from the
        // button tag, it pays with UnionPay.
        if (mPaymentLogic == null) {
            mPaymentLogic = new GLPaymentLogic(mContext);
        }
        if (mPayment == GLPaymentTypeEnum.PAY_UNKOWN.value) {
            mPayment = GLPaymentTypeEnum.PAY_UNIONPAY.value;
        }
        GLPaymentTypeEnum paymentTypeEnum = GLPaymentTypeEnum.valueOf(mPayment);
        int payType = orderTagPOJO.getType();
        mPaymentLogic.doPay(orderTagPOJO.getOrderNum(), payType, paymentTypeEnum);
    }

    @Override
    public void onClickItem(int position, View v) {
        // position indexes the adapter's data. The view id selects the action, and ids not listed
        // are ignored.
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        OrderPOJO orderPOJO = mAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.llQuickPay:
                Object quickObj = v.getTag();
                // The button tag carries the payment channel. With no tag, the channel from the
                // previous quick pay is used again.
                if (quickObj != null) {
                    mPayment = (int) quickObj;
                }
                // A new tag object is built for each quick pay and kept in mOrderTagPOJO. The
                // later pay-result broadcast refers to this latest order.
                mOrderTagPOJO = new OrderTagPOJO();
                mOrderTagPOJO.setOrderNum(orderPOJO.getOrderNum());
                mOrderTagPOJO.setOrderFee(orderPOJO.getOrderFee());
                mOrderTagPOJO.setUserId(LoginHelper.getUserId(mContext));
                mOrderTagPOJO.setType(GLPaymentPayTypeEnum.PAY_ORDER.value);
                mOrderTagPOJO.setEntryRequestCode(1001);
                doQuickPay(mOrderTagPOJO);
                break;
            case R.id.tvPayment:
                // Opens the full payment screen with the order's supported pay types, as an
                // alternative to quick pay.
                GLToActivityUtils.toPayActivity(mContext, orderPOJO.getOrderNum(), orderPOJO.getOrderFee(), GLPaymentPayTypeEnum.PAY_ORDER,
                        1001, 2, orderPOJO.getSupportPayTypeList(), viewPageDataModel);
                break;
            case R.id.tvRushDelivery:
                // Delivery urging always targets the first sub-order.
                rushDelivery(orderPOJO.getOrderNum(), getSubOrderId(orderPOJO));
                break;
            case R.id.tvConfirmReceipt:
                receipt(orderPOJO);
                break;
            case R.id.tvContactCustomerService:
                KeFuControlManager.getInstance().showKeFu(mContext, null, viewPageDataModel);
                break;
            case R.id.tvDelOrder:
                // Unpaid orders go through the cancel-reason screen, while any other status is
                // deleted after a confirmation dialog.
                if (orderPOJO.getOrderStatus() == GLOrderStatusEnum.ORDER_STATUS_CREATE.value) {
                    cancelOrderByReason(position, orderPOJO);
                } else {
                    delOrder(position, orderPOJO);
                }
                break;
            case R.id.tvEvaluate:
                toEvaluate(orderPOJO, false);
                break;
            case R.id.tvAddEvaluate:
                toEvaluate(orderPOJO, true);
                break;
            case R.id.tvSeeEvaluate:
                toSeeEvaluate(orderPOJO);
                break;
            default:
                break;
        }
    }

    /**
     * Requires at least one sub-order, because get(0) on an empty list throws. The id is converted
     * to a string for the request map.
     */
    private String getSubOrderId(OrderPOJO orderPOJO) {
        return orderPOJO.getItemOrders().get(0).getId() + "";
    }

    private void toEvaluate(OrderPOJO orderPOJO, boolean isAdd) {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        // Orders with more than one sub-order open the order-success screen in mode 3. A single
        // sub-order opens the evaluate screen, with isAdd choosing a follow-up review. A null
        // first sub-order opens nothing.
        if (orderPOJO.getItemOrders().size() > 1) {
            GLToActivityUtils.toOrderSuccessAct(mContext, 3, orderPOJO.getOrderNum(), viewPageDataModel);
        } else {
            if (orderPOJO.getItemOrders().get(0) != null) {
                SubOrderPOJO subOrderPOJO = orderPOJO.getItemOrders().get(0);
                GLToActivityUtils.toEvaluateActivity(mContext, subOrderPOJO.getMainImage(), subOrderPOJO.getpOrderNum(),
                        subOrderPOJO.getSkuId(), isAdd, viewPageDataModel);
            }
        }
    }

    private void toSeeEvaluate(OrderPOJO orderPOJO) {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        // Uses the same split as toEvaluate. A single-item order opens the check-evaluation screen
        // for that sub-order's sku and id.
        if (orderPOJO.getItemOrders().size() > 1) {
            GLToActivityUtils.toOrderSuccessAct(mContext, 3, orderPOJO.getOrderNum(), viewPageDataModel);
        } else {
            if (orderPOJO.getItemOrders().get(0) != null) {
                SubOrderPOJO subOrderPOJO = orderPOJO.getItemOrders().get(0);
                GLToActivityUtils.toCheckEvaluateActivity(mContext, orderPOJO.getOrderNum(),
                        subOrderPOJO.getSkuId(), subOrderPOJO.getId(), viewPageDataModel);
            }
        }
    }

    @Override
    public void onClickItem(int position, int subPosition, View v) {
        // position selects the order and subPosition selects the sub-order inside it. The goods
        // row opens the detail for the whole order, while logistics opens the express detail for
        // the chosen sub-order.
        OrderPOJO orderPOJO = mAdapter.getItem(position);
        String pOrderNum = orderPOJO.getOrderNum();
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        switch (v.getId()) {
            case R.id.rlGoodsItem:
                int orderStatus = orderPOJO.getOrderStatus();
                GLToActivityUtils.toOrderDetailAct(mContext, pOrderNum, orderStatus, viewPageDataModel);
                break;
            case R.id.tvViewLogistics:
                SubOrderPOJO subOrderPOJO = orderPOJO.getItemOrders().get(subPosition);
                GLToActivityUtils.toExpressDetailAct(mContext, pOrderNum, subOrderPOJO.getId(),
                        1, viewPageDataModel);
                break;
            default:
                break;
        }
    }

    /**
     * 去晒宝贝
     */
    private void toSaiBaoBei() {
        // Opens the album with request code 1000. Only the confirm button of showReceiptDialog
        // reaches this.
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toAlbumAct(mContext, 1000, viewPageDataModel);
    }

    /**
     * 根据具体原因取消订单
     *
     * @param position
     * @param orderPOJO
     */
    private void cancelOrderByReason(int position, OrderPOJO orderPOJO) {
        // onActivityResult reads "reason", "orderNum" and "position" back from the result data.
        // The cancel screen therefore has to return the order number and position it received,
        // along with the chosen reason.
        Intent intent = new Intent(mContext, GLCancelOrderActivity.class);
        intent.putExtra("orderNum", orderPOJO.getOrderNum());
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("reasons", reasons);
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_SHOW_REASON_LIST, R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }

    private void delOrder(final int position, final OrderPOJO orderPOJO) {
        String title = GLResourcesUtil.getString(R.string.delte_order_title);
        String msg = GLResourcesUtil.getString(R.string.delte_order_msg);
        String okStr = GLResourcesUtil.getString(R.string.confirm);
        // No request is sent until the user confirms. deleteOrder then receives the position
        // captured at the moment of the tap.
        GLDialogManager.onAffirm(mContext, title, msg, okStr,
                new DialogInterface.OnClickListener() { // 删除订单
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteOrder(position, orderPOJO);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    private void receipt(final OrderPOJO orderPOJO) {
        // A partly shipped order is refused with a toast and no dialog. Any other status gets a
        // confirmation dialog before confirmReceipt runs.
        if (orderPOJO.getOrderStatus() == GLOrderStatusEnum.ORDER_STATUS_PART_WAIT_CONFIRM.value) {
            ToastUtil.showToast("请全部发货后再确认");
        } else {
            String title = GLResourcesUtil.getString(R.string.receive_goods);
            String msg = GLResourcesUtil.getString(R.string.receipt_order_msg);
            String okStr = GLResourcesUtil.getString(R.string.confirm);
            GLDialogManager.onAffirm(mContext, title, msg, okStr,
                    new DialogInterface.OnClickListener() { // 确认收货
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            confirmReceipt(orderPOJO);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
        }
    }

    /**
     * Loads page mPage for the current status tab. The page counter advances only after a
     * non-empty page has been applied, so a failed or empty response leaves the next request on
     * the same page. isLoadMore is raised here and lowered at the end of a non-empty success or on
     * a failure; while it is raised, pull-up load-more requests are ignored, though pull-down
     * refresh still goes through.
     */
    private void fetchData() {
        // The page value sent is mPage at call time. Only the success path advances it, so a retry
        // after an error asks for the same page again.
        long loginUserId = LoginHelper.getUserId(mContext);
        isLoadMore = true;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", loginUserId);
        params.put("op", 5);
        params.put("orderStatus", mOrderStatus);
        params.put("page", mPage);
        params.put("apiv", 4);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .getOrdersList("order.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<OrderPOJO>>(mContext) {
                    @Override
                    public void success(final GsonResult<List<OrderPOJO>> result) {
                        super.success(result);
                        // The timer map is created lazily here, on the first response that comes
                        // back.
                        if (mDownTimerMap == null) {
                            mDownTimerMap = new LinkedHashMap<>();
                        }
                        final List<OrderPOJO> orderPOJOList = result.getModel();
                        // Ends the refresh state first, so a new pull can start. It also dismisses
                        // any progress dialog and closes the pull header.
                        stopRefresh();
                        boolean isEmpty = GLListUtil.isEmpty(orderPOJOList);
                        // Page 1 replaces the whole list. A first page with fewer than 10 rows is
                        // taken as the full list: for example, 7 rows disable the footer and set
                        // no-more, while exactly 10 rows put the footer back so paging can go on.
                        if (mPage == 1) {
                            mAdapter.clear();
                            mAdapter.appendData(orderPOJOList);
                            if (isEmpty) {
                                // 设置不再加载
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                if (orderPOJOList.size() < 10) {
                                    // 设置不再加载
                                    mAdapter.disableFooterView();
                                    setNotMore();
                                } else {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page marks the end of the list and removes the
                            // footer. Since isLoadMore stays true, later pull-ups are ignored
                            // until a refresh.
                            if (isEmpty) {
                                // 设置不再加载
                                setNotMore();
                                mAdapter.disableFooterView();
                                int itemCount = mAdapter.getItemCount();
                                mAdapter.notifyItemChanged(itemCount);
                            } else { // 有数据
                                // The start index is captured before appending, so the
                                // inserted range starts at the first new row.
                                int startIndex = mAdapter.getItemCount();
                                mAdapter.appendData(orderPOJOList);
                                mAdapter.notifyItemRangeInserted(startIndex, orderPOJOList.size());
                            }
                        }

                        // 开启倒计时
                        if (!GLListUtil.isEmpty(orderPOJOList)) {
                            int size = orderPOJOList.size();
                            boolean isNotify = false;
                            for (int i = 0; i < size; i++) {
                                final OrderPOJO orderPOJO = orderPOJOList.get(i);
                                final String pOrderNum = orderPOJO.getOrderNum();
                                CountDownTimer oldDownTimer = mDownTimerMap.get(pOrderNum);
                                if (oldDownTimer != null) {
                                    oldDownTimer.cancel();
                                }

                                // 未付款的场合
                                if (orderPOJO.getOrderStatus() == GLOrderStatusEnum.ORDER_STATUS_CREATE.value) { // 未付款
                                    String endTimeStr = orderPOJO.getEndTime();
                                    if (!TextUtils.isEmpty(endTimeStr)) {
                                        Date endTimeDate = DateUtil.getYmdHmsDate(endTimeStr);
                                        if (endTimeDate != null) {
                                            long currentTime = DateUtil.getCurrentTime(true);
                                            /* 剩余时间 */
                                            long remainingTime = endTimeDate.getTime() - currentTime; // 毫秒
                                            // If the end time has already passed, the order is
                                            // marked locally, ending as ORDER_STATUS_PAY_EXPIRE.
                                            // isNotify then redraws the list once after the loop,
                                            // rather than once per order.
                                            if (remainingTime <= 0) {
                                                orderPOJO.setOrderStatus(4);
                                                orderPOJO.setOrderStatus(GLOrderStatusEnum.ORDER_STATUS_PAY_EXPIRE.value);
                                                isNotify = true;
                                            } else {
                                                // Each tick writes the remaining time into the order
                                                // and the adapter. On finish the time is set to 0
                                                // and a timer-finish broadcast is sent, which makes
                                                // every listening tab, this one included, refresh.
                                                CountDownTimer countDown = new CountDownTimer(remainingTime, 1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                        //更新倒计时
                                                        orderPOJO.setMillisUntilFinished(millisUntilFinished);
                                                        mAdapter.setTimerData(pOrderNum, millisUntilFinished);
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        orderPOJO.setMillisUntilFinished(0);
                                                        mAdapter.setTimerData(pOrderNum, 0);
                                                        sendOrderBroadcast(ORDER_ACTION_TIMER_FINISH);
                                                    }
                                                };
                                                countDown.start();
                                                // The timer is stored so that a later reload of the
                                                // same order or onDestroy can cancel it.
                                                mDownTimerMap.put(pOrderNum, countDown);
                                            }
                                        }
                                    }
                                }
                            }
                            if (isNotify) {
                                mAdapter.notifyDataSetChanged();
                            }
                            // 更新页码
                            mPage += 1;
                            // Cleared here and on a failure, but not after an empty page, so an
                            // empty page keeps load-more off.
                            isLoadMore = false;
                        }
                    }

                    // All four error callbacks share this cleanup. They end the refresh, lower
                    // isLoadMore so paging can retry, and redraw the list when the page is beyond
                    // the first; mPage stays unchanged, and the base class handling runs last.
                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        isLoadMore = false;
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.tokenExpired();
                    }

                    // Uses the same cleanup as tokenExpired, for a server-side failure result.
                    @Override
                    public void failure(GsonResult<List<OrderPOJO>> result) {
                        stopRefresh();
                        isLoadMore = false;
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        isLoadMore = false;
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        isLoadMore = false;
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.connectFailed();
                    }
                });
        // Hands the subscription to the base fragment, as every request in this class does.
        addSubscription(subscription);
    }

    /**
     * Uses the order's own userId when it is positive and otherwise falls back to the logged-in
     * user. For example, an order with userId 0 is sent with the login id.
     */
    private long getUserId(OrderPOJO orderPOJO) {
        long loginUserId = LoginHelper.getUserId(mContext);
        long userId;
        if (orderPOJO != null && orderPOJO.getUserId() > 0) { // 根据正常订单的userId
            userId = orderPOJO.getUserId();
        } else {
            userId = loginUserId;
        }
        return userId;
    }

    /**
     * 删除订单
     *
     * @param position
     * @param orderPOJO
     */
    private void deleteOrder(final int position, OrderPOJO orderPOJO) {
        // A null order does nothing. On success the row at the stored position is removed, and a
        // delete broadcast tells tabs with a different status to refresh; a failure shows the
        // server's message.
        if (orderPOJO == null) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", getUserId(orderPOJO));
        params.put("orderNum", orderPOJO.getOrderNum());
        params.put("op", 21);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .deleteOrder("order.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        sendOrderBroadcast(ORDER_ACTION_DELETE);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.delete_order_success));
                    }

                    @Override
                    public void failure(GsonResult<String> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, result.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    // 查询取消订单的原因列表
    private void getOrderReasonList() {
        // Sends an empty parameter map to the reason endpoint. failure is overridden with an empty
        // body that skips super, so an error goes unreported and reasons keeps its previous list.
        GLProgressDialogUtil.showProgress(mContext);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .getOrderReasonList("order/cancel_order_reason_list.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<String>>(mContext) {
                    @Override
                    public void success(GsonResult<List<String>> result) {
                        super.success(result);
                        // Replaces the list sent to the cancel screen with the reasons from the
                        // server.
                        reasons = (ArrayList<String>) result.getModel();
                    }

                    @Override
                    public void failure(GsonResult<List<String>> result) {
                    }
                });
        addSubscription(subscription);
    }

    // 取消订单
    private void cancelOrder(final int position, String orderNum, String cancelReason) {
        // On success the row is removed locally, and the All tab also reloads from page 1. The
        // delete broadcast carries this tab's status, so only tabs with another status refresh; a
        // failure shows the fixed delete-failed text.
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderNum", orderNum);
        params.put("cancelReason", cancelReason);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .cancelOrder("order/cancel_order.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        /* 全部列表时需要刷新列表 */
                        if (mOrderStatus == GLOrderStatusEnum.ORDER_ALL.value) {
                            doRefresh();
                        }
                        sendOrderBroadcast(ORDER_ACTION_DELETE);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(GsonResult result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.delete_order_failed));
                    }
                });
        addSubscription(subscription);
    }

    /**
     * A null order does nothing. On success the response model is not read; only the receipt
     * broadcast is sent, and every tab, this one included, refreshes from it.
     */
    private void confirmReceipt(final OrderPOJO orderPOJO) {
        if (orderPOJO == null) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", getUserId(orderPOJO));
        params.put("orderNum", orderPOJO.getOrderNum());
        params.put("op", 9);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .confirmReceipt("order.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ReceiptPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ReceiptPOJO> result) {
                        super.success(result);
                        sendOrderBroadcast(ORDER_ACTION_RECEIPT);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<ReceiptPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, result.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 发送订单的状态改变广播
     *
     * @param hander
     */
    private void sendOrderBroadcast(int hander) {
        // Every instance of this fragment listens for this action, so each open tab receives it.
        // param-value carries the sender's status and param-value1 carries the action code.
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_order_list_action");
        intent.putExtra("param-value", mOrderStatus);
        intent.putExtra("param-value1", hander);
        mContext.sendBroadcast(intent);
    }

    private void showReceiptDialog(ReceiptPOJO receiptPOJO) {
        // Nothing is shown without share info. The confirm button opens the album, and the other
        // button only closes the dialog.
        if (receiptPOJO == null || receiptPOJO.getShareInfo() == null) {
            return;
        }
        ShareInfoPOJO infoPOJO = receiptPOJO.getShareInfo();
        String title = infoPOJO.getTitle();
        String text = infoPOJO.getText();
        String yes = infoPOJO.getYes();
        String no = infoPOJO.getNo();
        GLDialogManager.showTwoBtnDialog(mContext, title, text, yes, no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // go 晒宝贝
                        dialog.dismiss();
                        toSaiBaoBei();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 不晒宝贝
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    /**
     * 关闭刷新
     */
    private void stopRefresh() {
        // Clearing the refresh flag is what lets doRefresh start another reload. The progress
        // dialog and the pull header are closed here too.
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (null != pflRefresh) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * 设置到最后一页
     */
    private void setNotMore() {
        // Tells the scroll listener no more pages exist. Nothing in this class sets it back.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    @Override
    protected void setListener() {
        // The click listener is attached only when initList found the empty view's button.
        if (tvGoShopping != null) {
            GLViewClickUtil.setNoFastClickListener(tvGoShopping, this);
        }
    }

    @Override
    public void onNoFastClick(View v) {
        // Returns to the main activity on its first tab. Any exception is caught and ignored, so a
        // failure leaves the user on this screen.
        switch (v.getId()) {
            case R.id.tvGoShopping:
                try {
                    GLViewManager.getIns().popToMainActivity();
                    GLMainActivity.getIns().setSelectedTab(0);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Every timer is cancelled before the adapter is released, so no onTick or onFinish
        // reaches a released adapter. The map is set to null and would be recreated by a later
        // successful fetch.
        if (mDownTimerMap != null) { // 倒计时销毁
            Iterator<Map.Entry<String, CountDownTimer>> iterator = mDownTimerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CountDownTimer> entry = iterator.next();
                CountDownTimer downTimer = entry.getValue();
                downTimer.cancel();
            }
            mDownTimerMap.clear();
            mDownTimerMap = null;
        }
        if (mAdapter != null) {
            mAdapter.relaese();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the payment logic first, whatever its request code, once a quick
        // pay has created it. After that, a confirmed cancel-reason result starts cancelOrder,
        // with the position defaulting to 0.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPaymentLogic != null) {
            mPaymentLogic.unionPayResult(data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SHOW_REASON_LIST) {
            String reason = data.getStringExtra("reason");
            String orderNum = data.getStringExtra("orderNum");
            int position = data.getIntExtra("position", 0);
            cancelOrder(position, orderNum, reason);
        }
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // All tabs subscribe to the order-list action. Only the unpaid tab and the All tab also
        // subscribe to the two payment actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("module.zhefengle.on_order_list_action");
        if (mOrderStatus == GLOrderStatusEnum.ORDER_STATUS_CREATE.value
                || mOrderStatus == GLOrderStatusEnum.ORDER_ALL.value) {
            filter.addAction("module.zhefengle.on_pay_request_result_action");
            filter.addAction("module.zhefengle.on_pay_result_action");
        }
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String action = intent.getAction();
        // A delete refreshes only tabs whose status differs from the sender's, since the sender
        // already removed the row itself. For example, cancelling on the unpaid tab leaves that
        // tab alone while the All tab reloads. Every other known code refreshes unconditionally,
        // and unknown codes are ignored.
        if ("module.zhefengle.on_order_list_action".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int hander = bundle.getInt("param-value1", 2);
                switch (hander) {
                    case ORDER_ACTION_DELETE: // 删除订单
                        // 删除订单的场合，入参的mOrderStatus表示变更的
                        int orderStatus = bundle.getInt("param-value", GLOrderStatusEnum.ORDER_ALL.value);
                        if (mOrderStatus != orderStatus) {
                            doRefresh();
                        }
                        break;
                    case ORDER_ACTION_RECEIPT: // 确认收货
                        doRefresh();
                        break;
                    case ORDER_ACTION_TIMER_FINISH: // 订单计时器过期
                        doRefresh();
                        break;
                    case ORDER_DETAIL_ACTION:
                        doRefresh();
                        break;
                    case ORDER_EVALUATE_ACTION:
                        doRefresh();
                        break;
                }
            }
        } else if ("module.zhefengle.on_pay_request_result_action".equals(action)) { // 支付返回
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only a successful order payment is handled. Progress is shown for the refresh;
                // if doRefresh declines because a refresh is already running, it is dismissed at
                // once, since no new fetch would close it. The host activity must be
                // GLOrderListActivity for the cast to succeed.
                int payResultStatus = bundle.getInt("param-value", GLPayResultStatusEnum.PAY_UNKOWN.value);
                int payType = bundle.getInt("param-value3", GLPaymentPayTypeEnum.PAY_ORDER.value);
                if (payResultStatus == GLPayResultStatusEnum.PAY_SUCCESS.value) {
                    if (payType == GLPaymentPayTypeEnum.PAY_ORDER.value) {
                        GLProgressDialogUtil.showProgress(mContext);
                        if (!doRefresh()) {
                            GLProgressDialogUtil.dismissProgress(mContext);
                        }
                        GLOrderListActivity activity = (GLOrderListActivity) mContext;
                        if (mOrderStatus == GLOrderStatusEnum.ORDER_STATUS_WAIT_SEND.value) {
                            activity.setTabs(mOrderStatus);
                        }
                        // After a successful payment on the unpaid tab, the host activity checks
                        // whether to show its notify dialog.
                        if (mOrderStatus == GLOrderStatusEnum.ORDER_STATUS_CREATE.value) { // 如果是待支付列表，并且支付成功之后
                            activity.verifyNotifyDialog();
                        }
                    }
                }
            }
        } else if ("module.zhefengle.on_pay_result_action".equals(action)) {
            // Forwards the payment result together with the latest quick-pay tag. It is ignored
            // when this fragment never started a quick pay.
            if (mPaymentLogic != null) {
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                mPaymentLogic.makePayBroadcast(mContext, intent, mOrderTagPOJO, false, viewPageDataModel);
            }
        }
    }

    private void showCustomDialog(final UrgePOJO urgePOJO) {
        // The remarks line is hidden when empty. The confirm button only closes the dialog.
        View convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_rush_delievey, null, false);
        final Dialog customDialog = GLDialogManager.getCustomDialog(mContext, convertView, false);
        TextView content = (TextView) findView(convertView, R.id.content);
        TextView des = (TextView) findView(convertView, R.id.des);
        TextView sure = (TextView) findView(convertView, R.id.sure);
        content.setText(urgePOJO.getContent());
        String remarks = urgePOJO.getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            des.setVisibility(View.GONE);
        } else {
            des.setVisibility(View.VISIBLE);
            des.setText(remarks);
        }
        GLViewClickUtil.setNoFastClickListener(sure, v -> customDialog.dismiss());
        customDialog.show();

    }

    /**
     * Holds the latest urge-delivery response, used only to fill the dialog.
     */
    private UrgePOJO ureg;

    /**
     * Urges shipment of one sub-order and shows the server's reply in a dialog. failure is
     * overridden with an empty body that skips super, so an error shows nothing.
     */
    private void rushDelivery(String orderNum, String subOrderId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderNum", orderNum);
        params.put("subOrderId", subOrderId);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .urgeSend("order/urge_send.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UrgePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UrgePOJO> result) {
                        super.success(result);
                        ureg = result.getModel();
                        showCustomDialog(ureg);
                    }

                    @Override
                    public void failure(GsonResult<UrgePOJO> result) {
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 列表滚动监听，负责下拉刷新和上拉加载更多
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup refreshParent) {
            super(refreshParent);
        }

        @Override
        public void doRequestData() {
            if (mLoadType == 1) {// 刷新（下拉）
                mPage = 1;
                fetchData();
            } else if (mLoadType == 2) {// 加载更多 （上拉）
                if (!isLoadMore) {
                    fetchData();
                }
            }
        }
    }
}
