/*
 * Serializable server error that carries a numeric code and a message; they stay 0 and null until
 * the setters are called.
 */
package com.mivonor.moyu.uikit.protocal.message.s;

import java.io.Serializable;

/**
 * 服务端错误
 */
public class MOYUResError implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
