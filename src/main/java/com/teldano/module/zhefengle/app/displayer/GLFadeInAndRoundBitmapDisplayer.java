/*
 * Extends the rounded-corner displayer. The parent sets the rounded image, then a fade-in
 * animation lasting durationMillis runs on the wrapped view, except when the bitmap came from the
 * memory cache.
 */
package com.teldano.module.zhefengle.app.displayer;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the image with rounded corners and fades it in when it did not come from the memory
 * cache (a cached image appears at once, as when scrolling back).
 */
public class GLFadeInAndRoundBitmapDisplayer extends RoundedBitmapDisplayer {
    private final int durationMillis;

    /**
     * @param cornerRadiusPixels 圆角半径(px)
     * @param durationMillis     渐显时长(ms)
     */
    public GLFadeInAndRoundBitmapDisplayer(int cornerRadiusPixels, int durationMillis) {
        super(cornerRadiusPixels);
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The rounded bitmap has to be set before the animation starts, so that the fade shows the
        // new image.
        super.display(bitmap, imageAware, loadedFrom);
        // Loads from the disk cache and from the network both fade in; only MEMORY_CACHE loads
        // appear at once.
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), durationMillis);
        }
    }
}
