/*
 * Builds Glide request options and loads images into ImageViews, with a private transformation
 * that gives a circular crop and a coloured ring. getRequestOptions is the base set with a
 * placeholder, an error image and full disk caching. The other builders and loaders start from it
 * or from the variant without a placeholder. A load is skipped when the context or target view is
 * null.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.teldano.module.zhefengle.app.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 加载配置
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * 带占位图与错误图
     */
    public static RequestOptions getRequestOptions() {
        // DiskCacheStrategy.ALL stores both the source data and the transformed result on disk,
        // and the same image shows while loading and on failure.
        return new RequestOptions()
                .placeholder(R.drawable.icon_new_placeholder)
                .error(R.drawable.icon_new_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions getRequestOptionsWithNoPlaceHolder() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions getRequestOptionsWithWidthAndHeight(int width, int height) {
        // override fixes the decode size in pixels instead of taking the view's size.
        return getRequestOptions().override(width, height);
    }

    public static void LoadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(getRequestOptionsWithNoPlaceHolder()).into(imageView);
    }

    /**
     * 圆形图片加边框，borderColorRes 为颜色资源
     */
    public static void LoadCircleImageWithBorder(Context context, String url, int borderColorRes, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // The argument is a colour resource id, resolved here to a colour value.
        int borderColor = ContextCompat.getColor(context, borderColorRes);
        // The ring is 1 dp wide, converted to pixels.
        Glide.with(context).load(url)
                .apply(getRequestOptions().transform(new CircleBorderTransformation(SystemUtil.dp2px(1), borderColor)))
                .into(imageView);
    }

    /**
     * Crops the bitmap to its centered square, paints it as a circle, then strokes a ring of
     * mBorderWidth in mBorderColor on its edge. Equality and the cache key cover both the width
     * and the colour.
     */
    private static class CircleBorderTransformation extends BitmapTransformation {
        private static final String ID = "com.teldano.module.zhefengle.app.util.GlideUtils.CircleBorderTransformation";
        private final int mBorderWidth;
        private final int mBorderColor;

        CircleBorderTransformation(int borderWidth, int borderColor) {
            mBorderWidth = borderWidth;
            mBorderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The side is the smaller dimension, and outWidth and outHeight are not used. Example:
            // 300 x 200 gives a size of 200, an x offset of 50 and a y offset of 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // r is half the side, so the circle touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(mBorderColor);
            borderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the ring's radius is pulled in by half its width
            // to keep it inside the bitmap. A side of 200 with a width of 3 gives a radius of
            // 98.5, drawing from 97 to 100.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, borderPaint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleBorderTransformation
                    && ((CircleBorderTransformation) o).mBorderWidth == mBorderWidth
                    && ((CircleBorderTransformation) o).mBorderColor == mBorderColor;
        }

        @Override
        public int hashCode() {
            // Mixing in both fields makes different borders hash differently in most cases.
            return ID.hashCode() + mBorderWidth * 31 + mBorderColor;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Width and colour are appended to the id, so each border style gets its own disk
            // cache entry.
            messageDigest.update((ID + mBorderWidth + mBorderColor).getBytes(Charset.forName("UTF-8")));
        }
    }
}
