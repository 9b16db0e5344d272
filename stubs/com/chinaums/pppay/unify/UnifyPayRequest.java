// Stand-in for the ChinaUMS unified pay plugin (com.chinaums.pppay), not served by Maven: a pay request.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public static final String CHANNEL_WEIXIN = "01";
    public static final String CHANNEL_ALIPAY = "02";
    public static final String CHANNEL_UMSPAY = "03";
    public static final String CHANNEL_ALIMINIPAY = "04";

    public String payChannel;
    public String payData;
}
