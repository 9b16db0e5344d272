/*
 * Click callback for a list row, giving the clicked view and its position.
 */
package com.teldano.module.zhefengle.app.callback;

import android.view.View;

/**
 * 列表条目点击回调（view, position）
 */
public interface OnItemClickListener {
    void onItemClicked(View v, int position);
}
