/*
 * Wrapper for a single payload string, read or written by Gson under the key payload.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

/**
 * 消息内容
 */
public class PayLoadPOJO implements Serializable {
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
