/*
 * Sends the pay request for one chosen pay type and, if the server returns retCode 00000, hands
 * off to an external SDK: a WeChat mini program launch for WX, the UnifyPay plugin for ALIPAY, or
 * the UnionPay assistant for CUPPAY. Results come back through PayCallback. A transport failure or
 * a different retCode goes to onFailure with the transport message or retMsg. onSuccess is called
 * once a launch call returns, without waiting for any payment outcome from the SDK.
 */
package com.tellevik.upbc.cashier.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tellevik.upbc.cashier.TellevikEnv;
import com.tellevik.upbc.cashier.TellevikPayConfig;
import com.tellevik.upbc.cashier.pay.model.PayOrder;
import com.tellevik.upbc.cashier.pay.model.PayType;
import com.tellevik.upbc.cashier.util.HttpUtil;
import com.tellevik.upbc.cashier.util.JsonUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.unionpay.UPPayAssistEx;

/**
 * 支付管理API
 */
public class PayManager {
    /**
     * 启动支付
     *
     * @param payType  支付方式
     * @param order    支付方式对应的支付需要的数据（如订单号，订单信息等）
     * @param callback 支付结果回调
     */
    public static void startPay(final Context context, final PayType payType, final PayOrder order, final PayCallback callback) {
        // These are the same base parameters the presenter's query uses, with merPayType added to
        // name the chosen pay type.
        JsonUtil.JsonWrapper params = order.getBaseParams();
        params.put("merPayType", payType.getMerPayType());
        HttpUtil.payRequest(order.getApiUrl(), params.toJson(), new HttpUtil.Callback() {
            @Override
            public void onFailure(String simpleMsg) {
                if (callback != null) {
                    callback.onFailure(simpleMsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                JsonUtil.JsonWrapper jsonObject = JsonUtil.parse(response);
                if (!TextUtils.equals("00000", jsonObject.getString("retCode"))) {
                    String simpleMsg = jsonObject.getString("retMsg");
                    if (callback != null) {
                        callback.onFailure(simpleMsg);
                    }
                    return;
                }
                // payType is compared by identity, so only these exact PayType constants choose a
                // branch. Any other type launches nothing but still reaches onSuccess below.
                if (payType == PayType.WX) {
                    launchMiniProgram(order.getChnlUrl(), callback);

                } else if (payType == PayType.ALIPAY) {
                    // Copies the wcPayData fields under the key names the plugin payload uses (pkg
                    // becomes package, prepayId becomes prepayid, and so on) and sends them as a
                    // JSON string in payData.
                    JsonUtil.JsonWrapper wcPayData = jsonObject.getObject("wcPayData");
                    JsonUtil.JsonWrapper info = JsonUtil.create();
                    info.put("miniuser", wcPayData.getString("miniuser"));
                    info.put("msgType", wcPayData.getString("msgType"));
                    info.put("package", wcPayData.getString("pkg"));
                    info.put("minipath", wcPayData.getString("minipath"));
                    info.put("appScheme", wcPayData.getString("appScheme"));
                    info.put("sign", wcPayData.getString("sign"));
                    info.put("prepayid", wcPayData.getString("prepayId"));
                    info.put("noncestr", wcPayData.getString("nonceStr"));
                    info.put("timestamp", wcPayData.getString("timeStamp"));

                    UnifyPayRequest request = new UnifyPayRequest();
                    request.payChannel = "04";
                    request.payData = info.toJson().toString();
                    UnifyPayPlugin.getInstance(context).sendPayRequest(request);


                } else if (payType == PayType.CUPPAY) {
                    final String prepayid = jsonObject.getObject("wcPayData").getString("prepayId");
                    // UPPayAssistEx.startPay runs on the main thread: directly when already there,
                    // otherwise posted through the Activity.
                    if (Looper.myLooper() == Looper.getMainLooper()) {//ui线程
                        UPPayAssistEx.startPay(context, null, null, prepayid, "00");
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UPPayAssistEx.startPay(context, null, null, prepayid, "00");
                            }
                        });
                    }

                }
                // Reached after any 00000 response, once the branch above has made its launch
                // call.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    /**
     * Builds the mini program path from the query part of the channel URL. For a URL like
     * x?id=7&t=1 and an env constant E, the path is pages/pay/index?id=7&t=1&env=E. The URL must
     * contain a '?', or split returns one element and index [1] throws; with several '?', only the
     * text between the first two is kept.
     */
    private static void launchMiniProgram(String path, PayCallback callback) {
        TellevikEnv env = TellevikPayConfig.builder().getEnv();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id

        req.path = "pages/pay/index?" + path.split("[?]")[1] + "&env=" + env.name(); ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// //可选打开 开发版，体验版和正式版
        TellevikPayConfig.builder().getIWXAPI().sendReq(req);
        if (callback != null) {
            callback.onSuccess();
        }

    }


    /**
     * startPay accepts a null callback and then reports no outcome.
     */
    public interface PayCallback {
        void onSuccess();

        void onFailure(String simpleMessage);
    }
}
