/*
 * Subscriber that only passes the context on to MySubscriber and adds no behaviour of its own.
 */
package com.teldano.module.zhefengle.app.retrofit;

import android.content.Context;

/**
 * 请求回调：与 MySubscriber 相同
 */
public class RequestCallback<T> extends MySubscriber<T> {

    public RequestCallback(Context context) {
        super(context);
    }
}
