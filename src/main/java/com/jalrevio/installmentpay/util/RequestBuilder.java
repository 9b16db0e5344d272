/*
 * Fills blank common fields of a request param from PrefsStore, then converts the param to a
 * JSONObject through Gson.
 */
package com.jalrevio.installmentpay.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrevio.installmentpay.beans.LLBaseParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a request param into the JSON body. The common fields left empty by the caller (order,
 * trader, session token) are filled from PrefsStore.
 */
public class RequestBuilder {

    public static JSONObject build(Context context, LLBaseParam param) {
        // Mutates the caller's param in place; only a null or empty field is replaced, so a value
        // the caller set wins over the stored one.
        if (TextUtils.isEmpty(param.getOrderNo())) param.setOrderNo(PrefsStore.getString(context, "orderNo", ""));
        if (TextUtils.isEmpty(param.getOidTraderNo())) param.setOidTraderNo(PrefsStore.getString(context, "oidTraderNo", ""));
        if (TextUtils.isEmpty(param.getToken())) param.setToken(PrefsStore.getString(context, "token", ""));
        try {
            return new JSONObject(new Gson().toJson(param));
        } catch (JSONException e) {
            // On a parse failure the body is an empty JSON object rather than null.
            return new JSONObject();
        }
    }
}
