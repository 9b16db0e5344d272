/*
 * Hands HTTP text results to subclasses through handleResponseSuccess and handleResponseFailure,
 * but only while the bound context is still usable. The loading indicator from JsonResponseHandler
 * is not affected by this check: it is still shown and hidden even after the page has closed.
 */
package com.teldano.module.zhefengle.app.e;

import android.app.Activity;
import android.content.Context;

import org.apache.http.Header;

/**
 * 绑定页面的响应处理：页面已关闭时不再回调；结果交给 handleResponseSuccess / handleResponseFailure
 */
public abstract class ContextResponseHandler extends JsonResponseHandler {
    private final Context context;

    public ContextResponseHandler(boolean isShowLoading, Context context) {
        super(isShowLoading);
        this.context = context;
    }

    /**
     * 不显示加载框（由页面自己控制）
     */
    public ContextResponseHandler(Context context) {
        this(false, context);
    }

    private boolean isContextAlive() {
        // A non-Activity context, such as the application, always counts as alive. An Activity
        // counts as dead once isFinishing() is true, so a response that arrives after finish() is
        // dropped silently, failures included.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (isContextAlive()) {
            handleResponseSuccess(statusCode, headers, responseString);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (isContextAlive()) {
            handleResponseFailure(statusCode, headers, responseString, throwable);
        }
    }

    public abstract void handleResponseSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void handleResponseFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
