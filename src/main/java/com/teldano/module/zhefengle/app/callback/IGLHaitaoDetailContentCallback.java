/*
 * Callbacks from the product detail content area: right swipe, review switch by share id, login
 * request.
 */
package com.teldano.module.zhefengle.app.callback;

/**
 * 商品详情内容区回调
 */
public interface IGLHaitaoDetailContentCallback {
    void onRightSliding();

    void onChangedReviewGoodsInfo(long shareId);

    void toHaitaoDetailLoginAct();
}
