/*
 * Clips the image drawing to a rounded rectangle that covers the whole view, with a 4dp corner
 * radius converted to pixels once at construction. Each onDraw rebuilds the path from the current
 * width and height, so a resized view needs no extra handling.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with all four corners rounded (4dp): the drawing is clipped to a rounded rectangle.
 */
public class RadiuImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radius in pixels, fixed at construction; on a density-2 screen 4dp becomes 8px.
     */
    private final float mRadius;

    public RadiuImageView(Context context) {
        this(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset first so each frame starts empty instead of adding another rectangle
        // to the previous one.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save/restore keeps the clip limited to this view's own drawing, so it does not affect
        // whatever the canvas draws afterwards.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
