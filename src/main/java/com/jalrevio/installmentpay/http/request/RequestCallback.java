/*
 * Two-way outcome of one SDK request: HttpRequestManager calls exactly one method, or neither when
 * the calling Activity is finishing.
 */
package com.jalrevio.installmentpay.http.request;

import com.jalrevio.installmentpay.http.okhttp.util.HttpException;

/**
 * Answer of one SDK request, delivered on the main thread. A business failure (retCode other than
 * "0000") arrives as onFailure with the HTTP status and the server's retMsg.
 */
public interface RequestCallback<T> {
    void onSuccess(T info);

    void onFailure(HttpException e);
}
