/*
 * Holds the merchant name, amount, subject and sorted pay types that the presenter fills in from
 * the query response. The channel URL and request parameters it is also used for come from
 * PayBase.
 */
package com.tellevik.upbc.cashier.pay.model;

import java.util.ArrayList;
import java.util.List;

// 可立即支付的订单
public class PayOrder extends PayBase {
    private String merchantName;
    private String amount;
    private String subject;
    /**
     * Starts as an empty list, so getPayTypes returns a list even before loadPayTypes runs.
     */
    private List<PayType> payTypes = new ArrayList<>();

    public void setPayTypes(List<PayType> payTypes) {
        this.payTypes = payTypes;
    }


    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String attach) {
    }

    public void setCurrency(String currency) {
    }
}
