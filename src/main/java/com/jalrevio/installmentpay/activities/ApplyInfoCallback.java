/*
 * Receives the application info and copies its fields into the shared string store under fixed
 * keys, then opens the personal info screen for a result. Empty or null fields are skipped, so
 * such a key keeps whatever it held before. Three values are worked out before they are stored:
 * the chosen rate, the first bound card's phone, and the bank names joined with commas. The order
 * number from the server replaces the one written at start.
 */
package com.jalrevio.installmentpay.activities;

import android.text.TextUtils;

import com.jalrevio.installmentpay.beans.LLBankCardInfo;
import com.jalrevio.installmentpay.beans.LLBindingCardInfo;
import com.jalrevio.installmentpay.beans.LLInitInfo;
import com.jalrevio.installmentpay.beans.LLInstallmentPayInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.navigation.PageNavigator;
import com.jalrevio.installmentpay.util.PrefsStore;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Keeps the application's data for the later screens (token, order, amounts, chosen period, poll
 * times, bank phone), then opens the personal info step (593).
 */
class ApplyInfoCallback implements RequestCallback<LLInitInfo> {
    private final LLInfoActivity activity;

    ApplyInfoCallback(LLInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LLInitInfo info) {
        activity.hideLoading();
        put("token", info.getToken());
        put("orderNo", info.getOrderNo());
        put("oidTraderNo", info.getOidTraderNo());
        put("oidTraderName", info.getOidTraderName());
        put("amount", info.getOrderAmt());
        put("beginTime", info.getQueryBeginTime());
        put("intervalTime", info.getQueryIntervalTime());
        put("installmentAgreementUrl", info.getInstallmentAgreementUrl());
        LLInstallmentPayInfo rate = null;
        if (info.getRateList() != null) {
            for (LLInstallmentPayInfo item : info.getRateList()) {
                // Keeps the first item as a fallback and replaces it with the first item marked
                // default "1". For periods 3 (not default), 6 (default) and 12 (default) it picks
                // 6.
                if (rate == null || "1".equals(item.getIsDefault())) rate = item;
                if ("1".equals(item.getIsDefault())) break;
            }
        }
        // With no rates, period and price are not written.
        if (rate != null) {
            put("period", rate.getPeriods());
            put("price", rate.getInstallmentPrice());
        }
        if (info.getBindingInfoList() != null && !info.getBindingInfoList().isEmpty()) {
            LLBindingCardInfo card = info.getBindingInfoList().get(0);
            put("phone", card.getCellPhone());
        }
        if (info.getBankList() != null) {
            StringBuilder names = new StringBuilder();
            for (LLBankCardInfo bank : info.getBankList()) {
                // Joined with commas, which the bank list screen splits apart again, so a name
                // containing a comma would show as two entries.
                if (names.length() > 0) names.append(',');
                names.append(bank.getBankName());
            }
            put("bankNames", names.toString());
        }
        PageNavigator.startForResult(activity, LLPersonInfoActivity.class, 593, activity.extras);
    }

    private void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) PrefsStore.putString(activity, key, value);
    }

    @Override
    public void onFailure(HttpException e) {
        // On failure nothing is stored and no screen opens.
        activity.hideLoading();
        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "网络异常，请稍后重试" : e.getMessage());
    }
}
