/*
 * Callback asking the page to load its data again, with an int telling the reload type.
 */
package com.teldano.module.zhefengle.app.callback;

/**
 * 重新加载数据回调
 */
public interface IGLReloadDataListener {
    void onReloadData(int reloadType);
}
