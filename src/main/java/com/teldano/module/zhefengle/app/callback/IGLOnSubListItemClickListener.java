/*
 * Click callback for nested lists: adds an overload with outer and inner positions to the one it
 * extends.
 */
package com.teldano.module.zhefengle.app.callback;

import android.view.View;

/**
 * 嵌套列表（外层位置 + 内层位置）条目点击回调
 */
public interface IGLOnSubListItemClickListener extends IGLOnListItemClickListener {
    void onClickItem(int groupViewPos, int viewPos, View view);
}
