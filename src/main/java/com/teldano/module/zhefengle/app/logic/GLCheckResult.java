/*
 * Holds the outcome of a local check: a success flag, the checked value when it passes and a
 * message when it fails. Every field stays false or null until it is set.
 */
package com.teldano.module.zhefengle.app.logic;

/**
 * 本地校验结果：是否通过、通过时的数据、未通过时的提示
 */
public class GLCheckResult<T> {
    private boolean isSuccess;
    private T t;
    private String errorMsg;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
