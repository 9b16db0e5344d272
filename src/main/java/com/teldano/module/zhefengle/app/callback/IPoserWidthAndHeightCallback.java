/*
 * Receives the width and height computed for a poster image.
 */
package com.teldano.module.zhefengle.app.callback;

/**
 * 海报图片宽高计算完成回调
 */
public interface IPoserWidthAndHeightCallback {
    void onPoserHeight(int width, int height);
}
