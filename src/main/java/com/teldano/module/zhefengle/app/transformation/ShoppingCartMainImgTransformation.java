/*
 * Picasso transformation that scales a cart item's image uniformly so its longer side fits 63dp in
 * pixels. The cache key is the item id.
 */
package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

public class ShoppingCartMainImgTransformation implements Transformation {

    public static final int IMG_WIDTH_DP = 63;
    public static final int IMG_HEIGHT_DP = 63;
    private long itemId;

    private int width;
    private int height;

    public ShoppingCartMainImgTransformation(long itemId) {
    	this.itemId = itemId;

        width = SystemUtil.dp2px(IMG_WIDTH_DP);
        height = SystemUtil.dp2px(IMG_HEIGHT_DP);
    }

    @Override
    public Bitmap transform(Bitmap source) {

        int w = source.getWidth();
        int h = source.getHeight();
        float scale;

        // The longer side picks the factor: landscape or square fits the width, portrait fits the
        // height. For example, a 189px target and a 400x300 source give 0.4725, which yields 189
        // by about 142.
        if (w >= h) {
            scale = 1f * width / w;
        } else {
            scale = 1f * height / h;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newImg = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);

        // Recycle only a bitmap that was replaced; createBitmap may return the source unchanged.
        if (newImg != source) {
            source.recycle();
        }

        return newImg;
    }

    @Override
    public String key() {

        return "listMainImg#" + itemId;

    }

}
