/*
 * Subclass that only forwards its ImageView to the library attacher; zoom handling and the
 * listener interfaces come unchanged from the parent class.
 */
package com.teldano.module.zhefengle.app.photoview;

import android.widget.ImageView;

/**
 * Zoom attacher of the served PhotoView library; callers use its tap listener types
 * ({@code PhotoViewAttacher.OnPhotoTapListener}, {@code OnViewTapListener}).
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
