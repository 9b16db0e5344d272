/*
 * Receives the object tied to a clickable text span and the widget that was tapped.
 */
package com.teldano.module.zhefengle.app.callback;

import android.view.View;

/**
 * 文本中可点击片段的点击回调
 */
public interface IGLTextClickableCallback {
    void onHyperTextSpanClick(Object myObject, View widget);
}
