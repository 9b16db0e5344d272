/*
 * Makes the shopping-cart fragment's llTop view visible once the animation it listens to ends.
 * Start and repeat are ignored.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShopCartFragmentClosure4 implements Animation.AnimationListener {

    final ShopCartFragment shopCartFragment;

    ShopCartFragmentClosure4(ShopCartFragment shopCartFragment) {
        this.shopCartFragment = shopCartFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads the fragment's llTop field directly, so that field must stay accessible within the
        // package.
        shopCartFragment.llTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
