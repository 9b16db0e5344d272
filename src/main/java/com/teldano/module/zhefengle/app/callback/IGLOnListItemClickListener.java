/*
 * Click callback for a list row, giving its position and the clicked view.
 */
package com.teldano.module.zhefengle.app.callback;

import android.view.View;

/**
 * 列表条目点击回调
 */
public interface IGLOnListItemClickListener {
    void onClickItem(int position, View view);
}
