/*
 * A Glide transformation that center-crops a bitmap to a square whose side is its shorter
 * dimension. It has no parameters, so every instance is equal and all share one hash and one disk
 * cache key.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide：居中裁剪成正方形（边长取宽高较小者）
 */
public class ImageSquareTransformation extends BitmapTransformation {

    private static final String ID = "com.teldano.module.zhefengle.app.util.ImageSquareTransformation";

    public ImageSquareTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // The requested output size is not used. Example: a 400 x 300 bitmap becomes its middle
        // 300 x 300.
        return TransformationUtils.centerCrop(pool, toTransform, size, size);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSquareTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is only the class id, which matches equals treating all instances alike.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
