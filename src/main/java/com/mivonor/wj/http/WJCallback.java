package com.mivonor.wj.http;

/**
 * WJ我家 返回结果回调
 */
public interface WJCallback<T> {

    /**
     * Delivers the result value.
     */
    void result(T t);  // 回调结果

    void tokenExpired();  // token过期

    default void failed(String msg) {  // 请求失败
    }
}
