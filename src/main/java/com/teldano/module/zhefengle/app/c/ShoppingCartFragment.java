/*
 * Cart page contract: the list calls updateTotal after an item changes so the page recalculates
 * its totals.
 */
package com.teldano.module.zhefengle.app.c;

import androidx.fragment.app.Fragment;

/**
 * 购物车页面：列表中商品数量、选中状态或删除后，由列表回调 updateTotal 重新计算合计
 */
public abstract class ShoppingCartFragment extends Fragment {
    public abstract void updateTotal();
}
