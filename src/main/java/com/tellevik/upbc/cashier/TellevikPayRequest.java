/*
 * Serializable payment parameters: the channel URL and the requested channel, which defaults to
 * CASHIER.
 */
package com.tellevik.upbc.cashier;

import java.io.Serializable;

public final class TellevikPayRequest implements Serializable {
    // 支付渠道的 URL
    public String chnlUrl;
    // 客户端指定的支付方式
    public TellevikPayChannel payChannel = TellevikPayChannel.CASHIER;
}
