/*
 * Starts the installment flow. It wipes the stored state of any earlier application, records the
 * order number and the success screen, then opens the checklist screen. The store is cleared
 * before the two values are written, so they survive the reset. setBaseUrl only passes the address
 * on to the request manager.
 */
package com.jalrevio.installmentpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrevio.installmentpay.activities.LLInfoActivity;
import com.jalrevio.installmentpay.activities.LLInstalmentSuccessActivity;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.util.PrefsStore;

/**
 * Entry of the installment SDK: starts an application for one order at the checklist screen.
 * The server is https://sdk-api.example unless {@link #setBaseUrl} says otherwise.
 */
public class LLInstallmentPay {

    public static void setBaseUrl(String baseUrl) {
        HttpRequestManager.setBaseUrl(baseUrl);
    }

    public static void start(Context context, String orderNo) {
        start(context, orderNo, LLInstalmentSuccessActivity.class);
    }

    /**
     * @param successClass screen shown once the installment is granted (gets "ORDER_NUM" and "confirmInfo")
     */
    public static void start(Context context, String orderNo, Class<? extends Activity> successClass) {
        // 新的申请：清掉上一笔的会话与金额
        PrefsStore.clear(context);
        PrefsStore.putString(context, "orderNo", orderNo);
        // Stored by class name because the store holds strings.
        PrefsStore.putString(context, "successClassName", successClass.getName());
        Intent intent = new Intent(context, LLInfoActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
