/*
 * A Glide transformation that center-crops a bitmap to the requested size and paints it into a
 * rounded rectangle whose radius is given in dp. equals, hashCode and updateDiskCacheKey all
 * include the radius, so Glide caches each radius separately and reuses results for equal ones.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角图片（居中裁剪后 4dp 圆角）
 */
public class GlideRoundImage extends BitmapTransformation {

    private static final String ID = "com.teldano.module.zhefengle.app.util.GlideRoundImage";
    private final float mRadius;

    public GlideRoundImage(Context context) {
        this(context, 4);
    }

    public GlideRoundImage(Context context, int dp) {
        // dp is turned into pixels by screen density: 4 dp at density 3.0 gives a 12 px radius.
        mRadius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // An ARGB_8888 bitmap keeps an alpha channel, so the area outside the rounded corners can
        // stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills the drawn shape with the cropped bitmap's pixels; CLAMP only matters
        // beyond its edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundImage && ((GlideRoundImage) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        // The radius is scaled by 1000 before truncating, so fractional radii such as 10.5 and
        // 10.0 hash differently.
        return ID.hashCode() + (int) (mRadius * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
