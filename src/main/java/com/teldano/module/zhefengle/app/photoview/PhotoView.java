/*
 * Thin subclass with no behaviour of its own; each constructor passes its arguments straight to
 * the library class, so zoom and pan work exactly as there.
 */
package com.teldano.module.zhefengle.app.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view (pinch, double tap, pan) of the served PhotoView library, under the name
 * the review screens use.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Forwards defStyle unchanged along with the attributes.
     */
    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
