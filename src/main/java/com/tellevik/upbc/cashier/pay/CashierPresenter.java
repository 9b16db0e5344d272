/*
 * Runs one payment request from start to result. The constructor builds a PayOrder from the
 * request's channel URL. start() then either pays directly with the requested channel or, for
 * CASHIER, queries the server and uses the response to fail, pay with the single remaining pay
 * type, or show a CashierFragment that lists several. Every failure is shown as a toast and passed
 * to the listener through notifyFailure, and a successful PayManager launch reaches the listener
 * through notifySuccess. The order field is shared state: loadPayTypes and the response fields
 * fill it before payWith or the dialog read it.
 */
package com.tellevik.upbc.cashier.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tellevik.upbc.cashier.TellevikPayChannel;
import com.tellevik.upbc.cashier.TellevikPayConfig;
import com.tellevik.upbc.cashier.TellevikPayListener;
import com.tellevik.upbc.cashier.TellevikPayRequest;
import com.tellevik.upbc.cashier.TellevikPayResult;
import com.tellevik.upbc.cashier.pay.model.PayOrder;
import com.tellevik.upbc.cashier.pay.model.PayType;
import com.tellevik.upbc.cashier.ui.CashierFragment;
import com.tellevik.upbc.cashier.util.HttpUtil;
import com.tellevik.upbc.cashier.util.JsonUtil;
import com.tellevik.upbc.cashier.util.LoadingUtil;
import com.tellevik.upbc.cashier.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CashierPresenter implements PayFlow {
    /**
     * Maps the server's tradeStatus codes to readable texts, used only to build the refusal
     * message in start(), where only code 02 (awaiting payment) lets payment go on. It uses
     * double-brace initialisation, so it is an anonymous HashMap subclass filled once when the
     * class loads.
     */
    private static final Map<String, String> statusMessages = new HashMap<String, String>() {
        {
            put("00", "交易成功，支付成功");
            put("01", "交易完结，不可退款");
            put("02", "交易创建，等待买家付款");
            put("03", "交易关闭，未付款交易超时关闭，或支付完成后全额退款");
            put("04", "交易失败，支付失败");
            put("05", "交易已撤消（包含条码冲正）");
            put("06", "已转退款");
            put("07", "已冲正");
        }
    };
    /**
     * Must be an Activity for the cashier dialog to open. On PayManager's UnionPay path it is also
     * cast to Activity when the launch happens off the main thread.
     */
    private Context context;
    private TellevikPayRequest request;
    /**
     * Created once in the constructor; start() and loadPayTypes fill it in place rather than
     * replacing it.
     */
    private PayOrder order;
    /**
     * May be null, in which case deliverResult drops every result without reporting it.
     */
    private TellevikPayListener listener;

    public CashierPresenter(Context context, TellevikPayRequest request, TellevikPayListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        // Runs here so that order exists before start(), which reads its base parameters and API
        // URL.
        initOrder();
    }


    private void notifyFailure(String simpleMessage) {
        deliverResult(TellevikPayResult.FAILURE, simpleMessage);
    }

    private void notifySuccess() {
        deliverResult(TellevikPayResult.SUCCESS, null);
    }

    /**
     * A null or empty message is replaced by the result's own text; for example, notifySuccess
     * passes null, so the listener receives SUCCESS together with result.getMsg().
     */
    private void deliverResult(TellevikPayResult result, String simpleMessage) {
        if (listener == null) {
            return;
        }
        listener.onTellevikPayResult(result, TextUtils.isEmpty(simpleMessage) ? result.getMsg() : simpleMessage);
    }

    private void showCashierDialog() {
        // The dialog is attached to an Activity's FragmentManager; any other context (an application
        // context, for example) cannot show it, so the request ends as a failure.
        if (!(context instanceof Activity)) {
            ToastUtil2.show("收银台无法打开，请联系客户经理");
            notifyFailure("收银台无法打开，请联系客户经理");
            return;
        }
        CashierFragment fragment = new CashierFragment();
        // The fragment gets the order and the listener directly, and after show() the presenter
        // itself sends no result for this request.
        fragment.setOrder(order);
        fragment.setPayListener(listener);
        fragment.show(((Activity) context).getFragmentManager(), "TELLEVIK_CASHIER");

    }

    private void initOrder() {
        order = new PayOrder();
        order.setChnlUrl(request.chnlUrl);
    }

    /**
     * Entry point, meant to be called after construction. Any channel other than CASHIER skips the
     * server query and goes straight to payWith.
     */
    public void start() {
        TellevikPayChannel payChannel = request.payChannel;
        if (payChannel == TellevikPayChannel.CASHIER) {//根据链接请求，闪收商户信息、币种、金额、订单标题、描述
            LoadingUtil.show();
            final JsonUtil.JsonWrapper params = order.getBaseParams();
            HttpUtil.queryRequest(order.getApiUrl(), params.toJson(), new HttpUtil.Callback() {
                @Override
                public void onFailure(String simpleMsg) {
                    // Both callbacks dismiss the loading indicator first, so it does not outlive
                    // the query.
                    LoadingUtil.dismiss();
                    ToastUtil2.show(simpleMsg);
                    notifyFailure(simpleMsg);
                }

                @Override
                public void onSuccess(String response) {
                    LoadingUtil.dismiss();
                    JsonUtil.JsonWrapper jsonObject = JsonUtil.parse(response);
                    // Any retCode other than 00000 is a rejection from the server, and its retMsg
                    // becomes the failure text.
                    if (!TextUtils.equals("00000", jsonObject.getString("retCode"))) {
                        String simpleMsg = jsonObject.getString("retMsg");
                        ToastUtil2.show(simpleMsg);
                        notifyFailure(simpleMsg);
                        return;
                    }

                    String tradeStatus = jsonObject.getString("tradeStatus");
                    // Any status other than 02 ends the request, and the status text from
                    // statusMessages is put into the refusal message.
                    if (!TextUtils.equals("02", tradeStatus)) {
                        String msg = String.format("订单状态[%s]，不允许支付", statusMessages.get(tradeStatus));
                        ToastUtil2.show(msg);
                        notifyFailure(msg);
                        return;
                    }

                    JSONArray orderList = jsonObject.getArray("merPayTypeDtl");
                    // An empty merPayTypeDtl is rejected before parsing. Entries can still be
                    // dropped in loadPayTypes, so the resulting list is checked again below.
                    if (orderList.length() == 0) {
                        ToastUtil2.show("支付方式未配置，请联系客户经理");
                        notifyFailure("支付方式未配置，请联系客户经理");
                        return;
                    }

                    loadPayTypes(orderList);

                    //如果支付只有一种直接发起支付请求

                    //如果有多种支付方式，显示收银台界面
                    if (order.getPayTypes().isEmpty()) {
                        ToastUtil2.show("支付方式未配置，请联系客户经理");
                        notifyFailure("支付方式未配置，请联系客户经理");
                    } else if (order.getPayTypes().size() == 1) {
                        // With exactly one pay type the dialog is skipped, so the merchant display
                        // fields are only copied in the multi-type branch that shows it.
                        payWith(order.getPayTypes().get(0));

                    } else {
                        order.setMerchantName(jsonObject.getString("busiMerName"));
                        order.setCurrency(jsonObject.getString("trxCurr"));
                        order.setAmount(jsonObject.getString("quickAmt"));
                        order.setSubject(jsonObject.getString("subject"));
                        order.setDescription(jsonObject.getString("ordrDesc"));
                        showCashierDialog();
                    }
                }
            });

        } else {
            //根据具体渠道发起支付
            payWith(PayType.fromChannel(payChannel));
        }
    }


    /**
     * Turns each merPayTypeDtl entry into a PayType via fromMerPayType, skips entries that map to
     * null or fail the channel check, stores each entry's seq on its PayType, and stores the
     * sorted list on order.
     */
    private void loadPayTypes(JSONArray orderList) {
        List<PayType> payTypes = new ArrayList<>();
        for (int i = 0; i < orderList.length(); i++) {
            JsonUtil.JsonWrapper jsonObject = JsonUtil.fromArray(orderList, i);
            String merPayType = jsonObject.getString("merPayType");
            int seq = jsonObject.getInt("seq");
            PayType payType = PayType.fromMerPayType(merPayType);

            if (payType != null && !isChannelEnabled(payType.getChannel())) {
                payType.setSeq(seq);
                payTypes.add(payType);
            }
        }
        // Sorts in ascending seq order; for example, seq values 3, 1, 2 come out as 1, 2, 3.
        // Collections.sort is stable, so entries with equal seq keep their response order.
        Collections.sort(payTypes, new Comparator<PayType>() {
            @Override
            public int compare(PayType o1, PayType o2) {
                int ip1 = o1.getSeq();
                int ip2 = o2.getSeq();
                if (ip1 > ip2) {
                    return 1;
                } else if (ip1 < ip2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        order.setPayTypes(payTypes);
    }

    private void payWith(PayType type) {
        // A null type fails at once, before the loading indicator is shown.
        if (type == null) {
            ToastUtil2.show("支付方式不支持，请联系客户经理");
            notifyFailure("支付方式不支持，请联系客户经理");
            return;
        }
        LoadingUtil.show();
        TellevikPayChannel jsdkChannel = type.getChannel();
        // Only these three channels are passed to PayManager, which dismisses the loading
        // indicator in both of its callbacks.
        if (jsdkChannel == TellevikPayChannel.WXPAY || jsdkChannel == TellevikPayChannel.ALIPAY || jsdkChannel == TellevikPayChannel.CUPPAY) {
            PayManager.startPay(context, type, order, new PayManager.PayCallback() {//根据不同支付方式传入不同参数
                @Override
                public void onSuccess() {
                    LoadingUtil.dismiss();
                    notifySuccess();
                }

                @Override
                public void onFailure(String simpleMessage) {
                    LoadingUtil.dismiss();
                    ToastUtil2.show(simpleMessage);
                    notifyFailure(simpleMessage);
                }
            });
        }
    }

    private boolean isChannelEnabled(TellevikPayChannel channel) {
        // Checks the channel against the pay-channel set held by the global TellevikPayConfig
        // builder.
        return TellevikPayConfig.builder().getPayChannelSet().contains(channel);
    }
}
