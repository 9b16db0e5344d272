/*
 * Entry point that starts a payment. It first initialises the toast and loading helpers with the
 * given context, then hands the request to a new CashierPresenter and starts it.
 */
package com.tellevik.upbc.cashier;

import android.content.Context;

import com.tellevik.upbc.cashier.pay.CashierPresenter;
import com.tellevik.upbc.cashier.util.LoadingUtil;
import com.tellevik.upbc.cashier.util.ToastUtil2;

public final class TellevikPayPlugin {
    private TellevikPayPlugin() {
    }

    /**
     * @param context 应用程序(APK) 上下文，若 context 实现 {@link TellevikPayListener} 接口，则支付结果回调将在其 onTellevikPayResult 方法中接收；
     * @param request 支付参数
     */
    public static void sendPayRequest(Context context, TellevikPayRequest request) {

        ToastUtil2.init(context);
        LoadingUtil.init(context);

        // The presenter gets a listener only when the context itself implements
        // TellevikPayListener; otherwise it gets null.
        TellevikPayListener tellevikPayListener = context instanceof TellevikPayListener ? (TellevikPayListener) context : null;

        new CashierPresenter(context, request, tellevikPayListener).start();
    }
}
