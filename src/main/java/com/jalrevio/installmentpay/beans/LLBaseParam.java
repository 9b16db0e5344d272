/*
 * Serializable base for request parameter beans, holding the trader number, order number and
 * token. The verify screen sends a bare instance through RequestBuilder.build for its SMS, status
 * and result requests.
 */
package com.jalrevio.installmentpay.beans;

import java.io.Serializable;

public class LLBaseParam implements Serializable {

    protected String oidTraderNo;
    protected String orderNo;
    protected String token;

    public LLBaseParam() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOidTraderNo() {
        return oidTraderNo;
    }

    public void setOidTraderNo(String oidTraderNo) {
        this.oidTraderNo = oidTraderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
