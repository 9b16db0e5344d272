package com.teldano.module.zhefengle.app.fragment;

import com.teldano.module.zhefengle.app.base.GLParentFragment;

/**
 * 商品详情底部优惠券弹层的 Fragment 形式。
 * 只在 GLGoodsTopFragment 中未被调用的 coupon3() 里创建；实际的优惠券弹层是 GLBottomCouponActivity。
 */
public class CouponBottomFragment extends GLParentFragment {
}
