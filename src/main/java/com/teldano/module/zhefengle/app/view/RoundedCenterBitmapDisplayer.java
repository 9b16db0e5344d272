/*
 * Wraps the rounded-corner displayer so that every loaded bitmap is first centre-cropped to a
 * target width/height ratio, and only then rounded and shown.
 */
package com.teldano.module.zhefengle.app.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Cuts the centre of the bitmap to the given width/height ratio (the slot the image goes into)
 * and shows it with rounded corners.
 */
public class RoundedCenterBitmapDisplayer extends RoundedBitmapDisplayer {
    /*** 目标宽高比 width / height */
    private final float ratio;

    public RoundedCenterBitmapDisplayer(int cornerRadiusPixels, float ratio) {
        super(cornerRadiusPixels);
        this.ratio = ratio;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        super.display(cropCenter(bitmap), imageAware, loadedFrom);
    }

    private Bitmap cropCenter(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // With a non-positive ratio or an empty bitmap there is no crop, and the source is shown
        // as it is.
        if (ratio <= 0 || width <= 0 || height <= 0) {
            return source;
        }
        int targetWidth = width;
        // The crop first tries the full width: a 400x300 source with ratio 2 needs height 200,
        // which fits, so the crop is 400x200 starting at y 50.
        int targetHeight = Math.round(width / ratio);
        if (targetHeight > height) {
            // Too tall for the source: keep the full height and cut the sides instead.
            targetHeight = height;
            // Example: a 300x400 source with ratio 0.5 would need height 600, more than 400, so
            // the crop becomes 200x400 starting at x 50.
            targetWidth = Math.round(height * ratio);
        }
        // When the shapes already match, the source itself is passed on and no new bitmap is made.
        if (targetWidth == width && targetHeight == height) {
            return source;
        }
        // Math.max(1, …) keeps createBitmap from getting a zero size when rounding gives 0 for an
        // extreme ratio.
        return Bitmap.createBitmap(source, (width - targetWidth) / 2, (height - targetHeight) / 2,
                Math.max(1, targetWidth), Math.max(1, targetHeight));
    }
}
