/*
 * Integer constants that the callback wrapper compares with a response's type (SERVER_ERROR) and
 * with its code (UN_AUTH).
 */
package com.mivonor.moyu.uikit.protocal.message.callback;

public interface MoYuProtocalErrorCode {
    int SERVER_ERROR = 700;
    int UN_AUTH = 21001;
}
