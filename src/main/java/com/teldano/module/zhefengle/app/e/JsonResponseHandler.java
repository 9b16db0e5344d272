/*
 * Base class for text responses that can drive a loading indicator. onStart shows the indicator
 * and onFinish hides it, both through checkLoading, which asks the subclass for its LoadingHandler
 * again on each call.
 */
package com.teldano.module.zhefengle.app.e;

import com.loopj.android.http.TextHttpResponseHandler;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;

/**
 * 文本（JSON）响应处理：isShowLoading 为 true 时，请求开始 / 结束时显示 / 隐藏 getLoadingHandler() 的加载框
 */
public abstract class JsonResponseHandler extends TextHttpResponseHandler {
    private final boolean isShowLoading;

    /**
     * 不显示加载框
     */
    public JsonResponseHandler() {
        this(false);
    }

    public JsonResponseHandler(boolean isShowLoading) {
        // Response bodies are decoded with the library's default charset.
        super(DEFAULT_CHARSET);
        this.isShowLoading = isShowLoading;
    }

    /**
     * 显示加载框的页面；返回 null 时不显示
     */
    public abstract LoadingHandler getLoadingHandler();

    @Override
    public void onStart() {
        super.onStart();
        checkLoading(true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        checkLoading(false);
    }

    private void checkLoading(boolean isShow) {
        if (!isShowLoading) {
            return;
        }
        // getLoadingHandler is called once at start and again at finish, so it must return the
        // same handler both times or the indicator may stay on screen.
        LoadingHandler loadingHandler = getLoadingHandler();
        if (loadingHandler != null) {
            loadingHandler.checkLoading(isShow);
        }
    }
}
