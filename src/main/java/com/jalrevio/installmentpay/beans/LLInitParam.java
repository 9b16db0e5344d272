/*
 * Request bean adding one string, traderData, to the trader number, order number and token
 * inherited from LLBaseParam.
 */
package com.jalrevio.installmentpay.beans;

public class LLInitParam extends LLBaseParam {

    private String traderData;

    public LLInitParam() {
    }

    public void setTraderData(String traderData) {
        this.traderData = traderData;
    }

    public String getTraderData() {
        return this.traderData;
    }
}
