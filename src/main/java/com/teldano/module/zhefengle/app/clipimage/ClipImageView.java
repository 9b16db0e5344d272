/*
 * Holds the image to crop and keeps it under the crop frame. A single Matrix carries all
 * placement: onDraw sets it once so the image is centred and just covers the frame, one-finger
 * drags translate it, and pinch gestures scale it about the fingers. After each change
 * keepFrameCovered scales the image up and shifts it so no part of the frame shows empty. The
 * frame comes from the sibling ClipView in the same parent, converted into this view's
 * coordinates, and clip draws this view into a bitmap the size of the frame.
 */
package com.teldano.module.zhefengle.app.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image to crop: dragged with one finger and zoomed with two, always covering the crop frame of
 * the {@link ClipView} laid over it. {@link #clip()} returns what lies inside the frame.
 */
public class ClipImageView extends AppCompatImageView {
    /**
     * Image placement; each change is handed to the view through setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * False until onDraw has fitted the image; setImageBitmap clears it so a new image is fitted
     * again.
     */
    private boolean mInitialized;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so postScale calls compound:
                // factors 1.2 then 1.1 give 1.32.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mInitialized = false;
        requestLayout();
    }

    /**
     * The crop frame in this view's coordinates: the sibling ClipView's frame, or a centred
     * square when there is none.
     */
    private Rect getFrame() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof ClipView) {
                    ClipView clipView = (ClipView) parent.getChildAt(i);
                    Rect frame = clipView.getClipRect();
                    // getClipRect is in ClipView's own coordinates; the difference between the two
                    // views' left and top in their shared parent moves it into this view's
                    // coordinates.
                    frame.offset(clipView.getLeft() - getLeft(), clipView.getTop() - getTop());
                    return frame;
                }
            }
        }
        // Example: a 1080 by 1920 view gives a 1080 square with top 420.
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set at the first drawing: in this view's onLayout the sibling ClipView is not laid out
        // yet, so its frame has no size.
        Drawable drawable = getDrawable();
        if (!mInitialized && drawable != null && getWidth() > 0 && getHeight() > 0) {
            // Starts centred, scaled so the image just covers the frame.
            Rect frame = getFrame();
            // Taking the larger ratio makes both sides reach the frame: a 960x960 frame and a
            // 2000x1000 image give max(0.48, 0.96) = 0.96, so a 1920x960 image whose left edge
            // sits 960 left of the frame centre.
            float scale = Math.max(1f * frame.width() / drawable.getIntrinsicWidth(),
                    1f * frame.height() / drawable.getIntrinsicHeight());
            mMatrix.reset();
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(frame.exactCenterX() - drawable.getIntrinsicWidth() * scale / 2f,
                    frame.exactCenterY() - drawable.getIntrinsicHeight() * scale / 2f);
            setImageMatrix(mMatrix);
            mInitialized = true;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so isInProgress is current when the MOVE below
        // is handled.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only single-finger moves pan; during a pinch the detector's focus point moves
                // the image.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameCovered();
                }
                // Updated on every move, even when not panning, so the first pan after a pinch
                // starts from the current finger position.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger becomes the pan reference: if pointer 0 lifted, pointer 1's
                // position is used, otherwise pointer 0's.
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                mLastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Consumes every event so the following MOVE and UP events keep arriving.
        return true;
    }

    /**
     * Scales up and moves the image back so that no part of the frame is left empty.
     */
    private void keepFrameCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Rect frame = getFrame();
        // Maps the drawable's bounds through the matrix to get where the image lies on screen.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            // Example: an image shown at 480x960 over a 960x960 frame scales by max(2, 1) = 2,
            // about the frame centre.
            float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            mMatrix.postScale(scale, scale, frame.exactCenterX(), frame.exactCenterY());
            // Remapped because the scale moved the edges.
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        float dx = 0;
        float dy = 0;
        // The image is now at least as large as the frame, so only one edge per axis can be inside
        // it; left at 100 with frame left at 60 gives dx = -40.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    /**
     * 裁剪
     *
     * @return the part of the image shown inside the frame, at screen size
     */
    public Bitmap clip() {
        Rect frame = getFrame();
        // At least 1x1 because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, frame.width()), Math.max(1, frame.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the frame's top-left corner to the bitmap origin so draw renders only the framed
        // area; the ClipView overlay is a separate view and is not drawn into it.
        canvas.translate(-frame.left, -frame.top);
        draw(canvas);
        return bitmap;
    }
}
