/*
 * Pages a carousel of goods-detail images whose page views are built beforehand and held by the
 * base pager adapter. bindView attaches the view for a position to the container and returns it as
 * the page key, destroyItem detaches it, and isViewFromObject matches the two by identity.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;

/**
 *商品详情-轮播图片
 */

public class GLGoodsDetailImgAdapter extends GLBasePagerAdapter<View> {

    public GLGoodsDetailImgAdapter(Context context) {
        super(context);
    }

    @Override
    public Object bindView(ViewGroup container, int position) {
        View itemView = getItem(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
