package com.teldano.module.zhefengle.app.f;

/**
 * 购物车页面的宿主；购物车列表适配器持有它
 */
public interface ShoppingCart {
}
