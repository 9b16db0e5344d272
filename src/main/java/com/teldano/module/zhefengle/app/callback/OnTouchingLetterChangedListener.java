/*
 * Reports the letter under the finger whenever it changes on a letter index bar.
 */
package com.teldano.module.zhefengle.app.callback;

/**
 * 字母索引条触摸字母变化回调
 */
public interface OnTouchingLetterChangedListener {
    void onTouchingLetterChanged(String s);
}
