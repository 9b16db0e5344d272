/*
 * Holds one HTTP response envelope that Gson fills by field name: a success flag, an error code
 * and message, and a payload of caller-chosen type T. Gson needs the full generic type from the
 * caller to build T. Nothing here ties payload to success or checks any field.
 */
package com.mivonor.moyu.uikit.http.helper;

import java.io.Serializable;

/**
 * Http请求结果 {success, errorCode, errorMessage, payload}
 */
public class GsonResult<T> implements Serializable {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private T payload;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
