/*
 * Holds an order's channel URL and derives from it the cashier API root and the request
 * parameters, parsing the URL again on each call.
 */
package com.tellevik.upbc.cashier.pay.model;

import android.net.Uri;

import com.tellevik.upbc.cashier.util.JsonUtil;

/**
 * 订单的支付链接（chnlUrl）：它的主机即收银台接口所在，它的查询参数标识订单。
 */
public abstract class PayBase implements PayRecord {
    private String chnlUrl;

    public String getChnlUrl() {
        return chnlUrl;
    }

    public void setChnlUrl(String chnlUrl) {
        this.chnlUrl = chnlUrl;
    }

    /**
     * Cashier API root: scheme and host of the channel URL plus "/cashier",
     * e.g. "https://pay.host/p/link?billNo=1" gives "https://pay.host/cashier".
     */
    public String getApiUrl() {
        Uri uri = Uri.parse(chnlUrl);
        // Path, query and fragment are dropped; getEncodedAuthority keeps a port or user info, so
        // host h at port 8443 becomes h:8443 before /cashier.
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/cashier";
    }

    /**
     * The channel URL's query parameters, sent with every cashier request.
     */
    public JsonUtil.JsonWrapper getBaseParams() {
        JsonUtil.JsonWrapper params = JsonUtil.create();
        Uri uri = Uri.parse(chnlUrl);
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter returns the decoded first value, so a key that appears twice in
            // the URL contributes only its first value.
            params.put(key, uri.getQueryParameter(key));
        }
        return params;
    }
}
