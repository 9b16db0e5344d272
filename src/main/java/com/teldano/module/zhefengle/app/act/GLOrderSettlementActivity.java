/*
 * Runs the order checkout screen. It reads what is being bought from the launching intent, either
 * a list of cart groups or a single direct-purchase model, posts it to a settlement endpoint and
 * renders the returned settlement: address, goods, shipping choices, balance, coupon, membership
 * offer and totals. Changes to the address, coupon, shipping, selected promotions or the
 * membership checkbox all lead back into fetchData, which rebuilds the request from the current
 * fields and runs the same render path through OrderSettlementApiHandler and requestSuccess.
 * Submitting either hands the order parameters to a separate pay screen, or, for quick pay,
 * creates the order here and starts the payment call chosen by mPayment. Payment results come back
 * through a sticky broadcast and through an order number kept on the application object, which
 * onResume checks; mActionType, fixed in initData, decides which endpoint family every later
 * request uses.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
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
import com.teldano.module.zhefengle.app.model.GLCartSettlementDirectModel;
import com.teldano.module.zhefengle.app.model.GLCustomDialogDataModel;
import com.teldano.module.zhefengle.app.model.GLShopCartSettlementModel;
import com.teldano.module.zhefengle.app.model.GLShoppingCartsModel;
import com.teldano.module.zhefengle.app.model.GLSubmitOrderDataModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.pojo.AddressWarningPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderPayStatusPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderResultPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.QuickPayPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopOfOrderPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DiscountUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLPlaceHoldersUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.util.ViewHelper;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;
import com.teldano.module.zhefengle.app.view.GLAgreementView;
import com.teldano.module.zhefengle.app.view.GLExpressSelectedView;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLIdcardDialog;
import com.teldano.module.zhefengle.app.view.GLOrderBalanceInfoView;
import com.teldano.module.zhefengle.app.view.GLOrderGoodsItemView;
import com.teldano.module.zhefengle.app.view.GLOrderTipsView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSettlementNameCertificationDialog;
import com.teldano.module.zhefengle.app.view.OrderSettlementVipBuyDialog;
import com.teldano.module.zhefengle.app.view.StickyScrollView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnExpressChangedListener so the shipping view can call onExpressChanged when its
 * selection changes; clicks registered through GLViewClickUtil with this activity arrive in
 * onNoFastClick.
 */
public class GLOrderSettlementActivity extends GLParentActivity implements GLExpressSelectedView.OnExpressChangedListener {
    /**
     * The two action constants serve two roles: mActionType records which entry the screen was
     * opened from, while submitOrder receives one of them to choose between handing the order to
     * the pay screen and creating a quick-pay order here.
     */
    private static final int BTN_DEFAULT_PAY = 1000;
    private static final int BTN_QUICK_PAY = 1001;

    /**
     * Request codes routed by onActivityResult; GET_CARD_ADDRESS_RESULT comes back from the
     * address detail screen opened by uploadCard and is handled exactly like REQUEST_CODE_ADDRESS,
     * by refetching the settlement for the returned address.
     */
    private static final int GET_CARD_ADDRESS_RESULT = 111;
    public static final int REQUST_CODE_COUPON = 2;
    public static final int REQUEST_CODE_ADDRESS = 1;
    public static final int REQUST_CODE_ADDRESS_NOT_SEND_DIALOG = 3;
    public static final int REQUEST_JUMP_ADDRESSDETAIL = 333;
    private StickyScrollView svScroll = null;
    private GLOrderTipsView llTips = null;
    private RelativeLayout rlAddressIsEmpty = null;
    private RelativeLayout rlOrderAddressSelected = null;
    private TextView tvOrderPayUserName = null;
    private TextView tvOrderPayUserPhone = null;
    private TextView tvOrderAddress = null;
    private TextView tvCardInfo = null;
    private GLOrderGoodsItemView llGoodsItemView = null;
    private GLExpressSelectedView llExpressSelectedView = null;
    private GLOrderBalanceInfoView llBalanceInfoView = null;
    private View viewTopSpace = null;
    private View llIncomeTopLine = null;
    private LinearLayout llIncome = null;
    private EditText etMoney = null;
    private ToggleButton tlbAmountPayCheck = null;
    private View viewTicketTopLine = null;
    private View viewTicketBottomLine = null;
    private RelativeLayout rlTicketContainer = null;
    private TextView tvNotUseTicket = null;
    private LinearLayout llTicketDesc = null;
    private LinearLayout llTicketTop = null;
    private TextView tvTicketFee = null;
    private TextView tvTicketInfo = null;
    private EditText etOrderPayMsg = null;
    private TextView tvMsgCount = null;
    private GLFloatView llFloatView = null;
    private GLAgreementView llAgreementView = null;
    private TextView tvTotalPrice = null;
    private TextView tvTotalCount = null;
    private TextView tvPayment = null;
    private LinearLayout llQuickPay = null;
    private ImageView ivQuickPayImage = null;
    private TextView tvQuickPayName = null;
    private TextView tvPayReduce = null;
    private GLReloadView llReloadView = null;
    GLIdcardDialog glIdcardDialog;
    /**
     * Set to true before the first load, before a retry from the error view and after a new
     * address is picked; while true, fetchData leaves ticketId out, the settlement request carries
     * isFirstOperator=true, and requestSuccess or requestFailure switch the reload view. Only
     * requestSuccess clears it, so a failed first load keeps it set.
     */
    private boolean isFirstLoading = false; //是否是首次加载

    /**
     * Read once in initData; any value other than the two constants makes fetchData close the
     * progress dialog without sending a request, and submitOrder then chooses no order method.
     */
    private int mActionType = BTN_DEFAULT_PAY; //按钮类型：1000-在底部导航"去结算按钮逻辑"不一样, 1001-在商品详情页"马上抢"按钮逻辑不一样,需要调用不同的接口
    private List<GLShopCartSettlementModel> mShopCartSettlementModels = null; //从购物车传过来的结算数据
    private GLCartSettlementDirectModel mCartSettlementDirectModel = null; //从商品详情传过来的数据
    /**
     * Two settlement objects are kept apart: mOrderSettlementPOJO is replaced by every successful
     * response and drives rendering and totals, while orderSettlementPOJO keeps what the intent
     * carried and is what judgeShowBuyVipDialog and the membership fee label in setVipItem read.
     */
    private OrderSettlementPOJO mOrderSettlementPOJO = null; //网络请求结算单
    private OrderSettlementPOJO orderSettlementPOJO; //上个页面传入的结算单
    private AddressListPOJO mAddressListPOJO = null; //地址
    private GLShopSalesLogic mShopSalesLogic = null; //购物车数据处理



    /**
     * 0 means no coupon. It is taken from the response in setOrderInfo and from the coupon picker
     * in onActivityResult, sent with every non-first fetch and with every submit.
     */
    private long mTicketId = 0; //优惠劵id
    private double mTicketMoney = 0.0d; //优惠劵金额
    /**
     * Computed in setOrderInfo as true only when the response has ticket id 0 and an empty coupon
     * list; checkTicket then hides the whole coupon row.
     */
    private boolean isNotTicket = false; //true-标识后台没有优惠卷这个节点

    /**
     * mIncome is the available balance rounded to two decimals; mAmountMoney is the part of it
     * typed into etMoney that is applied, and submitOrder refuses to continue when it exceeds
     * mIncome.
     */
    private double mIncome = 0.0d; //实时余额
    private boolean isUseAmountPay = false; //预存款开关
    private double mAmountMoney = 0.0d; //用预存款实抵金额

    /**
     * Holds the payable amount after coupon and balance deductions, rounded by setTotalPrice;
     * orderCreateForOther passes it to the pay screen as the amount to pay.
     */
    private double mTotalPrice = 0.0d; //所有商品总金额(减优惠劵)

    /**
     * Set by showQuickPaymentBtn from the response's pay type list; doQuickPay maps it through
     * GLPaymentTypeEnum.valueOf to choose the payment call, and quick-pay submits send it as
     * payType.
     */
    private int mPayment = GLPaymentTypeEnum.PAY_UNKOWN.value; //快捷支付时状态码

    private String mMaskKey; //掩码
    /**
     * These attribution values are read only in quick-pay mode; the two detail order methods
     * forward each non-null one, converting the numeric ones with Long.parseLong, which throws
     * NumberFormatException for text that is not a number.
     */
    private String fromKeyword;//搜索关键字
    private String spRecordId; //分享者记录id
    private String spUserId; //分享者id
    private String fromActId;//分享的专场id
    private String dateType;//分享专场id类型
    private String fromUrl;//从外部url打开app
    private String fromUrlTitle;//从外部url打开app的标题
    private String fromAuthorId;//晒单 作者id
    private String fromArticleId;//高佣组件的帖子详情的 文章ID

    private GLPaymentLogic mPaymentLogic = null; //调用支付处理过程

    /**
     * Created by createOrderSuccess once a quick-pay order exists and handed to makePayBroadcast
     * when the pay result broadcast arrives; it stays null if no quick-pay order has been created
     * on this screen.
     */
    private OrderTagPOJO mOrderTagPOJO = null; //订单商品数据

    private String mPageName = "订单结算页";

    private GLViewPageDataModel mViewPageDataModel = null; //流量流向，用于埋点等

    /**
     * Set by onExpressChanged; the next response handler reports success or failure back to
     * llExpressSelectedView through setFetchDataSuccess and then clears it, so a shipping change
     * is reported once, to the first response that arrives.
     */
    private boolean mFetchData = false; //是否需要重新加载数据

    private CheckBox vipCheck;
    private View checkParent;

    private OrderSettlementVipBuyDialog orderSettlementVipBuyDialog;

    /**
     * Set when the user accepts the membership offer in the pre-pay dialog; together with the
     * checkbox state it keeps judgeShowBuyVipDialog from offering the dialog again.
     */
    private boolean initCheckVip;

    private TextView vip_title;

    private TextView vip_subtitle;

    private TextView vip_des;

    private ConstraintLayout vipItem;

    private TextView tvVipMoney;


    /**
     * Used by submitOrder to show validation errors; progress during requests goes through
     * GLProgressDialogUtil instead.
     */
    private SVProgressHUD svProgressHUD;

    /**
     * The key "param-value" selects the mode and defaults to BTN_DEFAULT_PAY when absent;
     * "param-value1" then holds either a cart list or a direct-purchase model, so the cast
     * succeeds only when the caller used the matching mode.
     */
    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mActionType = bundle.getInt("param-value", BTN_DEFAULT_PAY);
            if (mActionType == BTN_DEFAULT_PAY) {
                mShopCartSettlementModels = (ArrayList<GLShopCartSettlementModel>) bundle.get("param-value1");
                orderSettlementPOJO =(OrderSettlementPOJO) bundle.getSerializable("orderSettlementPOJO");
            } else if (mActionType == BTN_QUICK_PAY) {
                mCartSettlementDirectModel = (GLCartSettlementDirectModel) bundle.get("param-value1");
                mMaskKey = bundle.getString("maskKey", null);
                fromKeyword = bundle.getString("fromKeyword", null);
                spRecordId = bundle.getString("spRecordId", null);
                spUserId = bundle.getString("spUserId");
                fromActId = bundle.getString("fromActId", null);
                dateType = bundle.getString("dateType", null);
                fromUrl = bundle.getString("fromUrl", null);
                fromUrlTitle = bundle.getString("fromUrlTitle", null);
                fromAuthorId = bundle.getString("fromAuthorId", null);
                fromArticleId = bundle.getString("fromArticleId", null);
                orderSettlementPOJO=(OrderSettlementPOJO) bundle.getSerializable("orderSettlementPOJO");
            }

            // mViewPageDataModel is assigned only here; orderCreateForOther, uploadCard and
            // onStickyNotify call copy on it, so those paths expect the caller to have supplied
            // it.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        // Handed to llGoodsItemView in setOrderInfo; the order-creation methods later read the
        // checked goods and the selected promotion ids back from it, and onDestroy releases it.
        mShopSalesLogic = new GLShopSalesLogic(mContext);
    }

    @Override
    protected void initView() {
        // Binds views, shows the progress dialog and starts the first settlement load. initHeader
        // runs before any settlement has been stored, so its tips icon check sees no tips at this
        // point.
        setContentView(R.layout.activity_order_settlement_layout);
        svProgressHUD =new SVProgressHUD(mContext);
        initHeader();

        llReloadView = findView(R.id.llReloadView);
        // The reload view starts in status 1000; requestSuccess and requestFailure move it to 1001
        // or 1002, but only while isFirstLoading is true.
        llReloadView.setViewByStatus(1000);

        svScroll = findView(R.id.svScroll);
        svScroll.smoothScrollTo(0, 0);
        llTips = findView(R.id.llTips);
        rlAddressIsEmpty = findView(R.id.rlAddressIsEmpty);
        rlOrderAddressSelected = findView(R.id.rlOrderAddressSelected);
        tvOrderPayUserName = findView(R.id.tvOrderPayUserName);
        tvOrderPayUserPhone = findView(R.id.tvOrderPayUserPhone);
        tvOrderAddress = findView(R.id.tvOrderAddress);
        tvCardInfo = findView(R.id.tvCardInfo);
        llGoodsItemView = findView(R.id.llGoodsItemView);
        llExpressSelectedView = findView(R.id.llExpressSelectedView);
        llBalanceInfoView = findView(R.id.llBalanceInfoView);
        viewTopSpace = findView(R.id.viewTopSpace);
        llIncomeTopLine = findView(R.id.llIncomeTopLine);
        llIncome = findView(R.id.llIncome);
        etMoney = findView(R.id.etMoney);
        tlbAmountPayCheck = findView(R.id.tlbAmountPayCheck);
        viewTicketTopLine = findView(R.id.viewTicketTopLine);
        viewTicketBottomLine = findView(R.id.viewTicketBottomLine);
        rlTicketContainer = findView(R.id.rlTicketContainer);
        tvNotUseTicket = findView(R.id.tvNotUseTicket);
        llTicketDesc = findView(R.id.llTicketDesc);
        llTicketTop = findView(R.id.llTicketTop);
        tvTicketFee = findView(R.id.tvTicketFee);
        tvTicketInfo = findView(R.id.tvTicketInfo);
        etOrderPayMsg = findView(R.id.etOrderPayMsg);
        tvMsgCount = findView(R.id.tvMsgCount);
        llFloatView = findView(R.id.llFloatView);
        llAgreementView = findView(R.id.llAgreementView);
        tvTotalPrice = findView(R.id.tvTotalPrice);
        tvTotalCount = findView(R.id.tvTotalCount);
        tvPayment = findView(R.id.tvPayment);
        llQuickPay = findView(R.id.llQuickPay);
        ivQuickPayImage = findView(R.id.ivQuickPayImage);
        tvQuickPayName = findView(R.id.tvQuickPayName);
        tvPayReduce = findView(R.id.tvPayReduce);

        vipCheck = findView(R.id.vipCheck);
        checkParent = findView(R.id.checkParent);

        vip_title = findView(R.id.vip_title);
        vip_subtitle = findView(R.id.vip_subtitle);
        vip_des = findView(R.id.vip_des);

        vipItem = (ConstraintLayout) findView(R.id.vipItem);

        tvVipMoney = findView(R.id.tvVipMoney);

        // Caps the order note at 140 characters, the same limit setMsgCount counts against and
        // submitOrder checks; setMsgCount(0) paints the initial counter.
        InputFilter[] filters = {new InputFilter.LengthFilter(140)};
        etOrderPayMsg.setFilters(filters);
        setMsgCount(0);

        llFloatView.setStrPageRefer(mPageName);
        // The float view's extra button is shown only when the static resource flag is set.
        boolean orderConfirConnect = GLStaticResourceUtil.getIns().isOrderConfirConnect();
        llFloatView.setShowKefuButton(orderConfirConnect);

        GLProgressDialogUtil.showProgress(mContext);
        // Marks the coming request as a first load before fetchData builds its parameters, so
        // ticketId is left out and isFirstOperator is true.
        isFirstLoading = true;
        String orderMsg = GLStaticResourceUtil.getIns().getOrderMsg();
        // A non-empty configured message replaces the layout's hint for the note field.
        if (!TextUtils.isEmpty(orderMsg)) {
            etOrderPayMsg.setHint(orderMsg);
        }
        // Takes the network path when no settlement response has been stored yet; otherwise
        // renders the settlement passed in through the intent.
        if (mOrderSettlementPOJO == null) {
            fetchData();
        } else {
            initResultData(orderSettlementPOJO);
        }
        // Reports the page view together with the incoming page-flow model.
        setSenDataProperties();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }


    /**
     * Configures the toolbar. The back icon opens a two-button confirmation in which only the
     * second button pops this activity while the first just dismisses the dialog; the right icon
     * opens the order tips.
     */
    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.order_pay);

        showTopRightIcon();

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLDialogManager.showNewTwoBtnDialog(mContext, "", "折扣不等人，真的放弃吗？", "考虑一下", "就此放弃", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                GLViewManager.getIns().pop(GLOrderSettlementActivity.this);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        showTipsDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 提示dialog
     */
    private void showTipsDialog() {
        // Opens the tips as a custom dialog screen only when the current settlement has tips; it
        // passes the key "orderTipsRemind", the same key setOrderInfo reads before opening the
        // tips automatically.
        if (mOrderSettlementPOJO != null && (!GLListUtil.isEmpty(mOrderSettlementPOJO.getTips()))) {
            GLCustomDialogDataModel customDialogModel = new GLCustomDialogDataModel();
            customDialogModel.setTitle(GLResourcesUtil.getString(R.string.order_reminder));
            customDialogModel.setContent(mOrderSettlementPOJO.getTips());
            customDialogModel.setShowNoLongerRemind(true);
            customDialogModel.setShowGotIt(true);
            customDialogModel.setSavePrefKey("orderTipsRemind");
            GLToActivityUtils.toCustomDialogActivity(mContext, customDialogModel);
        }
    }

    /**
     * 有提示时显示右上角图标(有提示实际上是等于显示右上角图标)
     */
    private void showTopRightIcon() {
        // Adds the icon only when the current settlement carries tips; nothing here removes it.
        if (mOrderSettlementPOJO != null && (!GLListUtil.isEmpty(mOrderSettlementPOJO.getTips()))) {
            mToolbarLogic.setRightIcon(R.drawable.icon_order_tips);
        }
    }

    /**
     * 设置快捷支付按钮
     *
     * @param buttonTitle
     */
    private void showQuickPaymentBtn(String buttonTitle, List<Integer> payTypeList) {
        // Delegates to GLPaymentLogic, which fills the pay and quick-pay views from the title and
        // pay type list and returns the payment type code that doQuickPay and the quick-pay
        // payType parameter use.
        mPayment = GLPaymentLogic.setQuickPaymentBtn(100, tvPayment, llQuickPay, ivQuickPayImage, tvQuickPayName, buttonTitle, tvPayReduce, payTypeList);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. A non-empty order number on the application object
        // triggers one pay status query and is cleared right away; the quick-pay button is then
        // refreshed from the last settlement so mPayment matches it.
        super.onResume();
        GLLog.trace("orderNumForwxminiOrAliH5PayOrderNum", "result:  " + ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum);
        if (!TextUtils.isEmpty(ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum)) {
            getPayResult(new StringBuilder(ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum).toString());
            // 查询支付结果完成后清除，避免多次查询支付结果
            ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        }
        if (mOrderSettlementPOJO != null) {
            showQuickPaymentBtn(mOrderSettlementPOJO.getButtonTitle(), mOrderSettlementPOJO.getPayTypeList());
        }
    }

    /**
     * 查询支付结果并跳转订单详情
     *
     * @param orderNum
     */
    private void getPayResult(final String orderNum) {
        // Asks the server for the order's pay status. Status 0 shows the cancel message and opens
        // order detail; any other value shows success and opens order detail with the extra true
        // flag. Both success and onError pop this screen, and onError opens no detail.
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> parms = new LinkedHashMap<>();
        parms.put("userId", LoginHelper.getUserId(mContext));
        parms.put("orderNum", orderNum);
        addSubscription(RetrofitHelper.getHttpsApi()
                .queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, parms))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderPayStatusPOJO> result) {
                        if (result.getModel().getPayStatus() == 0) {
                            ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                            GLToActivityUtils.toOrderDetailAct(mContext, orderNum, new GLViewPageDataModel());
                        } else {
                            ToastUtil.showToast(mContext.getResources().getString(R.string.pay_success));
                            //支付成功，跳转订单详情
                            GLToActivityUtils.toOrderDetailAct(mContext, orderNum, true, new GLViewPageDataModel());
                        }
                        GLViewManager.getIns().pop(GLOrderSettlementActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                        GLViewManager.getIns().pop(GLOrderSettlementActivity.this);
                    }
                }));
    }

    /**
     * 获取数据
     */
    private void fetchData() {
        // Rebuilds the settlement request from current state: the checked shipping types if any,
        // the current address if any, the membership checkbox as 1 or 0, and the coupon id except
        // on a first load. The mode then picks the cart or the direct endpoint.
        GLProgressDialogUtil.showProgress(mContext);

        long userId = LoginHelper.getUserId(mContext);

        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", userId);
        // An empty shipping selection leaves the key out of the request entirely.
        String expressList = llExpressSelectedView.getCheckedExpressAllowEmpty();
        if (!TextUtils.isEmpty(expressList)) {
            paramMap.put("selectedExpressTypes", expressList);
        }
        if (mAddressListPOJO != null) {
            paramMap.put("addressId", mAddressListPOJO.getAddressId());
        }
        paramMap.put("buyVip", vipCheck.isChecked() ? 1 : 0);

        // On a first load ticketId is omitted, so setOrderInfo takes whatever ticket id comes
        // back; later calls send the current choice, including 0.
        if (!isFirstLoading) {
            paramMap.put("ticketId", mTicketId);
        }

        if (mActionType == BTN_DEFAULT_PAY) { //在底部导航"去结算按钮逻辑"不一样
            cartSettlement(mShopCartSettlementModels, paramMap);
        } else if (mActionType == BTN_QUICK_PAY) { //在商品详情页"马上抢"按钮逻辑不一样,需要调用不同的接口
            cartSettlementDirect(mCartSettlementDirectModel, paramMap);
        } else {
            GLProgressDialogUtil.dismissProgress(mContext);
        }
    }

    /**
     * Renders a settlement without a request, applying the same pending shipping-report step that
     * OrderSettlementApiHandler.success performs.
     */
    private void initResultData(OrderSettlementPOJO orderSettlementPOJO) {
        if (mFetchData) {
            llExpressSelectedView.setFetchDataSuccess(true);
            mFetchData = false;
        }
        requestSuccess(orderSettlementPOJO);
    }

    /**
     * 商品详情直接购买时获取结算数据
     *
     * @param paramMap
     */
    private void cartSettlementDirect(GLCartSettlementDirectModel model, Map<String, Object> paramMap) {
        // A null model closes the progress dialog and sends nothing. actIds is sent only when
        // non-empty and groupBuyId only when positive; the response goes to
        // OrderSettlementApiHandler, the same handler the cart path uses.
        if (model == null) {
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }
        paramMap.put("shareId", model.getShareId());
        paramMap.put("skuKey1", model.getSkuKey1());
        paramMap.put("skuValue1", model.getSkuValue1());
        paramMap.put("skuKey2", model.getSkuKey2());
        paramMap.put("skuValue2", model.getSkuValue2());
        paramMap.put("buyNum", model.getBuyNum());
        paramMap.put("skuId", model.getSkuId());
        if (!TextUtils.isEmpty(model.getActIds())) {
            paramMap.put("actIds", model.getActIds());
        }
        paramMap.put("isFirstOperator", isFirstLoading);
        long groupBuyId = model.getGroupBuyId();
        if (groupBuyId > 0) {
            paramMap.put("groupBuyId", groupBuyId);
        }
        addSubscription(RetrofitHelper.getHttpsApi()
                .cartSettlementDirect("cart/cart_settlement_direct.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderSettlementApiHandler(mContext)));
    }

    /**
     * 提交结算清单-购物车为后台数据
     *
     * @param paramMap
     */
    private void cartSettlement(List<GLShopCartSettlementModel> shoppingCarts, Map<String, Object> paramMap) {
        // An empty or null cart list closes the progress dialog and sends nothing. Otherwise all
        // groups go out as one JSON string under shoppingCarts, together with the first-load flag
        // and the fixed apiv value 10.
        if (GLListUtil.isEmpty(shoppingCarts)) {
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }


        paramMap.put("shoppingCarts", new Gson().toJson(shoppingCarts));
        paramMap.put("isFirstOperator", isFirstLoading);
        paramMap.put("apiv", 10);
        addSubscription(RetrofitHelper.getHttpsApi()
                .cartSettlement("cart/cart_settlement.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderSettlementApiHandler(mContext)));
    }

    /**
     * 结算清单下单--正常订单提交（购物车，非快速支付）
     */
    private void orderCreateFromCart(Map<String, Object> paramMap) {
        // Builds the ordinary cart order from the goods currently checked in mShopSalesLogic, not
        // from mShopCartSettlementModels; with nothing checked it returns without any message. The
        // endpoint name and parameters are handed to the pay screen rather than requested here.
        if (mShopSalesLogic == null) {
            return;
        }
        List<GLSubmitOrderDataModel> checkedGoodsList = mShopSalesLogic.getCheckedGoods();
        if (GLListUtil.isEmpty(checkedGoodsList)) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        paramMap.put("shoppingCarts", new Gson().toJson(checkedGoodsList));
        String apiName = "order/order_create.html";
        orderCreateForOther(apiName, paramMap);
    }

    /**
     * 商品详情页下单（非快速支付）
     *
     * @param paramMap
     */
    private void orderCreateFromDetail(Map<String, Object> paramMap) {
        // Carries the same item fields as cartSettlementDirect, but actIds comes from the current
        // selection in mShopSalesLogic and the attribution extras are added.
        if (mCartSettlementDirectModel == null || mShopSalesLogic == null) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        String cartSettlementActIds = mShopSalesLogic.getCartSettlementActIds();
        paramMap.put("shareId", mCartSettlementDirectModel.getShareId());
        paramMap.put("skuKey1", mCartSettlementDirectModel.getSkuKey1());
        paramMap.put("skuValue1", mCartSettlementDirectModel.getSkuValue1());
        paramMap.put("skuKey2", mCartSettlementDirectModel.getSkuKey2());
        paramMap.put("skuValue2", mCartSettlementDirectModel.getSkuValue2());
        paramMap.put("buyNum", mCartSettlementDirectModel.getBuyNum());
        long groupBuyId = mCartSettlementDirectModel.getGroupBuyId();
        if (groupBuyId > 0) {
            paramMap.put("groupBuyId", groupBuyId);
        }
        paramMap.put("actIds", cartSettlementActIds);
        if (fromUrl != null)
            paramMap.put("fromUrl", fromUrl);
        if (fromUrlTitle != null)
            paramMap.put("fromUrlTitle", fromUrlTitle);
        if (mMaskKey != null)
            paramMap.put("maskKey", mMaskKey);
        if (fromKeyword != null)
            paramMap.put("fromKeyword", fromKeyword);
        // spRecordId and spUserId go out under different key names, fromShowId and fromShowUserId.
        if (spRecordId != null)
            paramMap.put("fromShowId", Long.parseLong(spRecordId));//分享者的Id
        if (spUserId != null)
            paramMap.put("fromShowUserId", Long.parseLong(spUserId));//分享者的用户Id

        if (fromActId != null) {
            // With dateType "1" the shared id is sent as fromAuthorId; if fromAuthorId is also
            // set, the later put on the same key replaces that value.
            if ("1".equals(dateType)) {    //dateType分享的是作者Id
                paramMap.put("fromAuthorId", Long.parseLong(fromActId));
            } else {
                paramMap.put("fromActId", Long.parseLong(fromActId));
            }
        }
        if (fromAuthorId != null) {
            paramMap.put("fromAuthorId", Long.parseLong(fromAuthorId));
        }
        if (fromArticleId != null) {
            paramMap.put("fromArticleId", Long.parseLong(fromArticleId));
        }


        String apiName = "order/order_create_from_detail.html";
        orderCreateForOther(apiName, paramMap);
    }

    private void orderCreateForOther(String apiName, Map<String, Object> paramMap) {
        // Opens the pay screen with the endpoint, the parameters, the buy count from the latest
        // settlement, the discounted mTotalPrice, the supported pay types and the address. It
        // requires mOrderSettlementPOJO and mViewPageDataModel to be non-null.
        GLViewPageDataModel copyViewPageDataModel = mViewPageDataModel.copy(mPageName);
        GLToActivityUtils.toPayActivity(mContext, apiName, paramMap, "" + mOrderSettlementPOJO.getBuyNum(), mTotalPrice, GLPaymentPayTypeEnum.PAY_ORDER.value, 1003,
                mOrderSettlementPOJO.getSupportPayTypeList(), mAddressListPOJO, copyViewPageDataModel);
    }

    /**
     * 快速支付下单（购物车）
     */
    private void orderCreateFromCartQuick(Map<String, Object> paramMap) {
        // Quick-pay counterpart of orderCreateFromCart: the same checked goods plus apiv 10, but
        // the order request is sent here by orderCreateForQuick.
        if (mShopSalesLogic == null) {
            return;
        }
        List<GLSubmitOrderDataModel> checkedGoodsList = mShopSalesLogic.getCheckedGoods();
        if (GLListUtil.isEmpty(checkedGoodsList)) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        paramMap.put("shoppingCarts", new Gson().toJson(checkedGoodsList));
        paramMap.put("apiv", 10);
        String apiName = "order/order_create_quick_pay.html";
        orderCreateForQuick(apiName, paramMap);
    }

    /**
     * 快速支付下单（商品详情）
     */
    private void orderCreateFromDetailQuick(Map<String, Object> paramMap) {
        // Mirrors orderCreateFromDetail parameter for parameter; only the endpoint name and the
        // response handling in orderCreateForQuick differ.
        if (mCartSettlementDirectModel == null || mShopSalesLogic == null) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        String cartSettlementActIds = mShopSalesLogic.getCartSettlementActIds();
        paramMap.put("shareId", mCartSettlementDirectModel.getShareId());
        paramMap.put("skuKey1", mCartSettlementDirectModel.getSkuKey1());
        paramMap.put("skuValue1", mCartSettlementDirectModel.getSkuValue1());
        paramMap.put("skuKey2", mCartSettlementDirectModel.getSkuKey2());
        paramMap.put("skuValue2", mCartSettlementDirectModel.getSkuValue2());
        paramMap.put("buyNum", mCartSettlementDirectModel.getBuyNum());
        long groupBuyId = mCartSettlementDirectModel.getGroupBuyId();
        if (groupBuyId > 0) {
            paramMap.put("groupBuyId", groupBuyId);
        }
        paramMap.put("actIds", cartSettlementActIds);
        if (fromUrl != null)
            paramMap.put("fromUrl", fromUrl);
        if (fromUrlTitle != null)
            paramMap.put("fromUrlTitle", fromUrlTitle);
        if (mMaskKey != null)
            paramMap.put("maskKey", mMaskKey);
        if (fromKeyword != null)
            paramMap.put("fromKeyword", fromKeyword);
        if (spRecordId != null)
            paramMap.put("fromShowId", Long.parseLong(spRecordId));//分享者的Id
        if (spUserId != null)
            paramMap.put("fromShowUserId", Long.parseLong(spUserId));//分享者的用户Id

        if (fromActId != null) {
            if ("1".equals(dateType)) {
                //分享的是作者Id
                paramMap.put("fromAuthorId", Long.parseLong(fromActId));
            } else {
                paramMap.put("fromActId", Long.parseLong(fromActId));
            }
        }
        if (fromAuthorId != null) {
            paramMap.put("fromAuthorId", Long.parseLong(fromAuthorId));
        }
        if (fromArticleId != null) {
            paramMap.put("fromArticleId", Long.parseLong(fromArticleId));
        }

        String apiName = "order/order_create_quick_pay_for_detail.html";
        orderCreateForQuick(apiName, paramMap);
    }


    /**
     * Counts cart lines across every shop group in mShopCartSettlementModels; for example two
     * shops holding three and one lines give 4. The result equals the sum of the list sizes and is
     * compared with the undeliverable count.
     */
    private int getSelectedGoodsNumFromCar() {
        int num = 0;
        for (int i = 0; i < mShopCartSettlementModels.size(); i++) {
            List<GLShoppingCartsModel> list = mShopCartSettlementModels.get(i).getShoppingCarts();
            for (int j = 0; j < list.size(); j++) {
                num++;
            }
        }
        return num;
    }

    /**
     * 快速支付下单请求
     */
    private void orderCreateForQuick(String apiName, Map<String, Object> paramMap) {
        // Adds the app scheme from GLPlaceHoldersUtil as thirdPartSchema, then posts the quick-pay
        // order and decides from the response what to do next.
        paramMap.put("thirdPartSchema", GLPlaceHoldersUtil.getPlaceHolderAppScheme(mContext));
        addSubscription(RetrofitHelper.getHttpsApi()
                .orderCreateForQuick(apiName, RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<QuickPayPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<QuickPayPOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);

                        // The response code is checked before the model. ERR_ID_CARD_BLANK opens
                        // the ID dialog for the current address; NEED_REAL_NAME opens a
                        // certification dialog created once and reused. Neither branch starts a
                        // payment from this response.
                        if (result.getCode().equals("ERR_ID_CARD_BLANK")) { //补充身份证信息
                            showIdCardDialog(mAddressListPOJO.getName(), mAddressListPOJO.getAddressId() + "", apiName, paramMap);
                        }else if (result.getCode().equals("NEED_REAL_NAME")) {
                            if (certificationDialog==null){
                                certificationDialog=new GLSettlementNameCertificationDialog(mContext, (name, idCardNum, phone) -> {
                                    addRealName(name,idCardNum,phone);
                                });
                            }
                            certificationDialog.show();
                        }else {
                            QuickPayPOJO quickPayPOJO = result.getModel();
                            if (quickPayPOJO == null) {
                                return;
                            }
                            // 检查是否有超出限购的商品
                            List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> listUpperLimit = quickPayPOJO.getItemPurchaseUpperLimitResultList();
                            // An over-limit list takes priority over the undeliverable list;
                            // payment starts only when both lists are empty.
                            if (!GLListUtil.isEmpty(listUpperLimit) && listUpperLimit.size() > 0) {
                                GLToActivityUtils.toGLCustomOverLimitBuyDialogActivity(mContext, listUpperLimit, "GLOrderSettlementActivity");
                            } else {
                                // 检查商品中是否有不支持配送的商品
                                List<QuickPayPOJO.UndeliverableItemList> notSendList = quickPayPOJO.getUndeliverableItemList();
                                if (!GLListUtil.isEmpty(notSendList) && notSendList.size() > 0) {
                                    //通过判断orderCreateForQuick调用的API，判断是来自于详情页的调用，还是来自于购物车的调用
                                    if ("order/order_create_quick_pay_for_detail.html".equals(apiName)) {
                                        GLCommonManager.makeText(mContext, getResources().getString(R.string.not_send));
                                    } else {
                                        if (notSendList.size() == getSelectedGoodsNumFromCar()) { //选择中的购买的商品和返回的购物车中不支持发货的商品数相同时，直接土司提示
                                            GLCommonManager.makeText(mContext, getResources().getString(R.string.not_send));
                                        } else {
                                            // 部分商品不能配送时弹框处理
                                            GLToActivityUtils.toCustomAddressNotSendDialogActivity((GLParentActivity) mContext, notSendList, "GLOrderSettlementActivity", REQUST_CODE_ADDRESS_NOT_SEND_DIALOG);
                                        }
                                    }
                                } else {
                                    doQuickPay(quickPayPOJO);
                                }
                            }
                        }
                    }
                    @Override
                    public void failure(GsonResult<QuickPayPOJO> result) {
                        // Besides the base failure handling, only the progress dialog is closed;
                        // the form keeps its state for another try.
                        super.failure(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    /**
     * Created on the first NEED_REAL_NAME response and reused afterwards; addRealName dismisses it
     * after a successful submission.
     */
    GLSettlementNameCertificationDialog certificationDialog;


    private void createOrderSuccess(String orderNum, double orderFee, int requestCode) {
        //调用支付前，发广播刷新购物车
        Intent intent = new Intent();
        // Sends the cart reload broadcast first, then records the new order in mOrderTagPOJO with
        // the order type and the given entry request code, which onStickyNotify passes on when the
        // payment result arrives.
        intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
        sendBroadcast(intent);
        mOrderTagPOJO = new OrderTagPOJO();
        mOrderTagPOJO.setOrderNum(orderNum);
        mOrderTagPOJO.setOrderFee(orderFee);
        mOrderTagPOJO.setUserId(LoginHelper.getUserId(mContext));
        mOrderTagPOJO.setType(GLPaymentPayTypeEnum.PAY_ORDER.value);
        mOrderTagPOJO.setEntryRequestCode(requestCode);
    }

    private void doQuickPay(QuickPayPOJO quickPayPOJO) {
        // Starts the payment call for a created quick-pay order, using mPayment, the type last set
        // for the quick-pay button, and the response's payResult payload.
        if (quickPayPOJO == null) {
            return;
        }
        createOrderSuccess(quickPayPOJO.getOrderNum(), quickPayPOJO.getOrderFee(), 1005);
        if (mPaymentLogic == null) {
            mPaymentLogic = new GLPaymentLogic(mContext);
        }

        Object payObject = quickPayPOJO.getPayResult();
        GLPaymentTypeEnum payTypeEnum = GLPaymentTypeEnum.valueOf(mPayment);
        // Without a payload only PAY_MINIPROGRAM, PAY_ALIPAYWEB and PAY_ALIPAYAPP proceed, driven
        // by the order number; other types start nothing. With a payload each type receives the
        // form it needs: a raw string, a parsed OrderResultPOJO, or the order number plus a
        // string.
        if (payObject == null) {
            if (payTypeEnum == GLPaymentTypeEnum.PAY_MINIPROGRAM) {
                OrderResultPOJO orderResultPOJO = GLJsonToObject.getJsonToModel(payObject, new TypeToken<OrderResultPOJO>() {
                });
                mPaymentLogic.miniProgramPay(quickPayPOJO.getOrderNum(), orderResultPOJO, mOrderTagPOJO.getType());
            } else if (payTypeEnum == GLPaymentTypeEnum.PAY_ALIPAYWEB) {
                mPaymentLogic.aliPay(quickPayPOJO.getOrderNum(), mOrderTagPOJO.getType(), payTypeEnum.value);
            } else if (payTypeEnum == GLPaymentTypeEnum.PAY_ALIPAYAPP) {
                mPaymentLogic.aliPay(quickPayPOJO.getOrderNum(), mOrderTagPOJO.getType(), payTypeEnum.value);
            }
        } else {
            // A PAY_UNKOWN value matches no case here and starts no payment call.
            switch (payTypeEnum) {
                case PAY_ALIPAY:
                    mPaymentLogic.aliPay(payObject.toString());
                    break;
                case PAY_WXPAY:
                    OrderResultPOJO orderResultPOJO = GLJsonToObject.getJsonToModel(payObject, new TypeToken<OrderResultPOJO>() {
                    });
                    mPaymentLogic.wechatPay(orderResultPOJO);
                    break;
                case PAY_UNIONPAY:
                    mPaymentLogic.unionPay(payObject.toString());
                    break;
                case PAY_LIANLIAN:
                    // PAY_LIANLIAN only shows a toast; no payment call is made for it.
                    ToastUtil.showToast("连连支付");
                    break;
                case PAY_MINIPROGRAM:
                    OrderResultPOJO orderResultPOJO2 = GLJsonToObject.getJsonToModel(payObject, new TypeToken<OrderResultPOJO>() {
                    });
                    mPaymentLogic.miniProgramPay(quickPayPOJO.getOrderNum() + "", orderResultPOJO2, mOrderTagPOJO.getType());
                    break;
                case PAY_ALIPAYWEB:
                    mPaymentLogic.aliPay(quickPayPOJO.getOrderNum(), mOrderTagPOJO.getType(), payTypeEnum.value);
                    break;
                case PAY_ALIPAYAPP:
                    mPaymentLogic.aliAppay(quickPayPOJO.getOrderNum(), quickPayPOJO.getPayResult().toString());
                    break;
            }
        }
    }

    private void requestSuccess(OrderSettlementPOJO orderSettlementPOJO) {
        // Common end of every settlement load: stores the response as the current settlement and
        // re-renders the whole page from it. On a first load it also moves the reload view to 1001
        // and clears isFirstLoading, so later fetches send ticketId.
        GLProgressDialogUtil.dismissProgress(mContext);
        mOrderSettlementPOJO = orderSettlementPOJO;
        setOrderInfo();
        if (isFirstLoading) {
            isFirstLoading = false;
            llReloadView.setViewByStatus(1001);
        }
    }

    private void requestFailure() {
        // isFirstLoading is left set, so after a first-load failure the error state stays and the
        // next fetch still counts as a first load; later failures only close the progress dialog.
        GLProgressDialogUtil.dismissProgress(mContext);
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }
    }

    private void setReceiverAddress(boolean isEmpty) {
        // Keeps exactly one of the empty-address prompt and the filled address card visible.
        if (isEmpty) {
            rlAddressIsEmpty.setVisibility(View.VISIBLE);
            rlOrderAddressSelected.setVisibility(View.GONE);
        } else {
            rlAddressIsEmpty.setVisibility(View.GONE);
            rlOrderAddressSelected.setVisibility(View.VISIBLE);
        }
    }

    private void setReceiverAddress(AddressListPOJO addressPOJO) {
        // A null address shows the prompt. Otherwise it fills name, phone and the province, city,
        // country and detail joined without separators, shows the uploaded look only when both
        // ID-card image fields are non-empty, and tags both pay buttons with the address id.
        if (addressPOJO == null) {
            setReceiverAddress(true);
            return;
        }
        setReceiverAddress(false);
        String name = String.format(GLResourcesUtil.getString(R.string.order_receiver_name), addressPOJO.getName());
        String phone = String.format(GLResourcesUtil.getString(R.string.order_receiver_phone), addressPOJO.getPhone());
        String province = addressPOJO.getProvince();
        String city = addressPOJO.getCity();
        String country = addressPOJO.getCountry();
        String detail = addressPOJO.getAddressDetail();
        String address = province + city + country + detail;
        String firstAddress = String.format(GLResourcesUtil.getString(R.string.order_address), address);
        tvOrderPayUserName.setText(name);
        tvOrderPayUserPhone.setText(phone);
        tvOrderAddress.setText(firstAddress);
        Drawable drawable = null;
        if (!TextUtils.isEmpty(addressPOJO.getIdCartFront()) && !TextUtils.isEmpty(addressPOJO.getIdCartBack())) {
            drawable = getResources().getDrawable(R.drawable.shen_fen_zheng_yi_shang_chuan);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvCardInfo.setCompoundDrawables(drawable, null, null, null);
            tvCardInfo.setText(GLResourcesUtil.getString(R.string.card_is_upload));
            tvCardInfo.setTextColor(getResources().getColor(R.color.green));
        } else {
            drawable = getResources().getDrawable(R.drawable.shen_fen_zheng_wei_shang_chuan); 
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvCardInfo.setCompoundDrawables(drawable, null, null, null);
            tvCardInfo.setText(GLResourcesUtil.getString(R.string.card_is_not_upload));
            tvCardInfo.setTextColor(getResources().getColor(R.color.standard_red));
        }

        tvPayment.setTag(R.id.order_pay_detail_address, addressPOJO.getAddressId());
        llQuickPay.setTag(R.id.order_pay_detail_address, addressPOJO.getAddressId());
    }

    private void setOrderInfo() {
        // Re-renders the page from mOrderSettlementPOJO. Order matters: the address comes first so
        // mAddressListPOJO is current, the balance fills etMoney before checkAllTotalFee reads it,
        // and the ticket id is set before checkTicket. The incoming request models are synced with
        // the server's promotions last.
        if (mOrderSettlementPOJO == null) {
            return;
        }
        mAddressListPOJO = mOrderSettlementPOJO.getAddress();
        setReceiverAddress(mAddressListPOJO);

        List<Integer> payTypeList = mOrderSettlementPOJO.getPayTypeList();
        showQuickPaymentBtn(mOrderSettlementPOJO.getButtonTitle(), payTypeList); //右下角操作后台已经控制需要显示哪个按钮，控制修改

        // Opens the tips on every render unless the "orderTipsRemind" flag is stored;
        // showTipsDialog itself does nothing when there are no tips.
        if (!(boolean)GLCommonVariables.getIns().readObject("orderTipsRemind", false)) {
            showTipsDialog();
        }

        llTips.setVisibility(View.GONE);
        setVipItem();

        llGoodsItemView.setGoodsItem(1, mShopSalesLogic, mOrderSettlementPOJO.getShopOfOrderPOJOs());
        llExpressSelectedView.setSupportExpress(mOrderSettlementPOJO.getExpressSelectorGroup());
        llBalanceInfoView.setBalanceInfo(2, mOrderSettlementPOJO.getSafeProductInsurance(), mOrderSettlementPOJO.getOrderSettlementInfoList());

        // A zero or negative balance hides the balance row; otherwise the whole balance is
        // prefilled into etMoney, so by default all of it is applied against the total.
        mIncome = GLNumberUtils.get2PointDouble(mOrderSettlementPOJO.getIncome());
        boolean isNoMoney = false;
        if (mIncome <= 0) {
            isNoMoney = true;
            llIncomeTopLine.setVisibility(View.GONE);
            llIncome.setVisibility(View.GONE);
        } else {
            llIncomeTopLine.setVisibility(View.VISIBLE);
            llIncome.setVisibility(View.VISIBLE);
            String income = GLNumberUtils.get2PointString(mIncome);
            etMoney.setText(income);
        }

        //使用协议
        llAgreementView.setAgreement(mOrderSettlementPOJO.getProtocolList());

        setTotalPrice(mOrderSettlementPOJO.getTotalPrice());
        setTotalCount(mOrderSettlementPOJO.getBuyNum());

        mTicketId = mOrderSettlementPOJO.getTicketId();
        // Example: ticket id 0 with an empty coupon list hides the coupon row; ticket id 0 with
        // coupons shows the row in its not-used state.
        isNotTicket = mTicketId == 0 && GLListUtil.isEmpty(mOrderSettlementPOJO.getCouponListPOJOList());
        checkTicket(mOrderSettlementPOJO.getTicketTitle(), mOrderSettlementPOJO.getTicketMoney());

        // The toggle is switched on for every render, while isUseAmountPay follows the balance, so
        // with no balance the row is hidden and nothing is deducted.
        tlbAmountPayCheck.toggleOn();
        isUseAmountPay = mIncome > 0;
        checkAllTotalFee();

        // The spacer above the balance and coupon sections is hidden only when both are absent.
        if (isNoMoney && isNotTicket) {
            viewTopSpace.setVisibility(View.GONE);
        } else {
            viewTicketTopLine.setVisibility(View.VISIBLE);
            viewTopSpace.setVisibility(View.VISIBLE);
        }
        resetShopCartSettlementModels();
    }


    /**
     * 重置从购物车得到自己页面数据如果不一致时
     * （比如从购物车跳转到付款页面，然后返回购物车更改活动价格进来设置调用）
     */
    private void resetShopCartSettlementModels() {
        // Writes the promotions the server applied back into the request models so the next fetch
        // sends them. In cart mode each shop's selected keys become longs on every model with the
        // same shop id; in quick-pay mode the first shop's keys are joined into the direct model's
        // actIds, so at least one shop must be present.
        if (mActionType == BTN_DEFAULT_PAY) {
            List<ShopOfOrderPOJO> shopOfOrderPOJOs = mOrderSettlementPOJO.getShopOfOrderPOJOs();
            int size = shopOfOrderPOJOs.size();
            for (int i = 0; i < size; i++) {
                ShopOfOrderPOJO shopOfOrderPOJO = shopOfOrderPOJOs.get(i);
                Map<String, String> userSelectedActs = shopOfOrderPOJO.getUserSelectedActs();
                long shopId = shopOfOrderPOJO.getShopId();
                for (int j = 0; j < mShopCartSettlementModels.size(); j++) {
                    GLShopCartSettlementModel glShopCartSettlementModel = mShopCartSettlementModels.get(j);
                    if (shopId == glShopCartSettlementModel.getShopId()) {
                        Set<String> stringSet = userSelectedActs.keySet();

                        List<Long> list = new ArrayList<>();
                        for (String s :
                                stringSet) {
                            // Keys must be numeric text; Long.parseLong throws on anything else.
                            list.add(Long.parseLong(s));
                        }
                        glShopCartSettlementModel.setActIds(list);
                    }
                }
            }
        } else if (mActionType == BTN_QUICK_PAY) {
            StringBuilder stringBuffer = new StringBuilder();
            List<ShopOfOrderPOJO> shopOfOrderPOJOs = mOrderSettlementPOJO.getShopOfOrderPOJOs();
            ShopOfOrderPOJO goods = shopOfOrderPOJOs.get(0);
            Map<String, String> userSelectedActs = goods.getUserSelectedActs();
            Set<String> set = userSelectedActs.keySet();
            // Example: keys 12 and 34 build ",12,34", and dropping the first character leaves
            // "12,34"; with no keys the string stays empty and actIds becomes empty.
            for (String s :
                    set) {
                stringBuffer.append(",");
                stringBuffer.append(s);
            }
            String s1 = stringBuffer.toString();
            int length = s1.length();
            if (length > 0) {
                s1 = s1.substring(1, length);
            }
            mCartSettlementDirectModel.setActIds(s1);
        }
    }

    /**
     * 优惠券设置
     *
     * @param name
     */
    private void checkTicket(String name, double money) {
        // Without any coupon data the row and its lines are hidden and the no-coupon text is
        // shown. Otherwise the row is clickable: a positive mTicketId shows the name and amount
        // and stores money as mTicketMoney, while 0 shows the not-used label and sets mTicketMoney
        // to 0 before the totals are recomputed.
        if (isNotTicket) {
            llTicketTop.setVisibility(View.GONE);
            tvTicketInfo.setVisibility(View.VISIBLE);
            tvTicketInfo.setText(GLResourcesUtil.getString(R.string.has_not_ticket));
            rlTicketContainer.setVisibility(View.GONE);
            viewTicketTopLine.setVisibility(View.GONE);
            viewTicketBottomLine.setVisibility(View.GONE);
        } else {
            viewTicketTopLine.setVisibility(View.VISIBLE);
            viewTicketBottomLine.setVisibility(View.VISIBLE);
            rlTicketContainer.setVisibility(View.VISIBLE);
            llTicketTop.setVisibility(View.VISIBLE);
            // The click listener is registered again on each render that has coupons; setListener
            // also registers it once at setup.
            GLViewClickUtil.setNoFastClickListener(rlTicketContainer, this);
            if (mTicketId > 0) {
                llTicketDesc.setVisibility(View.VISIBLE);
                tvNotUseTicket.setVisibility(View.GONE);
                mTicketMoney = money;
                tvTicketInfo.setText(name);
                String ticketFee = "¥" + DiscountUtil.getFormatPrice(mTicketMoney);
                tvTicketFee.setText(ticketFee);
            } else {
                llTicketDesc.setVisibility(View.GONE);
                tvNotUseTicket.setVisibility(View.VISIBLE);
                mTicketMoney = 0;
            }
            checkAllTotalFee();
        }
    }

    /**
     * 减掉优惠券和预存款剩下的钱
     */
    private void checkAllTotalFee() {
        // Starts from the server's total rather than the displayed one, so repeated calls never
        // stack deductions. Example: total 100, coupon 20 and balance field 30 give 50; total 10
        // with coupon 20 goes below zero and is shown as 0.01.
        if (mOrderSettlementPOJO == null) {
            return;
        }
        double allTotalFee = mOrderSettlementPOJO.getTotalPrice();
        if (mTicketId > 0) {
            allTotalFee = allTotalFee - mTicketMoney;
        }
        if (isUseAmountPay) {
            String money = etMoney.getText().toString().trim();
            // An empty balance field keeps the previous mAmountMoney instead of resetting it to 0.
            if (!TextUtils.isEmpty(money)) {
                mAmountMoney = GLNumberUtils.stringToDouble(money);
            }

        } else {
            mAmountMoney = 0;
        }

        allTotalFee = allTotalFee - mAmountMoney;
        // The floor is 0.01 rather than 0 whenever deductions reach or exceed the total.
        if (allTotalFee <= 0) {
            allTotalFee = 0.01;
        }
        setTotalPrice(allTotalFee);
    }

    private void setTotalPrice(double totalPrice) {
        // mTotalPrice is what orderCreateForOther sends as the amount, so every display change of
        // the total also changes that amount.
        mTotalPrice = GLNumberUtils.get2PointDouble(totalPrice);
        String price = "¥" + GLNumberUtils.get2PointString(mTotalPrice);
        tvTotalPrice.setText(price);
    }

    private void setTotalCount(long buyNum) {
        long num = buyNum;
        // Negative counts display as 0; the view is hidden right after being filled.
        if (num <= 0) {
            num = 0;
        }
        String goodsNumFormat = String.format(GLResourcesUtil.getString(R.string.total_count_goods), num);
        tvTotalCount.setText(goodsNumFormat);
        tvTotalCount.setVisibility(View.GONE);
    }

    private void setMsgCount(int msgLen) {
        int msgLength = msgLen;
        if (msgLength < 0) {
            msgLength = 0;
        }
        // Shows typed length and remaining characters out of 140; for example 30 characters give
        // "30/110".
        String countDescString = msgLength + "/" + (140 - msgLength);
        tvMsgCount.setText(countDescString);
    }

    /**
     * 提示上传身份证的弹框
     */
    private void showGoodNewsDialog() {
        // Each non-empty field of the server's address warning replaces the default title, text or
        // button label; confirming opens uploadCard.
        String title = GLResourcesUtil.getString(R.string.good_news);
        String content = GLResourcesUtil.getString(R.string.good_news_content);
        String confirm = GLResourcesUtil.getString(R.string.upload_photo);
        if (mOrderSettlementPOJO != null && mOrderSettlementPOJO.getAddressWarning() != null) {
            AddressWarningPOJO addressWarningPOJO = mOrderSettlementPOJO.getAddressWarning();
            String warningTitle = addressWarningPOJO.getTitle();
            String warningText = addressWarningPOJO.getText();
            String warningButton = addressWarningPOJO.getButton();
            if (!TextUtils.isEmpty(warningTitle)) {
                title = warningTitle;
            }
            if (!TextUtils.isEmpty(warningText)) {
                content = warningText;
            }
            if (!TextUtils.isEmpty(warningButton)) {
                confirm = warningButton;
            }
        }
        GLDialogManager.onAffirm(this, title, content, confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                uploadCard();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    private void uploadCard() {
        // Opens address detail for the current address, passing 2 and GET_CARD_ADDRESS_RESULT, so
        // the returned address leads to a first-load refetch in onActivityResult.
        GLViewPageDataModel copyViewPageDataModel = mViewPageDataModel.copy(mPageName);
        GLToActivityUtils.toAddressDetailActivity(mContext, copyViewPageDataModel, 2, GET_CARD_ADDRESS_RESULT, mAddressListPOJO);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared shop sales data and the custom links before the base teardown.
        if (mShopSalesLogic != null) {
            mShopSalesLogic.release();
        }
        GLCustomLinksLogic.releaseFindLinks();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address with a non-zero id is stored and refetched as a first load, so ticketId is
        // left out; a null or id-0 address is stored and the empty prompt shown. The detail screen
        // result only redraws the address, and a coupon result stores id and value and refetches.
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
            case GET_CARD_ADDRESS_RESULT:
                if (data != null) {
                    AddressListPOJO addressListPOJO2 = (AddressListPOJO) data.getSerializableExtra("addressListPOJO");
                    this.mAddressListPOJO = addressListPOJO2;
                    if (addressListPOJO2 != null && data != null && addressListPOJO2.getAddressId() != 0) {
                        isFirstLoading = true;
                        fetchData();
                    } else {
                        setReceiverAddress(null);
                    }
                }
                break;
            case REQUEST_JUMP_ADDRESSDETAIL:
                if (data != null) {
                    AddressListPOJO addressListPOJO2 = (AddressListPOJO) data.getSerializableExtra("addressListPOJO");
                    this.mAddressListPOJO = addressListPOJO2;
                    if (addressListPOJO2 != null) {
                        setReceiverAddress(addressListPOJO2);
                    }
                }
                break;
            case REQUST_CODE_ADDRESS_NOT_SEND_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    chooseAddress();
                }
                break;
            case REQUST_CODE_COUPON:
                if (data != null) {
                    long couponId = data.getLongExtra("couponId", 0l);
                    data.getStringExtra("couponTitle");
                    double couponValue = data.getDoubleExtra("couponValue", 0d);
                    mTicketId = couponId;
                    mTicketMoney = couponValue;
                    fetchData();
                }
                break;
            default:
                break;
        }
        // Every result, whatever its request code, is also passed to unionPayResult once a payment
        // logic exists.
        if (mPaymentLogic != null) {
            mPaymentLogic.unionPayResult(data);
        }
    }

    @Override
    protected void setListener() {
        // Clicks on these views go through GLViewClickUtil to onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(tvPayment, this);
        GLViewClickUtil.setNoFastClickListener(llQuickPay, this);
        GLViewClickUtil.setNoFastClickListener(rlAddressIsEmpty, this);
        GLViewClickUtil.setNoFastClickListener(rlOrderAddressSelected, this);
        GLViewClickUtil.setNoFastClickListener(rlTicketContainer, this);
        GLViewClickUtil.setNoFastClickListener(etOrderPayMsg, this);
        GLViewClickUtil.setNoFastClickListener(checkParent, this);

        llExpressSelectedView.setExpressChangedListener(this);

        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // A retry from the error view resets it to 1000 and reloads as a first load.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchData();
            }
        });

        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int viewType) {
                switch (viewType) {
                    case 1:
                        svScroll.smoothScrollTo(0, 0);
                        break;
                    default:
                        break;
                }
            }
        });

        svScroll.setOnScrollListener(new StickyScrollView.IOnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll hides the keyboard for the note field.
                hideInput(etOrderPayMsg);
            }
        });

        //选择商品的监听
        llGoodsItemView.setOnCheckedChanagedShopSalesListener(new GLOrderGoodsItemView.OnCheckedChanagedShopSalesListener() {
            @Override
            public void onCheckedChanaged(boolean isNoSelectedSales) {
                //选中商品发生改变时，重新加载数据
                if (mActionType == BTN_DEFAULT_PAY) {
                    mShopCartSettlementModels = mShopSalesLogic.getCartSettlementData();
                    fetchData();
                } else if (mActionType == BTN_QUICK_PAY) {
                    String actIds = mShopSalesLogic.getCartSettlementActIds();
                    mCartSettlementDirectModel.setActIds(actIds);
                    fetchData();
                }
            }
        });

        //预存款选择监听
        tlbAmountPayCheck.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isChecked) {
                // Once attached, a watcher stays after the toggle is turned off; checkAllTotalFee
                // then sees isUseAmountPay false and applies no balance.
                isUseAmountPay = isChecked;
                if (isUseAmountPay) {
                    etMoney.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            checkAllTotalFee();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
                checkAllTotalFee();
            }
        });

        etOrderPayMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setMsgCount(etOrderPayMsg.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        vipCheck.setOnCheckedChangeListener((view, isChecked) -> {
            // Checking shows the fee label and checks all agreements; either way checkVip records
            // the state and the settlement is refetched with the new buyVip value.
            if (isChecked) {
                ViewHelper.setVisibility(tvVipMoney, View.VISIBLE);
                llAgreementView.setAllCheck(true); // 勾上 需要勾上使用协议

            } else {
                ViewHelper.setVisibility(tvVipMoney, View.INVISIBLE);
            }
            checkVip = isChecked;
            fetchData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * Loads the address list first so getAddressList can choose between creating a first address
     * and picking one.
     */
    private void chooseAddress() {

        getAddressList();
    }

    private boolean checkVip; // 记录是否勾选开通会员

    private void chooseCoupon() {
        // Passes the current coupon id and the settlement's coupon list; the choice returns with
        // REQUST_CODE_COUPON. The cast expects the list to be an ArrayList.
        ArrayList couponARY = null;
        if (mOrderSettlementPOJO != null) {
            couponARY = (ArrayList) mOrderSettlementPOJO.getCouponListPOJOList();
        }
        GLToActivityUtils.toChooseCouponActivity(mContext, mTicketId, couponARY, REQUST_CODE_COUPON);
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    public void onNoFastClick(View v) {
        // Both pay buttons pass through the membership check first. Accepting the offer only
        // checks the box and the agreements, which triggers a refetch; the order is submitted only
        // on a later tap, and initCheckVip keeps the dialog from returning.
        switch (v.getId()) {
            case R.id.tvPayment:
                judgeShowBuyVipDialog(new VipDialogHandlerListener() {
                    @Override
                    public void buyVipAndPay() {
                        orderSettlementVipBuyDialog.dismiss();
                        vipCheck.setChecked(true);
                        llAgreementView.setAllCheck(true);
                        initCheckVip=true;
                    }

                    @Override
                    public void normalPay() {
                        submitOrder(BTN_DEFAULT_PAY);
                    }
                });
                break;
            case R.id.llQuickPay:
                judgeShowBuyVipDialog(new VipDialogHandlerListener() {
                    @Override
                    public void buyVipAndPay() {
                        orderSettlementVipBuyDialog.dismiss();
                        vipCheck.setChecked(true);
                        llAgreementView.setAllCheck(true);
                        initCheckVip=true;
                    }

                    @Override
                    public void normalPay() {
                        submitOrder(BTN_QUICK_PAY);
                    }
                });
                break;
            case R.id.rlAddressIsEmpty:
            case R.id.rlOrderAddressSelected:
                chooseAddress();
                break;
            case R.id.rlTicketContainer:
                chooseCoupon();
                break;
            case R.id.etOrderPayMsg:
                GLTextViewUtil.setEditTextFocus(etOrderPayMsg, false);
                break;
            // Tapping the surrounding area flips the checkbox, which fires its change listener and
            // the refetch.
            case R.id.checkParent://控制会员选中
                vipCheck.setChecked(!vipCheck.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Callback from judgeShowBuyVipDialog: buyVipAndPay when the offer is accepted, normalPay to
     * continue without it.
     */
    public interface VipDialogHandlerListener {
        void buyVipAndPay();

        void normalPay();
    }

    private void judgeShowBuyVipDialog(VipDialogHandlerListener listener) {
        // Offers membership only when the intent's settlement allows it, the box is unchecked and
        // the offer was not accepted before; otherwise it goes straight to normalPay. The dialog
        // is built once with the amounts from that settlement and then shown again on later taps.
        if (orderSettlementPOJO.isShowVipPriceInfo() && !vipCheck.isChecked() && !initCheckVip) { // 显示vip选择 如果已经选择或初始化过选中vip 则不显示
            if (orderSettlementVipBuyDialog==null){
            orderSettlementVipBuyDialog = new OrderSettlementVipBuyDialog(mContext,
                    orderSettlementPOJO.getPayAmount(), orderSettlementPOJO.getOriPayAmount(),
                    orderSettlementPOJO.getOpenVipAmount(), orderSettlementPOJO.getVipReduction(),
                    new OrderSettlementVipBuyDialog.OnDialogClickListener() {
                        @Override
                        public void onClickSure() {
                            if (null != listener) {
                                listener.buyVipAndPay();
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            if (null != listener) {
                                listener.normalPay();
                            }
                        }
                    });
            }
            orderSettlementVipBuyDialog.show();

        } else {
            if (null != listener) {
                listener.normalPay();
            }
        }
    }

    /**
     * 提交结算清单
     */
    private void submitOrder(int payType) {
        // Validates before building: an address is required, the applied balance may not exceed
        // the available balance, and all agreements must be checked when membership is bought. A
        // failed check shows an error and stops.
        if (mAddressListPOJO == null) {
            String tips = GLResourcesUtil.getString(R.string.please_selected_address_tips);
            svProgressHUD.showErrorWithStatus(tips);
            return;
        }
        if (mAmountMoney > mIncome) {
            String tips = GLResourcesUtil.getString(R.string.is_not_enough_balance);
            svProgressHUD.showErrorWithStatus(tips);
            return;
        }

        if ((!llAgreementView.isCheckedAll() && vipCheck.isChecked())) {
            String tips = GLResourcesUtil.getString(R.string.agreement_tips);
            svProgressHUD.showErrorWithStatus(tips);
            return;
        }
        String msg = etOrderPayMsg.getText().toString().trim();
        int msgLength = msg.length();

        // The 140 limit matches the input filter set in initView.
        if (msgLength > 0 && msgLength > 140) {
            String tips = GLResourcesUtil.getString(R.string.more_than_words_tips);
            svProgressHUD.showErrorWithStatus(tips);
            return;
        }

        long userId = LoginHelper.getUserId(mContext);

        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("addressId", mAddressListPOJO.getAddressId());
        // needLost is always 0; income is the applied balance amount, not the available balance.
        paramMap.put("needLost", 0);
        paramMap.put("income", mAmountMoney);
        paramMap.put("ticketId", mTicketId);
        paramMap.put("orderDesc", msg);

        // When shipping options exist but none is checked, submission stops without a message.
        if (!llExpressSelectedView.isNullExpressList()) { //没有物流的时候不传参数
            String selectedExpressTypes = llExpressSelectedView.getCheckedExpress();
            if (TextUtils.isEmpty(selectedExpressTypes)) {
                return;
            }
            paramMap.put("selectedExpressTypes", selectedExpressTypes);
        }
        paramMap.put("buyVip", vipCheck.isChecked() ? 1 : 0);
        // payType is the button pressed and mActionType picks the cart or the detail endpoints;
        // only quick pay sends payType.
        if (payType == BTN_DEFAULT_PAY) { //去结算的情况
            if (mActionType == BTN_DEFAULT_PAY) { //在底部导航"去结算按钮逻辑"不一样
                orderCreateFromCart(paramMap);
            } else if (mActionType == BTN_QUICK_PAY) { //在商品详情页"马上抢"按钮逻辑不一样,需要调用不同的接口
                orderCreateFromDetail(paramMap);
            }
        } else if (payType == BTN_QUICK_PAY) { //快速支付的情况
            paramMap.put("payType", mPayment);
            if (mActionType == BTN_DEFAULT_PAY) {
                orderCreateFromCartQuick(paramMap);
            } else if (mActionType == BTN_QUICK_PAY) {
                orderCreateFromDetailQuick(paramMap);
            }
        }
        // The FinalPay event is logged once validation passes, including when the chosen order
        // method returns early.
        GLEventAnalysisUtil.onEvent(mContext, "FinalPay");
    }

    @Override
    /**
     * 配送方选中时改变
     */
    public void onExpressChanged(boolean isFetchData) {
        // With isFetchData false only the flag is stored and no request is made.
        this.mFetchData = isFetchData;
        if (isFetchData) {
            //从 底部物流进 需要 重新请求数据
            fetchData();
        }
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // Registers for the pay result action; onStickyNotify forwards the intent together with
        // mOrderTagPOJO to makePayBroadcast, creating the payment logic if needed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("module.zhefengle.on_pay_result_action");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String action = intent.getAction();
        if ("module.zhefengle.on_pay_result_action".equals(action)) {
            if (mPaymentLogic == null) {
                mPaymentLogic = new GLPaymentLogic(mContext);
            }
            GLViewPageDataModel copyViewPageDataModel = mViewPageDataModel.copy(mPageName);
            mPaymentLogic.makePayBroadcast(this, intent, mOrderTagPOJO, true, copyViewPageDataModel);
        }
    }

    /**
     * 补充身份证dialog
     *
     * @param userName
     */
    private void showIdCardDialog(String userName, final String addressId, String apiName, Map<String, Object> orderParams) {
        // A new dialog is created for each response; confirming submits the name and ID number for
        // the given address, closing only hides the keyboard.
        glIdcardDialog = new GLIdcardDialog();
        glIdcardDialog.showDialog(userName, mContext, new GLIdcardDialog.ClickSureListener() {
            @Override
            public void ok(String name, String idCardNum) {
                supplementaryIdCard(name, addressId, idCardNum, apiName, orderParams);
            }

            @Override
            public void close() {
                KeyBoardUtil.closeKeybord(GLOrderSettlementActivity.this);
            }
        });
    }

    private void supplementaryIdCard(String name, String addressId, String idCardNum, String apiName, Map<String, Object> orderParams) {
        // Sends through the cartSettlement call method with a different endpoint path and reads
        // the body as a string message. On success the dialog closes, the server message is shown
        // and the entered name replaces the receiver label; the order is not resubmitted here.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("name", name);
        paramMap.put("userId", LoginHelper.getUserId(this));
        paramMap.put("addressId", addressId);
        paramMap.put("idCardNum", idCardNum);
        addSubscription(RetrofitHelper.getHttpsApi()
                .cartSettlement("user/info/supplementary_id_card.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        if (glIdcardDialog != null)
                            glIdcardDialog.dismiss();
                        ToastUtil.showToast(result.getMessage());
                        tvOrderPayUserName.setText(name);
                    }

                    @Override
                    public void failure(GsonResult<String> result) {
                        super.failure(result);
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("lifecycle", "onPause");
        // Closes the keyboard whenever the screen leaves the foreground.
        KeyBoardUtil.closeKeybord(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("lifecycle", "onStop");
    }
    public void getAddressList() {
        // An empty address list opens the address form with REQUEST_JUMP_ADDRESSDETAIL; otherwise
        // the address list opens with the current address id, or 0 when none is chosen.
        GLProgressDialogUtil.showProgress(this);
        long userId = LoginHelper.getUserId(this);
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("op", "list");
        paramMap.put("userId", userId);
        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchAddressList("address.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<AddressListPOJO>>(mContext) {
                    @Override
                    public void failure(GsonResult<List<AddressListPOJO>> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);

                    }

                    @Override
                    public void success(GsonResult<List<AddressListPOJO>> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        final List<AddressListPOJO> addressList = result.getModel();

                        //页面流量流向
                        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                        if (GLListUtil.isEmpty(addressList)) {
                            GLToActivityUtils.toAddressDetailActivity(mContext, viewPageDataModel, 1, REQUEST_JUMP_ADDRESSDETAIL);
                        } else {
                            GLToActivityUtils.toAddressSettingActivity(mContext, mAddressListPOJO == null ? 0 : mAddressListPOJO.getAddressId(), viewPageDataModel, 1);
                        }

                    }
                }));
    }
    public void addRealName(String name, String idCardNum, String phone) {

        // Submits the real-name data from the certification dialog; success closes the dialog and
        // shows a confirmation, failure leaves it open. The order is not resubmitted
        // automatically.
        GLProgressDialogUtil.showProgress(this);
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("idCardNum",idCardNum);
        paramMap.put("name",name);
        paramMap.put("phone",phone);

        addSubscription(RetrofitHelper.getHttpsApi()
                .addRealName("user/realname/add_real_name.html",
                        RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void failure(GsonResult result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);

                    }

                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        certificationDialog.dismiss();
                        ToastUtil.showToast("认证成功");
                    }
                }));


    }

    /**
     * Shared response handler for both settlement endpoints. Success reports any pending shipping
     * change as successful and renders; token expiry, failure, timeout and connection failure each
     * show the empty address prompt, report the pending change as failed and end loading before
     * the base handling.
     */
    private class OrderSettlementApiHandler extends MySubscriber<OrderSettlementPOJO> {

        public OrderSettlementApiHandler(Context context) {
            super(context);
        }

        @Override
        public void tokenExpired() {
            setReceiverAddress(true);
            if (mFetchData) { //此处显示失败时，需要重置为 原来的状态
                llExpressSelectedView.setFetchDataSuccess(false);
                mFetchData = false;
            }
            requestFailure();
            super.tokenExpired();
        }

        @Override
        public void success(GsonResult<OrderSettlementPOJO> result) {
            if (mFetchData) {
                llExpressSelectedView.setFetchDataSuccess(true);
                mFetchData = false;
            }
            requestSuccess(result.getModel());
        }

        @Override
        public void failure(GsonResult<OrderSettlementPOJO> result) {
            setReceiverAddress(true);
            if (mFetchData) {
                llExpressSelectedView.setFetchDataSuccess(false);
                mFetchData = false;
            }
            requestFailure();
            super.failure(result);
        }

        @Override
        public void requestTimeout() {
            setReceiverAddress(true);
            if (mFetchData) {
                llExpressSelectedView.setFetchDataSuccess(false);
                mFetchData = false;
            }
            requestFailure();
            super.requestTimeout();
        }

        @Override
        public void connectFailed() {
            setReceiverAddress(true);
            if (mFetchData) {
                llExpressSelectedView.setFetchDataSuccess(false);
                mFetchData = false;
            }
            requestFailure();
            super.connectFailed();
        }
    }


    /**
     * 设置会员视图信息
     */
    private void setVipItem() {
        // Shows the membership block only when allowed and tips exist. Entries 0, 1 and 2 fill
        // title, subtitle and description, so the list must hold at least three. The fee label
        // reads the intent's settlement, not the latest response.
        boolean showOpenVipModule = mOrderSettlementPOJO.isShowOpenVipModule();
        List<OrderSettlementPOJO.VipTipPOJO> vipTipsList = mOrderSettlementPOJO.getVipTipsList();
        if (showOpenVipModule && !GLListUtil.isEmpty(vipTipsList)) {
            vipItem.setVisibility(View.VISIBLE);

            OrderSettlementPOJO.VipTipPOJO titleStatueData = vipTipsList.get(0);
            OrderSettlementPOJO.VipTipPOJO subtitleStatueData = vipTipsList.get(1);
            OrderSettlementPOJO.VipTipPOJO desStatueData = vipTipsList.get(2);

            GLTextViewUtil.setTextViewWithAttrib(vip_title, titleStatueData.getText(), titleStatueData.getColor(), titleStatueData.getBold());
            GLTextViewUtil.setTextViewWithAttrib(vip_subtitle, subtitleStatueData.getText(), subtitleStatueData.getColor(), subtitleStatueData.getBold());
            GLTextViewUtil.setTextViewWithAttrib(vip_des, desStatueData.getText(), desStatueData.getColor(), desStatueData.getBold());
            tvVipMoney.setText("(含¥" + orderSettlementPOJO.getVipFee() + "会员费)");


        } else {
            vipItem.setVisibility(View.GONE);
        }
    }
}
