/*
 * Callback through which a child list or scroll view reports vertical velocity and movement to the
 * home page.
 */
package com.teldano.module.zhefengle.app.c;

/**
 * 首页：接收子列表 / 滚动视图的滑动速度与位移，用于联动首页头部
 */
public interface HomeScrollParent {
    void onChildScroll(float velocityY, float deltaY);
}
