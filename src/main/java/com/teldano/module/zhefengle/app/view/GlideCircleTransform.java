/*
 * Crops each Glide-loaded bitmap to a centred circle at the requested output size. The fixed ID
 * string is the only input to both the disk cache key and the hash code, and equality depends only
 * on type. As a result, every instance counts as the same transformation, so cached results are
 * shared between them. Changing ID changes the cache keys.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that cuts the image to a circle (centre-cropped to the target size).
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.teldano.module.zhefengle.app.view.GlideCircleTransform";
    /**
     * Encoded once, so each cache-key update feeds the same bytes without re-encoding the string.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches hashCode coming from the constant ID, so
        // Glide's caches treat them as interchangeable.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
