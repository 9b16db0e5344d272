/*
 * Lets a logged-in user pick a payment method for an order and starts payment through
 * GLPaymentLogic. initData reads everything from the launching Intent's extras. initView builds
 * the method rows from supportPayTypeList and shows the order fee. Tapping pay goes one of two
 * ways: if a funKey was passed, it first creates the order on the server, which may stop to ask
 * for an ID card or real-name data; otherwise it pays the known order at once. Either way, doPay
 * reads the checked adapter row. Results return through a sticky pay-result broadcast, through
 * onActivityResult, or through onResume, which queries the server when an order number was stored
 * on ZFLApplication.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLPaymentSelectedAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLPaymentLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLOrderPaymentModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderPayStatusPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.GLIdcardDialog;
import com.teldano.module.zhefengle.app.view.GLSettlementNameCertificationDialog;
import com.teldano.module.zhefengle.app.view.PaySuccessDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLPaymentSelectedActivity extends GLParentActivity {
    private static final String TAG = "GLPaymentSelectedActivity";
    private TextView tvTotalPrice = null;
    private TextView tvPay = null;

    private GLPaymentSelectedAdapter mAdapter = null;

    /**
     * Order being paid. Its number and fee are overwritten after server-side order creation, and
     * its type becomes the payType field in doPay.
     */
    private OrderTagPOJO mOrderTagPOJO = null;
    private GLPaymentLogic mPaymentLogic = null;

    /**
     * When non-empty, tapping pay first creates the order through orderCreateForOther with
     * mParams, instead of paying directly.
     */
    private String mFunKey;
    private Map<String, Object> mParams;
    private String mPageName = "支付方式页";
    private GLViewPageDataModel mViewPageDataModel =  null;

    /**
     * Pay-method codes the caller allows. GLPaymentLogic.getPaymentModels turns them into the
     * adapter rows.
     */
    private List<Integer> supportPayTypeList;
    GLSettlementNameCertificationDialog certificationDialog;
    private AddressListPOJO addressListPOJO;
    private LinearLayout container;
    private LinearLayout otherView;
    /**
     * Set in doPay from mOrderTagPOJO.getType(), not from the selected method, and sent as "type"
     * by getPayResult. It is 0 until doPay has run.
     */
    private int payType;
    private ImageView close;

    @Override
    protected void initData() {
        // With no extras, every field read here stays null, but mPaymentLogic is still created for
        // onActivityResult and onStickyNotify.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFunKey = bundle.getString("funKey");
            mParams = (Map<String, Object>) bundle.getSerializable("paramsMap");
            mOrderTagPOJO = (OrderTagPOJO) bundle.getSerializable("param-value");
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            supportPayTypeList = (List<Integer>) bundle.getSerializable("supportPayTypeList");
            addressListPOJO = (AddressListPOJO) bundle.getSerializable("addressPOJO");
        }
        mPaymentLogic = new GLPaymentLogic(mContext);
    }

    @Override
    protected void initView() {
        // A logged-out user gets the screen popped before the layout is inflated, so none of the
        // view fields are found.
        if(!LoginHelper.isLogin()){
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.activity_payment_selected_layout);
        UltimateRecyclerView urvList = findView(R.id.urvList);
        tvTotalPrice = findView(R.id.tvTotalPrice);
        tvPay = findView(R.id.tvPay);
        container = findView(R.id.container);
        otherView = findView(R.id.otherView);
        close = findView(R.id.close);
        // Does nothing when no order was passed, leaving the total text as laid out.
        setPayPrice();

        setSenDataProperties();

        if (!GLListUtil.isEmpty(this.supportPayTypeList)) {
            GLLog.trace("supportPayTypeList", "supportPayTypeList:" + this.supportPayTypeList.toString());
        }
        List<GLOrderPaymentModel> dataList = GLPaymentLogic.getPaymentModels(this.supportPayTypeList);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter owns the check state of each row; doPay later scans it to find the chosen
        // method.
        urvList.setAdapter(mAdapter = new GLPaymentSelectedAdapter(mContext, dataList));
        mAdapter.notifyDataSetChanged();
        ZFLApplication.addDestoryActivity(this , "GLPaymentSelectedActivity");
        // 列表高度按每项 65dp 计算
        urvList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , DensityUtils.dp2px(mContext, 65.0f) * dataList.size()));
    }

    private void loadData() {
        GLProgressDialogUtil.showProgress(mContext);
        // Creates the order server-side. The progress dialog shown above is dismissed only in
        // onCompleted.
        Subscription subscription = RetrofitHelper.getHttpsApi().orderCreateForOther(mFunKey, RetrofitHelper.getRequestParams(mContext, mParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        // Branches on the result code. ERR_ID_CARD_BLANK opens the ID-card dialog,
                        // but only when an address was passed in. NEED_REAL_NAME opens the
                        // real-name dialog. In both cases payment does not continue; the user must
                        // tap pay again after supplying the data.
                        if (result.getCode().equals("ERR_ID_CARD_BLANK") && addressListPOJO != null) {
                            showIdCardDialog(addressListPOJO.getName(), addressListPOJO.getAddressId() + "");
                        } else if (result.getCode().equals("NEED_REAL_NAME")) {
                            if (certificationDialog == null) {
                                // The dialog is built once and reused on later NEED_REAL_NAME
                                // results. Its callback is the only shown route into addRealName.
                                certificationDialog = new GLSettlementNameCertificationDialog(mContext, (name, idCardNum, phone) -> addRealName(name, idCardNum, phone));
                            }
                            certificationDialog.show();
                        } else {
                            String funcParams = result.getModel();
                            if (!TextUtils.isEmpty(funcParams)) {
                                // The model is a comma-separated "orderNum,fee" pair. For example,
                                // "A100,59.9" sets the order number to "A100" and the fee to 59.9.
                                // An empty model keeps the numbers already on mOrderTagPOJO.
                                String[] params = funcParams.split("\\,");
                                String orderNum = params[0];
                                double totalFee = GLNumberUtils.stringToDouble(params[1]);
                                mOrderTagPOJO.setOrderNum(orderNum);
                                mOrderTagPOJO.setOrderFee(totalFee);
                            }
                            createOrderSuccess();
                            Log.e("tag" , "下单成功");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GLProgressDialogUtil.dismissProgress(mContext);

                    }
                });
        addSubscription(subscription);
    }

    /**
     * 实名认证
     *
     * @param name
     * @param idCardNum
     * @param phone
     */
    public void addRealName(String name, String idCardNum, String phone) {
        // Submits real-name data for the user. Success only closes the dialog and toasts; it does
        // not retry order creation.
        GLProgressDialogUtil.showProgress(this);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("idCardNum", idCardNum);
        params.put("name", name);
        params.put("phone", phone);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .addRealName("user/realname/add_real_name.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(GLPaymentSelectedActivity.this.mContext);
                        // Non-null here because the dialog's own callback in loadData is what
                        // calls this method.
                        certificationDialog.dismiss();
                        ToastUtil.showToast("认证成功");
                    }

                    @Override
                    public void failure(GsonResult result) {
                        // The progress dialog is dismissed before the base failure handling runs,
                        // so it never stays on screen after an error.
                        GLProgressDialogUtil.dismissProgress(GLPaymentSelectedActivity.this.mContext);
                        super.failure(result);
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Broadcasts the cart-reload action and then pays the order just created, so cart screens are
     * told before payment begins.
     */
    private void createOrderSuccess() {
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
        sendBroadcast(intent);
        doPay();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void setPayPrice() {
        if (mOrderTagPOJO == null) {
            return;
        }
        // Formats the fee with GLNumberUtils.get2PointString before display.
        String payPrice = GLNumberUtils.get2PointString(mOrderTagPOJO.getOrderFee());
        tvTotalPrice.setText(payPrice);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.payment_mode);

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int id) {
                // Only the left icon is handled, and it closes this screen; other toolbar ids fall
                // through unhandled.
                switch (id) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLPaymentSelectedActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Both views get debounced listeners, which deliver taps to onNoFastClick rather than to a
        // plain OnClickListener.
        GLViewClickUtil.setNoFastClickListener(tvPay, this);
        GLViewClickUtil.setNoFastClickListener(close , this);
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.tvPay:
                // A non-empty funKey means the order does not exist yet, so it is created first;
                // loadData reaches doPay through createOrderSuccess.
                if (mFunKey != null && !"".equals(mFunKey)) {
                    GLLog.trace("kkkk", "loadData");
                    loadData();
                } else {
                    GLLog.trace("kkkk", "dopay");
                    doPay();
                }
                break;
            case R.id.close:{
                GLViewManager.getIns().pop(this);
            }
                break;
        }
    }

    /**
     * 执行支付
     */
    private void doPay() {
        GLOrderPaymentModel orderPaymentModel = null;
        int payType = -1;

        // Takes the first checked row in adapter order. A payType of -1 after the loop means no
        // row is checked.
        for (int i = 0, size = mAdapter.getAdapterItemCount(); i < size; i++) {
            orderPaymentModel = mAdapter.getItem(i);
            if (orderPaymentModel.isCheck()) {
                payType = orderPaymentModel.getPayType();
                break;
            }
        }
        // With nothing selected, the user sees a hint and no payment or event is recorded.
        if (payType == -1) {
            String tips = GLResourcesUtil.getString(R.string.please_selected_payment);
            GLCommonManager.makeText(mContext, tips);
            return;
        }

        final GLPaymentTypeEnum paymentTypeEnum = GLPaymentTypeEnum.valueOf(payType);
        // The order's own type is stored in the field, which getPayResult later sends. The local
        // payType is the selected payment method.
        this.payType = mOrderTagPOJO.getType();
        GLPaymentPayTypeEnum paymentPayTypeEnum = GLPaymentPayTypeEnum.valueOf(this.payType);

        GLLog.trace(TAG, "选择的支付方式类型为：" + paymentTypeEnum.readableName());
        GLLog.trace(TAG, "选择的支付类型为：" + paymentPayTypeEnum.readableName());

        // 跟新上次支付的类型选择
        GLPaymentLogic.setDefaultPayment(paymentTypeEnum.value);

        // 记录下单事件
        makePayOrder();
        // Starts the actual payment. The outcome arrives later by the sticky broadcast,
        // onActivityResult, or the onResume status query.
        mPaymentLogic.doPay(mOrderTagPOJO.getOrderNum(), this.payType, paymentTypeEnum);
    }


    /**
     * 请求服务器获取支付结果
     */
    private void getPayResultForVip(String orderNum) {
        // Queries the status of a VIP order. Unlike getPayResult, it sends no "type". Status 0
        // only toasts. Status 1 closes this screen and GLVIPServiceActivity, then broadcasts the
        // VIP result. Any other status does nothing.
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("orderNum", orderNum);

        Subscription subscription = RetrofitHelper.getHttpsApi().queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderPayStatusPOJO> result) {
                        OrderPayStatusPOJO status = result.getModel();
                        int payStatus = status.getPayStatus();

                        if (payStatus == 0) { // 支付取消
                            ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                            return;
                        } else if (payStatus == 1) { // 支付成功

                            // Pops by class rather than by instance.
                            GLViewManager.getIns().pop(GLPaymentSelectedActivity.class);
                            GLViewManager.getIns().pop(GLVIPServiceActivity.class);

                            Intent intent = new Intent();
                            intent.setAction("module.zhefengle.on_pay_vip_result_action");
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 请求服务器获取支付结果
     */
    private void getPayResult(String orderNum) {
        // Queries the status of a regular order, sending the order type kept from the last doPay.
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("orderNum", orderNum);
        params.put("type", payType);

        Subscription subscription = RetrofitHelper.getHttpsApi().queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderPayStatusPOJO> result) {
                        OrderPayStatusPOJO status = result.getModel();
                        int payStatus = status.getPayStatus();

                        // Status 0 only toasts and keeps this screen. Any status other than 0 or 1
                        // does nothing.
                        if (payStatus == 0) { // 支付取消
                            ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                            return;
                        } else if (payStatus == 1) { // 支付成功
                            ToastUtil.showToast(mContext.getResources().getString(R.string.pay_success));

                            // This screen is popped first, so getLastActivity below returns the
                            // screen beneath it.
                            GLViewManager.getIns().pop(GLPaymentSelectedActivity.this);

                            sendJumpWaitSend();
                            sendOrderBroadcast();

                            Activity topActivity = GLViewManager.getIns().getLastActivity();

                            // The success picture and notify broadcast are shown only over an
                            // order detail or order list screen. Any other screen gets just the
                            // toast and the first two broadcasts.
                            if (topActivity instanceof GLOrderDetailActivity) {
                                PaySuccessDialog dialog = new PaySuccessDialog();
                                dialog.showPaySuccessPic((FragmentActivity)topActivity,result.getModel().getOrderPopupInfo());
                                sendShowNotifyMessageForOrderDetailBroadcast();
                            } else if (topActivity instanceof GLOrderListActivity) {
                                PaySuccessDialog dialog= new PaySuccessDialog();
                                dialog.showPaySuccessPic((FragmentActivity)topActivity,result.getModel().getOrderPopupInfo());
                                sendShowNotifyMessageForOrderListBroadcast();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Queries the pay status for an order placed from the settlement screen.
     */
    private void getPayResultForSettlementActivity(final String orderNum) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("orderNum", orderNum);

        Subscription subscription = RetrofitHelper.getHttpsApi().queryOrderPayStatus("order/query_order_pay_status.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderPayStatusPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderPayStatusPOJO> result) {
                        OrderPayStatusPOJO status = result.getModel();
                        int payStatus = status.getPayStatus();

                        // Every status other than 0 counts as paid here, opening the order detail
                        // with the extra true flag. Status 0 opens it without that flag.
                        if (payStatus == 0) { // 支付取消
                            ToastUtil.showToast(mContext.getResources().getString(R.string.cancle_pay));
                            GLToActivityUtils.toOrderDetailAct(mContext, orderNum, new GLViewPageDataModel());
                        } else {
                            GLToActivityUtils.toOrderDetailAct(mContext, orderNum, true, new GLViewPageDataModel());
                        }
                        // Both this screen and the settlement screen are closed after any reply,
                        // so the order detail opened above is what remains.
                        GLViewManager.getIns().pop(GLPaymentSelectedActivity.this);
                        GLViewManager.getIns().pop(GLOrderSettlementActivity.class);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On a request error, both screens still close, but no order detail is
                        // opened.
                        GLViewManager.getIns().pop(GLPaymentSelectedActivity.this);
                        GLViewManager.getIns().pop(GLOrderSettlementActivity.class);
                    }
                });
        addSubscription(subscription);
    }

    private void sendJumpWaitSend() {
        Intent intent = new Intent();
        intent.setAction("modulezhefengle.cn.notify_jump_order_status_wait_send");
        // Sent through mContext; the action string must match the receiver's filter exactly.
        mContext.sendBroadcast(intent);
    }

    private void sendOrderBroadcast() {
        Intent intent = new Intent();
        intent.setAction("module.zhefengle.on_order_list_action");
        // The extra "param-value1" is fixed at 4 for every send.
        intent.putExtra("param-value1", 4);
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送订单详情页显示通知消息的广播
     */
    private void sendShowNotifyMessageForOrderDetailBroadcast() {
        Intent intent = new Intent();
        intent.setAction("modulezhefengle.cn.show_notify_message_for_orderDetail");
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送订单列表页显示通知消息的广播
     */
    private void sendShowNotifyMessageForOrderListBroadcast() {
        Intent intent = new Intent();
        intent.setAction("modulezhefengle.cn.show_notify_message_for_orderList");
        mContext.sendBroadcast(intent);
    }

    /**
     * Logs a "PayOrder" analytics event keyed by order number. It is skipped when no order was
     * passed.
     */
    private void makePayOrder() {
        if (mOrderTagPOJO == null) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put("orderNum", mOrderTagPOJO.getOrderNum());
        GLEventAnalysisUtil.onEvent(mContext, "PayOrder", event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard that the ID-card or real-name dialogs may have left open.
        hideInput(tvPay);

        // An order number stored on ZFLApplication marks a payment that finished outside this
        // screen, so the status is queried on return.
        String orderNum = ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum;
        if (!TextUtils.isEmpty(orderNum)) {
            // A VIP order is queried only when the activity at index 1 in GLViewManager is
            // GLVIPServiceActivity or GLGoodsDetailActivity.
            if (isVipOrder(orderNum)) {
                Activity activity = GLViewManager.getIns().getActivity(1);
                if (activity instanceof GLVIPServiceActivity || activity instanceof GLGoodsDetailActivity) {
                    getPayResultForVip(ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum);
                }
            } else {
                // Regular orders pick their query by the activity at index 1. With any other
                // activity there, no query runs.
                if (GLViewManager.getIns().getActivity(1) instanceof GLOrderDetailActivity
                        || GLViewManager.getIns().getActivity(1) instanceof GLOrderListActivity) {
                    getPayResult(orderNum);
                } else if (GLViewManager.getIns().getActivity(1) instanceof GLOrderSettlementActivity) {
                    getPayResultForSettlementActivity(ZFLApplication.getIns().orderNumForwxminiOrAliH5PayOrderNum);
                }
            }
            // Cleared whether or not a query ran, so resuming again does not repeat the query.
            ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result's data on, whatever the request code, so GLPaymentLogic decides
        // whether it is a unionPayResult.
        if (mPaymentLogic != null) {
            mPaymentLogic.unionPayResult(data);
        }
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // Subscribes to the pay-result action, which onStickyNotify handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("module.zhefengle.on_pay_result_action");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, android.content.Intent intent) {
        String action = intent.getAction();
        if ("module.zhefengle.on_pay_result_action".equals(action)) {
            if (mPaymentLogic != null) {
                // Copies the page data renamed to mPageName, so the shared model passed in is not
                // reused as is, then lets GLPaymentLogic handle the result for mOrderTagPOJO.
                GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
                mPaymentLogic.makePayBroadcast(this, intent, mOrderTagPOJO, true , viewPageDataModel);
            }
        }
    }

    /**
     * Kept so supplementaryIdCard's success can dismiss whichever dialog is showing.
     */
    GLIdcardDialog glIdcardDialog;

    private void showIdCardDialog(String name, final String addressId) {

        // A new dialog is built for each ERR_ID_CARD_BLANK result, replacing the stored one.
        this.glIdcardDialog = new GLIdcardDialog();
        glIdcardDialog.showDialog(name, mContext, new GLIdcardDialog.ClickSureListener() {
            @Override
            public void ok(String idName, String idCard) {
                supplementaryIdCard(idName, addressId, idCard);
            }

            @Override
            public void close() {
                // Closing the dialog only hides the keyboard; no request is sent.
                KeyBoardUtil.closeKeybord(GLPaymentSelectedActivity.this);
            }
        });
    }

    /**
     * Posts the ID card for the chosen address through the cartSettlement API method. Success
     * dismisses the dialog and toasts the server's message, but the order is not created again.
     */
    private void supplementaryIdCard(String realname, String addressId, String idCard) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", realname);
        params.put("userId", LoginHelper.getUserId(this));
        params.put("addressId", addressId);
        params.put("idCardNum", idCard);
        Subscription subscription = RetrofitHelper.getHttpsApi().cartSettlement("user/info/supplementary_id_card.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        if (glIdcardDialog != null) {
                            glIdcardDialog.dismiss();
                        }
                        Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(GsonResult<String> result) {
                        super.failure(result);

                    }
                });
        addSubscription(subscription);
    }

    /**
     * 判断是否是vip订单
     *
     * @param orderNum
     * @return
     */
    private boolean isVipOrder(String orderNum) {
        // Tests only the first character, in either case: "V1001" and "v1001" are VIP orders,
        // while "1001V" is not. Callers pass a non-empty number, since onResume checks isEmpty
        // first.
        return orderNum.indexOf("V") == 0 || orderNum.indexOf("v") == 0;
    }

}
