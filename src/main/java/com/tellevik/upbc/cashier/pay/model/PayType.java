/*
 * Maps each pay channel the cashier supports to a display code and name, the merPayType string
 * used in query results, and a TellevikPayChannel. fromChannel and fromMerPayType scan values() in
 * declaration order and return null when nothing matches. seq is the only mutable field and holds
 * the server's ordering once a query result sets it.
 */
package com.tellevik.upbc.cashier.pay.model;

import com.tellevik.upbc.cashier.TellevikPayChannel;

/**
 * 支付方式：收银台查询结果里的 merPayType 对应的渠道。seq 是服务端给的排序号。
 */
public enum PayType implements PayOption {
    WX(1, "微信支付", "WXPAY", TellevikPayChannel.WXPAY),
    ALIPAY(2, "支付宝", "ALIPAY", TellevikPayChannel.ALIPAY),
    CUPPAY(3, "银联云闪付", "CUPPAY", TellevikPayChannel.CUPPAY);

    private final int code;
    private final String name;
    private final String merPayType;
    private final TellevikPayChannel channel;
    /**
     * Not final, and each enum constant exists once per process, so setSeq changes the value
     * everywhere that constant is used; it reads 0 until set.
     */
    private int seq;

    PayType(int code, String name, String merPayType, TellevikPayChannel channel) {
        this.code = code;
        this.name = name;
        this.merPayType = merPayType;
        this.channel = channel;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getMerPayType() {
        return merPayType;
    }

    public TellevikPayChannel getChannel() {
        return channel;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * null for CASHIER (or any channel without a pay type).
     */
    public static PayType fromChannel(TellevikPayChannel channel) {
        for (PayType type : values()) {
            // Compared by identity, so a channel with no entry here gives null.
            if (type.channel == channel) return type;
        }
        return null;
    }

    /**
     * null for a merPayType this cashier does not support.
     */
    public static PayType fromMerPayType(String merPayType) {
        for (PayType type : values()) {
            // equals is called on the constant's own string, so a null argument gives null rather
            // than an exception.
            if (type.merPayType.equals(merPayType)) return type;
        }
        return null;
    }
}
