/*
 * Shows one order's details and the actions the order's current state allows. fetchData loads the
 * order into mOrderOfShopPOJO, and setOrder renders it. setOrderStatus then chooses which bottom
 * buttons are visible, and onNoFastClick routes their taps. Cancel, delete, confirm-receipt, pay
 * and rush-delivery each call the server and then refetch, re-render or broadcast the change.
 * Payment outcomes come back through sticky broadcasts, onActivityResult and an order number that
 * onResume finds stored on the application object. Two notification prompts, a dialog and an
 * inline tip view, share the jump2SettingNotifyBy* flags. Click handlers read mOrderOfShopPOJO
 * directly, so they expect a completed fetch.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.qiniu.android.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLPayResultStatusEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.logic.GLPaymentLogic;
import com.teldano.module.zhefengle.app.logic.GLShopSalesLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLReplenishmentModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AdvertisementPOJO;
import com.teldano.module.zhefengle.app.pojo.NotifyDialogShowPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderOfShopPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderPayStatusPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.ReceiptPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopOfOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.UrgePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.NotificationUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLOrderBalanceInfoView;
import com.teldano.module.zhefengle.app.view.GLOrderDetailPayInfoView;
import com.teldano.module.zhefengle.app.view.GLOrderGoodsItemView;
import com.teldano.module.zhefengle.app.view.GLOrderReplenishmentView;
import com.teldano.module.zhefengle.app.view.GLOrderTipsView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLRequestNotifyDialog;
import com.teldano.module.zhefengle.app.view.PaySuccessDialog;
import com.teldano.module.zhefengle.app.view.RequestNotifyPermissionTipView;
import com.teldano.module.zhefengle.app.view.StickyScrollView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;
import com.teldano.module.zhefengle.app.view.pickview.TimeUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <li>订单详情页</li>
 */
public class GLOrderDetailActivity extends GLParentActivity {
    /** 取消订单原因页请求码 */
    private final int REQUEST_SHOW_REASON_LIST = 1;

    /**
     * Pull-to-refresh container. The scroll listener in setListener enables it only while the
     * content is scrolled to the very top.
     */
    private PtrFrameLayout pflRefresh = null;
    private StickyScrollView svScroll = null;

    /**
     * Shows the extra-fee and tariff rows built by setReplenishment. Tapping a row opens the pay
     * screen for that row's amount.
     */
    private GLOrderReplenishmentView llReplenishmentView = null;
    private GLOrderTipsView llDescTips = null;
    private TextView tvOrderTime = null;
    private TextView tvOrderStatus = null;
    private TextView tvOrderReceiver = null;
    private TextView tvAddress = null;
    private GLOrderGoodsItemView llGoodsItemView = null;
    private GLOrderDetailPayInfoView llOrderPayInfoView = null;
    private GLOrderBalanceInfoView llBalanceInfoView = null;
    private TextView tvOrderMsg = null;

    private TextView tvTotalPrice = null;
    private TextView tvDelOrder = null;

    private LinearLayout llPayment = null;
    private TextView tvPayment = null;

    private LinearLayout llQuickPay = null;
    private ImageView ivQuickPayImage = null;
    private TextView tvQuickPayName = null;

    private TextView tvPayReduce = null;
    private TextView tvPayExpire = null;

    private TextView tvEvaluate = null;
    private TextView tvAddEvaluate = null;

    private TextView tvRush = null;
    private TextView tvContactCustomerService = null;

    private TextView tvConfirmReceipt = null;


    /**
     * Full-page reload view. This class only ever sets status 1000 before a first load, 1001 after
     * a first load succeeds, and 1002 when a first load fails.
     */
    private GLReloadView llReloadView = null;

    /**
     * True only while the initial load, or a reload started from llReloadView, is pending. Only
     * then does a fetch outcome change the reload view, and only then does a success send the
     * view-page event.
     */
    private boolean isFirstLoading = false;
    /** 订单号 */
    private String mOrderNum = "";

    /**
     * Read from the "param-value4" extra. When set, initData queries the pay status at once, and
     * verifyNotifyDialog(true) from initView is allowed to continue.
     */
    private boolean paySuccessRightNow = false;

    // 订单详情实体对象
    private OrderOfShopPOJO mOrderOfShopPOJO = null;

    /** 商品逻辑 */
    private GLShopSalesLogic mShopSalesLogic = null;

    /** 当前支付类型 */
    private int mPayment = GLPaymentTypeEnum.PAY_UNKOWN.value;

    /** 支付模块 */
    private GLPaymentLogic mPaymentLogic = null;

    /**
     * Built by doQuickPay and later handed to makePayBroadcast. It stays null until a quick
     * payment has been started from this screen.
     */
    private OrderTagPOJO mOrderTagPOJO = null;

    /**
     * Page refer used for the float view, the view-page event and every GLViewPageDataModel this
     * screen creates.
     */
    private String mPageName = "订单详情页";

    /**
     * Comes from the intent extras and stays null when the activity is started without extras.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    /**
     * Container that setAdInfo clears and refills with one ImageView per advert.
     */
    private LinearLayout mAdLayout;

    /**
     * 取消订单原因列表
     */
    private ArrayList<String> reasons = new ArrayList<>();

    /**
     * Result of the first successful rush-delivery request. Later taps on tvRush show this cached
     * content again without calling the server.
     */
    private UrgePOJO ureg;

    /**
     * Shows the error status when cancel, delete or confirm-receipt fails.
     */
    private SVProgressHUD svProgressHUD;

    /**
     * 开启通知的引导弹框
     */
    GLRequestNotifyDialog glRequestNotifyDialog;
    /**
     * 引导开通通知
     */
    private RequestNotifyPermissionTipView requestNotifyPermissionTipView;

    // 通过导航跳转系统通知的
    private boolean jump2SettingNotifyByNavigation = false;

    /**
     * Created lazily by doShare. onActivityResult forwards results to it once it exists.
     */
    private GLShareUtil mShareUtil;
    // 通过弹框跳转系统通知的
    private boolean jump2SettingNotifyByDialog = false;

    /**
     * Reads the launch extras. With no extras, mOrderNum keeps its empty default. With extras but
     * no "param-value" key, Bundle.getString returns null and mOrderNum becomes null.
     */
    @Override
    protected void initData() {
        Bundle extras = this.getIntent().getExtras();
        if (null != extras) {
            mOrderNum = extras.getString("param-value");

            paySuccessRightNow = extras.getBoolean("param-value4");

            mViewPageDataModel = (GLViewPageDataModel) extras.get("param-value-viewpage");
        }

        mShopSalesLogic = new GLShopSalesLogic(mContext);

        // Runs before the view exists. The query's success only shows the pay-success dialog,
        // because initView fetches the order anyway.
        if (paySuccessRightNow) {
            getPayResultByJump(mOrderNum);
        }
    }

    /**
     * The order of steps matters. Views are bound before initHeaderBar and initRefresh use them.
     * The progress indicator is shown and isFirstLoading is set before fetchData, so the fetch
     * outcome can switch the reload view. The reason list is requested alongside the detail.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_detail_layout);
        svProgressHUD = new SVProgressHUD(mContext);
        llReloadView = findView(R.id.llReloadView);
        // Status 1000 is set before the first fetch. fetchData's callbacks later change it to 1001
        // or 1002.
        llReloadView.setViewByStatus(1000);
        pflRefresh = findView(R.id.pflRefresh);
        svScroll = findView(R.id.svScroll);
        llReplenishmentView = findView(R.id.llReplenishmentView);
        llDescTips = findView(R.id.llDescTips);
        tvOrderTime = findView(R.id.tvOrderTime);
        tvOrderStatus = findView(R.id.tvOrderStatus);
        tvOrderReceiver = findView(R.id.tvOrderReceiver);
        tvAddress = findView(R.id.tvAddress);
        llGoodsItemView = findView(R.id.llGoodsItemView);
        llOrderPayInfoView = findView(R.id.llOrderPayInfoView);
        llBalanceInfoView = findView(R.id.llBalanceInfoView);
        tvOrderMsg = findView(R.id.tvOrderMsg);

        mAdLayout = findView(R.id.layout_ad);

        tvTotalPrice = findView(R.id.tvTotalPrice);
        tvDelOrder = findView(R.id.tvDelOrder);
        llPayment = findView(R.id.llPayment);
        tvPayment = findView(R.id.tvPayment);

        llQuickPay = findView(R.id.llQuickPay);
        ivQuickPayImage = findView(R.id.ivQuickPayImage);
        tvQuickPayName = findView(R.id.tvQuickPayName);
        tvPayReduce = findView(R.id.tvPayReduce);

        tvPayExpire = findView(R.id.tvPayExpire);
        tvEvaluate = findView(R.id.tvEvaluate);
        tvAddEvaluate = findView(R.id.tvAddEvaluate);
        tvRush = findView(R.id.tvRush);
        tvContactCustomerService = findView(R.id.tvContactCustomerService);
        tvConfirmReceipt = findView(R.id.tvConfirmReceipt);

        GLFloatView view = findView(R.id.llFloatView);
        view.setStrPageRefer(mPageName);
        // Whether the customer-service button appears comes from static configuration, not from
        // the order.
        view.setShowKefuButton(GLStaticResourceUtil.getIns().isOrderDetailShowConnect());

        initHeaderBar();
        initRefresh();

        // Passing true means the dialog check returns at once unless the screen was opened right
        // after a successful payment.
        verifyNotifyDialog(true);

        GLProgressDialogUtil.showProgress(mContext);
        isFirstLoading = true;

        // Runs in parallel with fetchData. If the user taps cancel before it returns,
        // GLCancelOrderActivity receives the initial empty list.
        getOrderReasonList();
        fetchData();
    }

    /**
     * Called from setOrderStatus each time a wait-send or wait-confirm order is rendered, so the
     * listener is set again on every refresh. off() persists a choice that makes
     * verifyAppNotificationPermission fall back to the parent check and hide the tip. start()
     * marks that the user went to settings from the tip, so getAppNotificationPermission can react
     * on return.
     */
    private void initRequestNotifyPermissionTipView() {
        requestNotifyPermissionTipView = findViewById(R.id.requestNotifyPermissionTipView);
        requestNotifyPermissionTipView.setContent("开启通知，实时接收订单物流动态");
        requestNotifyPermissionTipView.setRequestNotifyPermissionTipViewClickListener(new RequestNotifyPermissionTipView.RequestNotifyPermissionTipViewClickListener() {
            @Override
            public void off() {
                // Read-modify-write of the stored preferences object: only the order-detail
                // navigation flag changes, and the rest is saved back as it was read.
                NotifyDialogShowPOJO notifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);
                notifyDialogShowPOJO.setOrderDetailShowNavigation(false);
                LoginHelper.setNotifyDialogShowPOJO(notifyDialogShowPOJO);
            }

            @Override
            public void start() {
                jump2SettingNotifyByNavigation = true;
            }
        });
    }

    /**
     * Sends the view-page event once per first load. Long.parseLong requires the order number to
     * be a decimal string within long range. When no order is loaded, the event is sent without
     * order_num.
     */
    private void setSenDataProperties() {
        Map<String, Object> property = new LinkedHashMap<>();
        if (mOrderOfShopPOJO != null) {
            property.put("order_num", Long.parseLong(mOrderOfShopPOJO.getOrderNum()));
        }
        // 发送神策
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel, property);
    }

    /**
     * Only the left back icon is handled. It pops this activity through GLViewManager.
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.order_detail));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // 10001：左侧返回按钮
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(GLOrderDetailActivity.this);
                }
            }
        });
    }

    /**
     * checkCanDoRefresh always allows a refresh. Gating is done instead by setEnabled in the
     * scroll listener, and the header takes 500 ms to close.
     */
    private void initRefresh() {
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh runs fetchData with isFirstLoading false. A failure then only
                // stops the spinner and leaves the shown order untouched.
                fetchData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

        });
    }

    /**
     * Every action view routes to this activity's onNoFastClick through the no-fast-click wrapper,
     * which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(tvRush, this);
        GLViewClickUtil.setNoFastClickListener(tvDelOrder, this);
        GLViewClickUtil.setNoFastClickListener(tvPayment, this);
        GLViewClickUtil.setNoFastClickListener(llQuickPay, this);
        GLViewClickUtil.setNoFastClickListener(tvEvaluate, this);
        GLViewClickUtil.setNoFastClickListener(tvAddEvaluate, this);

        GLViewClickUtil.setNoFastClickListener(tvContactCustomerService, this);
        GLViewClickUtil.setNoFastClickListener(tvConfirmReceipt, this);
        svScroll.setOnScrollListener(new StickyScrollView.IOnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                float scrollY = svScroll.getScrollY();
                // Example: scrollY 0 enables pull-to-refresh, while scrollY 120 disables it, so
                // dragging down inside scrolled content scrolls instead of refreshing.
                pflRefresh.setEnabled(!(scrollY > 0));
            }
        });

        // Shop-level clicks are ignored. Only item, logistics and refund-status taps on a sub
        // order act.
        llGoodsItemView.setDetailGoodsItemClickListner(new GLOrderGoodsItemView.IDetailGoodsItemClickListner() {
            @Override
            public void onShopItemClick(View v, ShopOfOrderPOJO mShopOfOrderPOJO) {
            }

            @Override
            public void onSubItemClick(View v, SubOrderPOJO mSubOrderPOJO) {
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                switch (v.getId()) {
                    case R.id.rlGoodsItem:
                        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_ORDER.value);
                        GLToActivityUtils.toHaitaoDetailAct(mContext, mSubOrderPOJO.getShareId(), viewPageDataModel);
                        break;
                    case R.id.tvViewLogistics:
                        long expressId = mSubOrderPOJO.getId();
                        // The order number comes from the loaded order, not from the launch extra,
                        // and the logistics id is the sub order's own id.
                        GLToActivityUtils.toExpressDetailAct(mContext, mOrderOfShopPOJO.getOrderNum(), expressId, 1, viewPageDataModel);
                        break;
                    case R.id.tvRefundStatusBtn:
                        //退货信息
                        GLDialogManager.onCustomTitleAndMsgDialog(mContext, "", mOrderOfShopPOJO.getReturnText());
                        break;
                    default:
                        break;
                }
            }
        });

        // Repeats the first-load steps from initView, so a successful retry switches the reload
        // view to 1001 and sends the page event.
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchData();
            }
        });

        // Uses the same request code 1002 as the main pay button, with the amount and pay type of
        // the tapped row.
        llReplenishmentView.setClickListener(new GLOrderReplenishmentView.OnReplenishmentClickListener() {
            @Override
            public void onClick(GLPaymentPayTypeEnum type, double price) {
                String orderNum = mOrderOfShopPOJO.getOrderNum();
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toPayActivity(mContext, orderNum, price, type,
                        1002, mOrderOfShopPOJO.getSupportPayTypeList(), viewPageDataModel);
                // 跳转去支付
            }
        });
    }

    /**
     * <li>设置订单信息</li>
     */
    private void setOrder() {
        // Nothing renders until a fetch has stored an order.
        if (mOrderOfShopPOJO == null) {
            return;
        }

        // Every render is driven by the current mOrderOfShopPOJO.
        setReplenishment();

        String extraOrderDesc = mOrderOfShopPOJO.getExtraOrderDesc();
        String preferentialPriceText = mOrderOfShopPOJO.getPreferentialPriceText();

        // Non-empty preferential-price text wins over the extra description. Example:
        // extraOrderDesc "A" with an empty preferential text shows "A"; a preferential text "B"
        // shows "B".
        String finalTips = extraOrderDesc;
        if (!TextUtils.isEmpty(preferentialPriceText)) {
            finalTips = preferentialPriceText;
        }

        // Tips are shown only while an extra fee or a tariff is still payable.
        boolean showTips = mOrderOfShopPOJO.isExtraFeePay() || mOrderOfShopPOJO.isTariffPay();

        llDescTips.setTipsData(finalTips, showTips);

        int orderStatus = mOrderOfShopPOJO.getOrderStatus();

        String endTime = mOrderOfShopPOJO.getEndTime();
        boolean hasOutTime = false; // 是否有超时的情况
        // Only unpaid created orders are checked for expiry. Example: an end time of 10:00 against
        // a current time of 10:05 gives a negative diff, so the order is treated as expired. An
        // empty or unparsable end time leaves it as created.
        if (orderStatus == GLOrderStatusEnum.ORDER_STATUS_CREATE.value) {
            if (!TextUtils.isEmpty(endTime)) {
                Date endDateTime = DateUtil.getYmdHmsDate(endTime);
                if (endDateTime != null) {
                    long currentDate = DateUtil.getCurrentTime(true);
                    long diff = endDateTime.getTime() - currentDate;
                    if (diff <= 0) {
                        hasOutTime = true;
                    }
                }

            }
        }

        if (hasOutTime) {
            // Mutates the shared order object. Later, onNoFastClick sees the expired status, so
            // tvDelOrder deletes instead of cancelling.
            mOrderOfShopPOJO.setOrderStatus(GLOrderStatusEnum.ORDER_STATUS_PAY_EXPIRE.value);
            orderStatus = mOrderOfShopPOJO.getOrderStatus();
        }

        // Converts the status, possibly overridden above, into the enum that picks the button
        // layout.
        final GLOrderStatusEnum orderStatusEnum = GLOrderStatusEnum.valueOf(orderStatus);

        setOrderInfo();
        // A locally expired order still shows the created status's readable name rather than the
        // server description, with tvPayExpire marking the expiry.
        if (orderStatus == GLOrderStatusEnum.ORDER_STATUS_PAY_EXPIRE.value) {
            tvOrderStatus.setText(GLOrderStatusEnum.ORDER_STATUS_CREATE.readableName());
        } else {
            tvOrderStatus.setText(mOrderOfShopPOJO.getOrderStatusDesc());
        }


        llGoodsItemView.setAllowClickItem(true);
        llGoodsItemView.setGoodsItem(2, mShopSalesLogic, mOrderOfShopPOJO.getShopOfOrderPOJOs());

        llOrderPayInfoView.setOrderPayInfo(mOrderOfShopPOJO.getOrderNum(),
                mOrderOfShopPOJO.getPayTypeName(), mOrderOfShopPOJO.getCreateTime(),
                mOrderOfShopPOJO.getTransportInfo());

        llBalanceInfoView.setBalanceInfo(1, mOrderOfShopPOJO.getSafeProductInsurance(), mOrderOfShopPOJO.getOrderSettlementInfoList());

        setOrderMsg();

        setOrderPrice();
        setOrderStatus(orderStatusEnum);

        // 滚动回顶部
        svScroll.smoothScrollTo(0, 0);

    }

    /**
     * <li>设置订单基本信息</li> void
     */
    private void setOrderInfo() {
        // Each resource string holds a format placeholder filled with the order's value.
        String showTime = String.format(GLResourcesUtil.getString(R.string.order_create_time), mOrderOfShopPOJO.getCreateTime());
        tvOrderTime.setText(showTime); // 下单时间

        // The phone number is prefixed with four spaces to separate it from the receiver name in
        // the same placeholder line.
        String showReceiver = String.format(GLResourcesUtil.getString(R.string.order_receiver), mOrderOfShopPOJO.getReceiver(), "    " + mOrderOfShopPOJO.getPhone());
        tvOrderReceiver.setText(showReceiver); // 收件人

        String showAddress = String.format(GLResourcesUtil.getString(R.string.order_address), mOrderOfShopPOJO.getLocation());
        tvAddress.setText(showAddress); // 收件地址
    }

    /**
     * <li>设置订单留言</li> void
     */
    private void setOrderMsg() {
        // A null or empty message shows the "nothing" string.
        String orderDesc = mOrderOfShopPOJO.getOrderDesc();
        if (!TextUtils.isEmpty(orderDesc)) {
            tvOrderMsg.setText(orderDesc);
        } else {
            tvOrderMsg.setText(GLResourcesUtil.getString(R.string.nothing));
        }
    }

    /**
     * <li>设置补缴材料费/补缴关税</li>
     */
    private void setReplenishment() {
        // Always builds exactly two rows, extra fee first and tariff second. Each row's show flag
        // comes from the order, and the view decides what to display.
        List<GLReplenishmentModel> mDatas = new ArrayList<GLReplenishmentModel>();

        GLReplenishmentModel goodsFee = new GLReplenishmentModel(GLPaymentPayTypeEnum.PAY_REPLENISHMENT);
        goodsFee.setDesc(mOrderOfShopPOJO.getExtraFeeDesc());
        goodsFee.setPrice(mOrderOfShopPOJO.getExtraFee());
        goodsFee.setShow(mOrderOfShopPOJO.isExtraFeePay());
        mDatas.add(goodsFee);

        GLReplenishmentModel goodsTariff = new GLReplenishmentModel(GLPaymentPayTypeEnum.PAY_TARIFF);
        goodsTariff.setDesc(mOrderOfShopPOJO.getTariffDesc());
        goodsTariff.setPrice(mOrderOfShopPOJO.getTariff());
        goodsTariff.setShow(mOrderOfShopPOJO.isTariffPay());
        mDatas.add(goodsTariff);

        llReplenishmentView.setReplenishmentTips(mDatas);
    }

    /**
     * <li>设置订单价格</li> void
     */
    private void setOrderPrice() {
        // The total is formatted to two decimals by get2PointString and prefixed with the yuan
        // sign.
        String orderFee = "¥" + GLNumberUtils.get2PointString(mOrderOfShopPOJO.getOrderFee());
        tvTotalPrice.setText(orderFee);
    }

    /**
     * <li>设置订单状态</li>
     *
     * @param orderStatusEnum void
     */
    private void setOrderStatus(GLOrderStatusEnum orderStatusEnum) {
        // Every call first hides all action views and resets the text to delete. Re-rendering
        // after a status change, for example after confirming receipt, therefore never leaves
        // buttons from the previous state. delParams is the view's own params object, mutated and
        // then reapplied.
        LinearLayout.LayoutParams delParams = (LinearLayout.LayoutParams) tvDelOrder.getLayoutParams();
        tvDelOrder.setVisibility(View.GONE);

        llPayment.setVisibility(View.GONE);
        tvPayment.setVisibility(View.GONE);
        llQuickPay.setVisibility(View.GONE);
        tvPayExpire.setVisibility(View.GONE);
        tvEvaluate.setVisibility(View.GONE);
        tvAddEvaluate.setVisibility(View.GONE);
        tvContactCustomerService.setVisibility(View.GONE);
        tvConfirmReceipt.setVisibility(View.GONE);
        tvRush.setVisibility(View.GONE);

        tvDelOrder.setText("删除订单");

        switch (orderStatusEnum) {
            // A created order shows cancel, the pay button and the quick-pay area. mPayment
            // records which quick payment method setQuickPaymentBtn chose, for later use in
            // doQuickPay.
            case ORDER_STATUS_CREATE:
                tvDelOrder.setText("取消订单");
                tvDelOrder.setVisibility(View.VISIBLE);
                llPayment.setVisibility(View.VISIBLE);
                tvPayment.setVisibility(View.VISIBLE);
                llQuickPay.setVisibility(View.VISIBLE);

                // 设置当前支付类型（支付宝还是微信）
                mPayment = GLPaymentLogic.setQuickPaymentBtn(
                        100, tvPayment,
                        llQuickPay, ivQuickPayImage, tvQuickPayName,
                        mOrderOfShopPOJO.getButtonTitle(),
                        tvPayReduce, mOrderOfShopPOJO.getPayTypeList());

                LinearLayout.LayoutParams payParams = (LinearLayout.LayoutParams) tvPayment.getLayoutParams();

                // With no quick payment method (PAY_UNKOWN), cancel and pay share the row equally
                // through weight 1 and width 0. Otherwise both take a fixed 75 dp, leaving the
                // rest of the row to the other children.
                if (mPayment == GLPaymentTypeEnum.PAY_UNKOWN.value) {
                    delParams.weight = 1;
                    delParams.width = 0;

                    payParams.weight = 1;
                    payParams.width = 0;
                } else {
                    delParams.width = SystemUtil.dp2px(75);
                    delParams.weight = 0;

                    payParams.width = SystemUtil.dp2px(75);
                    payParams.weight = 0;
                }

                tvDelOrder.setLayoutParams(delParams);
                tvPayment.setLayoutParams(payParams);
                break;
            // An expired order can only be deleted. The delete button spans the row and the expiry
            // label is shown.
            case ORDER_STATUS_PAY_EXPIRE:
                tvDelOrder.setText("删除订单");
                delParams.weight = 1;
                delParams.width = 0;

                tvDelOrder.setLayoutParams(delParams);

                tvDelOrder.setVisibility(View.VISIBLE);
                tvPayExpire.setVisibility(View.VISIBLE);

                break;
            case ORDER_STATUS_WAIT_SEND:
                // Binds the tip view, then checks the actual system setting only when
                // verifyAppNotificationPermission allows a prompt on this page.
                initRequestNotifyPermissionTipView();
                boolean verifyNotice = verifyAppNotificationPermission();
                if (verifyNotice) {
                    getAppNotificationPermission(NotificationUtil.isNotificationEnabled(mContext));
                }

                // The rush button takes the remaining width, with a 10 dp gap before the
                // customer-service button.
                LinearLayout.LayoutParams rushParams = (LinearLayout.LayoutParams) tvRush.getLayoutParams();
                tvRush.setText("催促发货");
                rushParams.weight = 1;
                rushParams.width = 0;
                rushParams.rightMargin = DensityUtil.dp2px(10);

                tvRush.setLayoutParams(rushParams);

                tvRush.setVisibility(View.VISIBLE);
                tvContactCustomerService.setVisibility(View.VISIBLE);
                break;
            case ORDER_STATUS_WAIT_CONFIRM:
                initRequestNotifyPermissionTipView();
                boolean verifyNotice1 = verifyAppNotificationPermission();
                if (verifyNotice1) {
                    getAppNotificationPermission(NotificationUtil.isNotificationEnabled(mContext));
                }

                // Awaiting receipt, only the confirm button is shown and the fee tips are hidden.
                tvConfirmReceipt.setVisibility(View.VISIBLE);

                llDescTips.setVisibility(View.GONE);
                break;
            // A closed order only offers deletion, full width.
            case ORDER_STATUS_CLOSE:
                tvDelOrder.setVisibility(View.VISIBLE);

                llDescTips.setVisibility(View.GONE);

                delParams.weight = 1;
                delParams.width = 0;

                tvDelOrder.setLayoutParams(delParams);

                break;
            case ORDER_STATUS_FINISH:
                tvDelOrder.setVisibility(View.VISIBLE);
                llDescTips.setVisibility(View.GONE);

                // Comment statuses other than 0, 1 and 2 fall to default, so both evaluate buttons
                // stay hidden from the reset above.
                int commentStatus = mOrderOfShopPOJO.getOrderCommentStatus();

                // 0：未评价，1：已评价，2：已追评
                switch (commentStatus) {
                    case 0:
                        tvEvaluate.setVisibility(View.VISIBLE);
                        tvAddEvaluate.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvEvaluate.setVisibility(View.GONE);
                        tvAddEvaluate.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvEvaluate.setVisibility(View.GONE);
                        tvAddEvaluate.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Delete takes the full row weight even when an evaluate button is also visible.
                delParams.weight = 1;
                delParams.width = 0;

                tvDelOrder.setLayoutParams(delParams);
                break;
            // Any status not listed keeps every action hidden.
            default:
                break;
        }
    }

    /**
     * Cancels by mOrderNum from the launch extra, not by the loaded order. On success it
     * broadcasts, refetches and shows a toast. The broadcast runs before the refetch, so it
     * carries the pre-cancel status.
     */
    private void cancelOrder(String reason) {
        Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("orderNum", mOrderNum);
        requestMap.put("cancelReason", reason);

        // Network work runs on the io scheduler, and callbacks run on the main thread, where they
        // touch views.
        addSubscription(RetrofitHelper.getHttpsApi().cancelOrder("order/cancel_order.html",
                RetrofitHelper.getRequestParams(mContext, requestMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {

                    @Override
                    public void success(GsonResult mGsonResult) {
                        super.success(mGsonResult);
                        sendOrderBroadcast();

                        GLProgressDialogUtil.dismissProgress(mContext);
                        fetchData();
                        Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(GsonResult mGsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        svProgressHUD.showErrorWithStatus(
                                GLResourcesUtil.getString(R.string.cancel_order_failed));
                    }
                })
        );
    }

    /**
     * <li>获取取消订单原因列表</li>
     */
    private void getOrderReasonList() {
        // Shows the shared progress indicator without dismissing it. It is closed when fetchData's
        // callbacks call stopRefresh.
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
        addSubscription(RetrofitHelper.getHttpsApi()
                .getOrderReasonList("order/cancel_order_reason_list.html", RetrofitHelper.getRequestParams(mContext, requestMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<String>>(mContext) {
                    @Override
                    public void success(GsonResult<List<String>> orderList) {
                        super.success(orderList);
                        // The cast requires the model to be an ArrayList. A failed request keeps
                        // the previous list, which starts out empty.
                        reasons = (ArrayList<String>) orderList.getModel();

                    }

                    @Override
                    public void failure(GsonResult<List<String>> mGsonResult) {
                    }
                }));
    }


    /**
     * <li>数据请求</li> void
     */
    private void fetchData() {
        // Requests the detail for mOrderNum with the logged-in user id. A success stores the
        // order, renders it, rebuilds the adverts and stops the refresh. The page event and status
        // 1001 happen only on a first load.
        long userId = LoginHelper.getUserId(mContext);
        Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("userId", userId);
        requestMap.put("orderNum", mOrderNum);

        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchOrderDetail("order/order_detail.html", RetrofitHelper.getRequestParams(mContext, requestMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderOfShopPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderOfShopPOJO> mGsonResult) {
                        super.success(mGsonResult);

                        mOrderOfShopPOJO = mGsonResult.getModel();
                        setOrder();
                        setAdInfo(mOrderOfShopPOJO.getAdLinks());
                        stopRefresh();

                        // Pull refreshes and refetches after an action skip this block, so the
                        // page event is sent once per first or reload-triggered load.
                        if (isFirstLoading) {
                            setSenDataProperties();
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }
                    }


                    // Each error path stops the spinner and shows the reload view only for a first
                    // load. It then defers to MySubscriber's default handling.
                    @Override
                    public void tokenExpired() {
                        stopRefresh();

                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<OrderOfShopPOJO> mGsonResult) {
                        // A failed refresh keeps the previously rendered order on screen.
                        stopRefresh();

                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        super.failure(mGsonResult);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();

                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        super.connectFailed();
                    }
                }));
    }

    /**
     * A null or empty list hides the advert area. Otherwise the area is rebuilt with one
     * full-width image per advert.
     */
    private void setAdInfo(List<AdvertisementPOJO> list) {

        if (GLListUtil.isEmpty(list)) {

            mAdLayout.setVisibility(View.GONE);

            return;
        }

        mAdLayout.setVisibility(View.VISIBLE);
        // Clearing first stops refetches from stacking duplicate adverts.
        mAdLayout.removeAllViews();

        // Example: a 1080 px display with 20 dp at a density of 1.0 gives 1060 px; a proportion of
        // 2.65 then gives a height of 400 px.
        int width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);

        for (final AdvertisementPOJO adLink : list) {

            ImageView imageView = new ImageView(mContext);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, (int) (width / adLink.getProportion()));
            params.topMargin = SystemUtil.dp2px(10);
            imageView.setLayoutParams(params);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Glide loads the image asynchronously into a view whose size is already fixed by the
            // params above.
            Glide.with(mContext).load(adLink.getImage()).into(imageView);

            // adLink is final so each listener opens its own advert's jump target.
            GLViewClickUtil.setNoFastClickListener(imageView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, adLink.getJump());
                }
            });

            mAdLayout.addView(imageView);
        }
    }

    /**
     * 获得UserId
     *
     * @return long
     */
    private long getUserId_2() {
        // Prefers the order's own user id when it is positive. Example: an order user id of 0, or
        // no loaded order, falls back to the logged-in user id.
        long userId = LoginHelper.getUserId(mContext);
        if (mOrderOfShopPOJO != null && mOrderOfShopPOJO.getUserId() > 0) {
            userId = mOrderOfShopPOJO.getUserId();
        }
        return userId;
    }

    /**
     * <li>删除订单</li> void
     */
    private void deleteOrder() {
        // Does nothing before an order is loaded. On success it broadcasts, shows a toast and pops
        // this activity, so there is no refetch.
        if (mOrderOfShopPOJO == null) return;
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("userId", getUserId_2());
        requestMap.put("orderNum", mOrderOfShopPOJO.getOrderNum());
        requestMap.put("op", 21);

        addSubscription(RetrofitHelper.getHttpsApi()
                .deleteOrder("order.html", RetrofitHelper.getRequestParams(mContext, requestMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {

                    @Override
                    public void success(GsonResult<String> mGsonResult) {
                        super.success(mGsonResult);

                        sendOrderBroadcast();

                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, (GLResourcesUtil.getString(R.string.delete_order_success)));
                        GLViewManager.getIns().pop(GLOrderDetailActivity.this);
                    }

                    @Override
                    public void failure(GsonResult<String> mGsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        svProgressHUD.showErrorWithStatus(
                                GLResourcesUtil.getString(R.string.delete_order_failed));
                    }
                }));
    }

    /**
     * <li>确认收货</li> void
     */
    private void confirmReceipt() {
        // On success it sets FINISH locally and reruns only setOrderStatus, without a refetch,
        // then opens the success page. sendOrderBroadcast runs before the status change, so it
        // carries the previous status.
        GLProgressDialogUtil.showProgress(mContext);

        Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
        requestMap.put("userId", getUserId_2());
        requestMap.put("orderNum", mOrderOfShopPOJO.getOrderNum());
        requestMap.put("op", 9);

        addSubscription(RetrofitHelper.getHttpsApi()
                .confirmReceipt("order.html", RetrofitHelper.getRequestParams(mContext, requestMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ReceiptPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<ReceiptPOJO> mGsonResult) {
                        super.success(mGsonResult);

                        sendOrderBroadcast();

                        GLProgressDialogUtil.dismissProgress(mContext);
                        // The local status change lets the evaluate buttons appear at once, based
                        // on the order's existing comment status.
                        GLOrderStatusEnum orderStatusEnum = GLOrderStatusEnum.ORDER_STATUS_FINISH;
                        mOrderOfShopPOJO.setOrderStatus(orderStatusEnum.value);

                        setOrderStatus(orderStatusEnum);

                        // 交易成功跳转
                        toOrderSuccess(mGsonResult.getModel());
                    }

                    @Override
                    public void failure(GsonResult<ReceiptPOJO> mGsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.receipt_order_failed));
                    }
                }));
    }

    /**
     * 交易成功的跳转
     */
    private void toOrderSuccess(ReceiptPOJO pojo) {
        // The page type comes from the receipt response. The view-page model here is the launch
        // one, which may be null.
        GLToActivityUtils.toOrderSuccessAct(mContext, pojo.getPageType(), mOrderOfShopPOJO.getOrderNum(), mViewPageDataModel);
    }

    /**
     * <li>停止数据刷新</li> void
     */
    private void stopRefresh() {
        // Dismisses the shared progress indicator. Every fetch outcome, and the reason-list
        // request's indicator, end here.
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * Reads the order number before the switch, so every action assumes the order is loaded. The
     * same fresh view-page model goes to the pay screen and the customer-service launch.
     */
    @Override
    public void onNoFastClick(View v) {
        GLViewPageDataModel viewPageData = new GLViewPageDataModel(mPageName);
        String orderNum = mOrderOfShopPOJO.getOrderNum();
        switch (v.getId()) {
            case R.id.tvDelOrder: // 取消/删除订单
                int orderState = mOrderOfShopPOJO.getOrderStatus();
                // The same button cancels or deletes depending on the status at tap time,
                // including an expiry override made by setOrder.
                if (GLOrderStatusEnum.valueOf(orderState) == GLOrderStatusEnum.ORDER_STATUS_CREATE) { // 取消订单
                    cancelOrderByReason();
                } else { // 删除订单
                    delOrder();
                }
                break;
            case R.id.tvPayment: // 去支付
                double orderFee = mOrderOfShopPOJO.getOrderFee();
                // Opens the pay screen for the full order fee, with request code 1002.
                GLToActivityUtils.toPayActivity(mContext, orderNum, orderFee, GLPaymentPayTypeEnum.PAY_ORDER, 1002, mOrderOfShopPOJO.getSupportPayTypeList(), viewPageData);
                break;
            case R.id.tvEvaluate:
                toEvaluate(false);
                break;
            case R.id.llQuickPay: // 使用当前支付方式进行支付
                doQuickPay();
                break;
            case R.id.tvRush: // 催促发货
                // The first tap calls the server; later taps reuse the cached response.
                if (ureg == null)
                    rushDelivery(mOrderNum);
                else
                    showCustomDialog(ureg);
                break;
            case R.id.tvContactCustomerService:
                KeFuControlManager.getInstance().showKeFu(mContext, null, viewPageData);
                break;
            case R.id.tvAddEvaluate: // 追评
                toEvaluate(true);
                break;
            case R.id.tvConfirmReceipt: // 确认收货
                receipt();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到评价页
     *
     * @param isAdd 是否是追评
     */
    private void toEvaluate(boolean isAdd) {
        // With more than one item, the order-success page is opened with page type 3. Otherwise
        // the first item of the first shop is evaluated, which needs both lists to be non-empty.
        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
        if (mOrderOfShopPOJO.getGoodsCount() > 1) {
            GLToActivityUtils.toOrderSuccessAct(mContext, 3, mOrderOfShopPOJO.getOrderNum(), dataModel);
        } else {
            // The list elements come back untyped, so each level is cast explicitly.
            if (((ShopOfOrderPOJO) mOrderOfShopPOJO.getShopOfOrderPOJOs().get(0)).getItemOrders().get(0) != null) {
                SubOrderPOJO subOrderPOJO = (SubOrderPOJO) ((ShopOfOrderPOJO) mOrderOfShopPOJO.getShopOfOrderPOJOs().get(0)).getItemOrders().get(0);
                GLToActivityUtils.toEvaluateActivity(mContext, subOrderPOJO.getMainImage(), subOrderPOJO.getpOrderNum(), subOrderPOJO.getSkuId(), isAdd, dataModel);
            }
        }
    }

    /**
     * 直接在当前订单详情页支付
     */
    private void doQuickPay() {
        // 支付
        String orderNum = mOrderOfShopPOJO.getOrderNum();
        // The tag records what is being paid so the pay-result broadcast can be handled by
        // makePayBroadcast later.
        mOrderTagPOJO = new OrderTagPOJO();
        mOrderTagPOJO.setOrderNum(orderNum);
        mOrderTagPOJO.setOrderFee(mOrderOfShopPOJO.getOrderFee());
        mOrderTagPOJO.setUserId(LoginHelper.getUserId(mContext));
        mOrderTagPOJO.setType(GLPaymentPayTypeEnum.PAY_ORDER.value);
        mOrderTagPOJO.setEntryRequestCode(1002);

        // Created on first use and kept, so onActivityResult and onStickyNotify can forward
        // results to it.
        if (mPaymentLogic == null) {
            mPaymentLogic = new GLPaymentLogic(mContext);
        }

        // mPayment is the method chosen for the quick-pay button by setOrderStatus when the order
        // was rendered as created.
        GLPaymentTypeEnum paymentEnum = GLPaymentTypeEnum.valueOf(mPayment);
        int payType = mOrderTagPOJO.getType();
        mPaymentLogic.doPay(orderNum, payType, paymentEnum);

    }

    /**
     * <li>取消订单</li>
     */
    private void cancelOrderByReason() {
        // Passes the reasons fetched so far. The chosen reason comes back in onActivityResult
        // under REQUEST_SHOW_REASON_LIST.
        Intent intent = new Intent(mContext, GLCancelOrderActivity.class); // 显示取消订单理由页
        intent.putStringArrayListExtra("reasons", reasons);
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_SHOW_REASON_LIST, R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }

    /**
     * <li>删除订单</li> void
     */
    private void delOrder() {
        // Deletion runs only after the user confirms. The dialog is dismissed before the request
        // starts, and the click is then reported for tracking.
        String title = GLResourcesUtil.getString(R.string.delte_order_title);
        String msg = GLResourcesUtil.getString(R.string.delte_order_msg);
        String strSure = GLResourcesUtil.getString(R.string.confirm);
        GLDialogManager.onAffirm(mContext, title, msg, strSure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteOrder();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * <li>确认收货</li> void
     */
    private void receipt() {
        // Same confirm-then-request pattern as delOrder, leading to confirmReceipt.
        String title = GLResourcesUtil.getString(R.string.receipt_order_title);
        String msg = GLResourcesUtil.getString(R.string.receipt_order_msg);
        String strSure = GLResourcesUtil.getString(R.string.confirm);
        GLDialogManager.onAffirm(mContext, title, msg, strSure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                confirmReceipt();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * <li>发送订单改变的广播</li> void
     */
    private void sendOrderBroadcast() {
        // Tells other screens the order changed. The status extra is read from the currently held
        // order at send time.
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_order_list_action");
        intent.putExtra("param-value", mOrderOfShopPOJO.getOrderStatus());
        intent.putExtra("param-value1", 4);
        mContext.sendBroadcast(intent);
    }

    /**
     * Reuses one share helper per activity, so share results can be forwarded from
     * onActivityResult.
     */
    private void doShare(String salesId) {
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(GLOrderDetailActivity.this, GLShareUtil.SHARE_TYPE.PAY);
        }
        mShareUtil.doSharePayResult(salesId);
    }

    /**
     * The share helper and the payment logic receive every result before the request code is
     * checked. Only RESULT_OK for the reason screen triggers a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }

        // 支付结果
        if (mPaymentLogic != null) {
            // data can be null here, for example when a started activity finishes without a result
            // intent.
            mPaymentLogic.unionPayResult(data);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SHOW_REASON_LIST: // 取消订单理由
                    // A missing "reason" extra yields null, and that null is sent as the cancel
                    // reason.
                    String reason = data.getStringExtra("reason");
                    cancelOrder(reason);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // The three actions handled in onStickyNotify: pay request result, pay result and the
        // order-detail notify message.
        IntentFilter filter = new IntentFilter();
        // 支付结果
        filter.addAction("module.zhefengle.on_pay_request_result_action");
        // 支付发送结果
        filter.addAction("module.zhefengle.on_pay_result_action");
        filter.addAction("modulezhefengle.cn.show_notify_message_for_orderDetail");
        return filter;
    }

    /**
     * Dispatches on the broadcast action.
     */
    @Override
    protected void onStickyNotify(Context smartContext, Intent intent) {
        String action = intent.getAction();
        if ("module.zhefengle.on_pay_request_result_action".equals(action)) { // 支付请求结果
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing status defaults to PAY_UNKOWN, so nothing happens. A missing pay type
                // defaults to PAY_ORDER.
                int payResultStatus = bundle.getInt("param-value", GLPayResultStatusEnum.PAY_UNKOWN.value);
                int requestType = bundle.getInt("param-value1", 1003);
                int payType = bundle.getInt("param-value3", GLPaymentPayTypeEnum.PAY_ORDER.value);
                // Only a successful payment of the order itself refetches the detail, with the
                // progress indicator. Fee or tariff payments fall through.
                if (payResultStatus == GLPayResultStatusEnum.PAY_SUCCESS.value && payType == GLPaymentPayTypeEnum.PAY_ORDER.value) { // 支付成功
                    if (requestType == 1002) {
                        bundle.getString("param-value2", "");
                    }

                    GLProgressDialogUtil.showProgress(mContext);
                    fetchData();
                }
            }
        } else if ("module.zhefengle.on_pay_result_action".equals(action)) { // 支付返回结果
            // Handled only when a quick payment was started here, since mPaymentLogic and
            // mOrderTagPOJO are created by doQuickPay.
            if (mPaymentLogic != null) {
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                mPaymentLogic.makePayBroadcast(mContext, intent, mOrderTagPOJO, false, viewPageDataModel);
            }
        } else if ("modulezhefengle.cn.show_notify_message_for_orderDetail".equals(action)) {
            // Refetches and runs the dialog check with false, which skips the paySuccessRightNow
            // gate used at start-up.
            fetchData();
            verifyNotifyDialog(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases helpers before the parent teardown. The share API is released last, as the
        // inline note asks.
        if (mShopSalesLogic != null) {
            mShopSalesLogic.release();
        }
        GLCustomLinksLogic.releaseFindLinks();
        super.onDestroy();
        UMShareAPI.get(this).release(); //记得调用release方法完成对资源的回收
    }

    /**
     * Three outcomes. A return from the dialog with the toggle on, on a screen opened right after
     * payment, always allows the check. A stored navigation preference allows it. Otherwise the
     * tip is hidden and the parent decides.
     */
    @Override
    protected boolean verifyAppNotificationPermission() {

        if (jump2SettingNotifyByDialog && GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithToggle()) {
            if (paySuccessRightNow) {
                return true;
            }
        }

        NotifyDialogShowPOJO notifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);
        // 该页面允许导航栏
        if (notifyDialogShowPOJO.isOrderDetailShowNavigation()) {
            return true;
        } else {
            if (requestNotifyPermissionTipView != null) {
                requestNotifyPermissionTipView.setVisibility(View.GONE);
            }
            return super.verifyAppNotificationPermission();
        }
    }

    /**
     * Called with the real system setting. The dialog flag is cleared on every call, while the
     * navigation flag is cleared only once the tip view exists.
     */
    @Override
    protected void getAppNotificationPermission(boolean isOpened) {
        if (jump2SettingNotifyByDialog && isOpened) {
            ToastUtil.showToast("已开启");
            // jump2SettingNotifyByDialog is set only from the dialog's goRequest, so
            // glRequestNotifyDialog is already assigned here.
            glRequestNotifyDialog.dismiss();
        }

        jump2SettingNotifyByDialog = false;

        if (requestNotifyPermissionTipView != null) {

            // Whenever notifications are still off, the tip is shown again, even after a visit to
            // settings from the tip.
            if (!isOpened) {
                requestNotifyPermissionTipView.setVisibility(View.VISIBLE);
            }

            if (jump2SettingNotifyByNavigation) {
                if (isOpened) {
                    requestNotifyPermissionTipView.setVisibility(View.GONE);
                    ToastUtil.showToast("已开启");
                }
            }

            jump2SettingNotifyByNavigation = false;
        }
    }

    /**
     * A pending order number stored on the application object is handled only while this activity
     * is on top. It is cleared after the query starts, so it is handled once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String orderNum = ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum;
        if (!TextUtils.isEmpty(orderNum) && GLViewManager.getIns().getLastActivity() == this) {
            getPayResult(orderNum);
            ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        }
    }

    /**
     * A status of 0 shows the cancelled-payment toast. A status of 1 refetches, pops the payment
     * selection screen, broadcasts, checks the dialog and shows the success dialog. Any other
     * status does nothing.
     */
    private void getPayResult(String orderNum) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> requestParamsMap = new LinkedHashMap<String, Object>();
        requestParamsMap.put("userId", LoginHelper.getUserId(mContext));
        requestParamsMap.put("orderNum", orderNum);

        addSubscription(RetrofitHelper.getHttpsApi().queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, requestParamsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderPayStatusPOJO> mGsonResult) {
                        LogUtil.d("pay_status__", "result:  " + mGsonResult.getModel() + "orderNum: " + orderNum);
                        int payStatus = mGsonResult.getModel().getPayStatus();
                        // The status values come from the server response model.
                        if (payStatus == 0) {
                            ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                        } else if (payStatus == 1) { //订单已经支付成功，显示支付成功弹框
                            fetchData();
                            GLViewManager.getIns().pop(GLPaymentSelectedActivity.class);
                            sendJumpWaitSend();
                            sendOrderBroadcastRefresh();
                            verifyNotifyDialog(false);

                            PaySuccessDialog dialog = new PaySuccessDialog();
                            dialog.showPaySuccessPic(GLOrderDetailActivity.this, mGsonResult.getModel().getOrderPopupInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    /**
     * Used only at start-up. It shows the success dialog for status 1 and leaves the refetch to
     * initView.
     */
    private void getPayResultByJump(String orderNum) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> requestParamsMap = new LinkedHashMap<String, Object>();
        requestParamsMap.put("userId", LoginHelper.getUserId(mContext));
        requestParamsMap.put("orderNum", orderNum);

        addSubscription(RetrofitHelper.getHttpsApi().queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, requestParamsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderPayStatusPOJO> mGsonResult) {
                        int payStatus = mGsonResult.getModel().getPayStatus();
                        if (payStatus == 1) { //订单已经支付成功，显示支付成功弹框

                            PaySuccessDialog dialog = new PaySuccessDialog();
                            dialog.showPaySuccessPic(GLOrderDetailActivity.this, mGsonResult.getModel().getOrderPopupInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    /**
     * Broadcast with no extras. Its listeners decide how to jump to the wait-send list.
     */
    private void sendJumpWaitSend() {
        Intent intent = new Intent();
        intent.setAction("modulezhefengle.cn.notify_jump_order_status_wait_send");
        mContext.sendBroadcast(intent);
    }

    /**
     * Same action as sendOrderBroadcast, but without the status extra, so receivers only refresh.
     */
    private void sendOrderBroadcastRefresh() {
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_order_list_action");
        intent.putExtra("param-value1", 4);
        mContext.sendBroadcast(intent);
    }

    /**
     * Empty or null remarks hide the description line. The confirm button only dismisses the
     * dialog.
     */
    private void showCustomDialog(UrgePOJO pojo) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rush_delievey, null, false);
        final Dialog dialog = GLDialogManager.getCustomDialog(mContext, view, false);
        TextView content = (TextView) findView(view, R.id.content);
        TextView des = (TextView) findView(view, R.id.des);
        TextView sure = (TextView) findView(view, R.id.sure);
        content.setText(pojo.getContent());
        String remarks = pojo.getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            des.setVisibility(View.GONE);
        } else {
            des.setVisibility(View.VISIBLE);
            des.setText(remarks);
        }
        GLViewClickUtil.setNoFastClickListener(sure, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 订单详情--催促发货
     */
    private void rushDelivery(String orderNum) {
        // A failure is silent and leaves ureg null, so the next tap retries the request.
        Map<String, Object> requestParamsMap = new LinkedHashMap<String, Object>();
        requestParamsMap.put("orderNum", orderNum);
        addSubscription(RetrofitHelper.getHttpsApi().urgeSend("order/urge_send.html", RetrofitHelper.getRequestParams(mContext, requestParamsMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<UrgePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UrgePOJO> mGsonResult) {
                        super.success(mGsonResult);
                        ureg = mGsonResult.getModel();
                        showCustomDialog(ureg);
                    }

                    @Override
                    public void failure(GsonResult<UrgePOJO> mGsonResult) {
                    }
                }));
    }


    /**
     * Gates, in order: a start-up call proceeds only right after payment, the config toggle must
     * be on, system notifications must be off, and enough days must have passed since the last
     * dismissal.
     */
    private void verifyNotifyDialog(boolean isFromInit) {
        if (!paySuccessRightNow) {
            if (isFromInit) {
                return;
            }
        }

        if (!GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithToggle()) {
            return;
        }

        NotifyDialogShowPOJO finalNotifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);

        // 如果已经开启，则直接忽略掉
        if (NotificationUtil.isNotificationEnabled(mContext)) {
            return;
        }

        Date currentDate = new Date();

        int day = TimeUtils.differentDays(finalNotifyDialogShowPOJO.getPaySuccessDate(), currentDate);

        // Example: dismissed 2 days ago with a configured minimum of 3 days gives 2 < 3, so no
        // dialog appears.
        if (day < GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithDays()) {
            return;
        }

        glRequestNotifyDialog = new GLRequestNotifyDialog().showDialog(mContext, "及时获取订单动态", "想及时接收订单变动和发货物流动态，记得开启系统通知，以免错过", new GLRequestNotifyDialog.RequestNotifyButtonsClickListener() {
            @Override
            public void cancel() {
                // Cancelling stores today's date, which restarts the day count for the next check.
                finalNotifyDialogShowPOJO.setPaySuccessDate(new Date());
                LoginHelper.setNotifyDialogShowPOJO(finalNotifyDialogShowPOJO);
            }

            @Override
            public void goRequest() {
                // Marks that the user went to settings from the dialog, so
                // getAppNotificationPermission can close it and show a toast on return.
                jump2SettingNotifyByDialog = true;
            }
        });
    }


    /**
     * The order detail always needs a logged-in user, since each request sends the user id.
     */
    @Override
    public boolean needUserLogin() {
        return true;
    }
}
