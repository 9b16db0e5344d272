/*
 * Draws the crop overlay: everything outside the frame is dimmed and the frame gets a thin white
 * outline. getClipRect is the one place the frame is computed, and both onDraw and ClipImageView
 * use it, so the hole shown and the area cut out match. The frame is a rectangle of ratio
 * lineWidth:lineHeight inset by a padding, or in round mode a circle fitted in a given area.
 */
package com.teldano.module.zhefengle.app.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Crop frame drawn over the image: the page is dimmed except for a clear frame, either a
 * rectangle with the ratio lineWidth:lineHeight or (round mode) a circle. {@link ClipImageView}
 * cuts out what lies inside the frame.
 */
public class ClipView extends View {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * 20 dp in pixels, kept between the frame and the view edges.
     */
    private final int mPadding;
    /**
     * Ratio parts; the setters clamp them to at least 1 so getClipRect never divides by zero.
     */
    private int mLineWidth = 1;
    private int mLineHeight = 1;
    private boolean mRound;
    /**
     * Zero means the view's own width or height is used.
     */
    private int mRoundWidth;
    private int mRoundHeight;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // Outline of 1 dp.
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setRound(boolean round) {
        mRound = round;
        invalidate();
    }

    /**
     * Area the circle is fitted in (normally the view's own size).
     */
    public void setRoundArea(int width, int height) {
        mRoundWidth = width;
        mRoundHeight = height;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = Math.max(1, lineWidth);
        invalidate();
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = Math.max(1, lineHeight);
        invalidate();
    }

    /**
     * The frame in this view's coordinates.
     */
    Rect getClipRect() {
        int width = getWidth();
        int height = getHeight();
        if (mRound) {
            int areaWidth = mRoundWidth > 0 ? mRoundWidth : width;
            int areaHeight = mRoundHeight > 0 ? mRoundHeight : height;
            // The diameter is the area's smaller side less padding on both sides, and the circle
            // is centred in the view, not in the area.
            int diameter = Math.max(1, Math.min(areaWidth, areaHeight) - 2 * mPadding);
            int left = (width - diameter) / 2;
            int top = (height - diameter) / 2;
            return new Rect(left, top, left + diameter, top + diameter);
        }
        // Width first: a 1080x1920 view at density 3 (padding 60) with ratio 1:1 gives 960x960 at
        // left 60, top 480.
        int frameWidth = Math.max(1, width - 2 * mPadding);
        int frameHeight = frameWidth * mLineHeight / mLineWidth;
        if (frameHeight > height - 2 * mPadding) {
            // Too tall for the view: the height decides and the width follows the ratio.
            frameHeight = Math.max(1, height - 2 * mPadding);
            // With ratio 1:3 the first pass gives 2880, above 1800, so the frame becomes 600x1800;
            // integer division truncates.
            frameWidth = frameHeight * mLineWidth / mLineHeight;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getClipRect();
        mPath.reset();
        // EVEN_ODD leaves the area covered by both shapes unfilled, so only the outside of the
        // frame is dimmed.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mRound) {
            mPath.addCircle(frame.exactCenterX(), frame.exactCenterY(), frame.width() / 2f, Path.Direction.CW);
        } else {
            mPath.addRect(frame.left, frame.top, frame.right, frame.bottom, Path.Direction.CW);
        }
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Translucent black, alpha 153 of 255.
        maskPaint.setColor(Color.argb(153, 0, 0, 0));
        canvas.drawPath(mPath, maskPaint);
        if (mRound) {
            canvas.drawCircle(frame.exactCenterX(), frame.exactCenterY(), frame.width() / 2f, mBorderPaint);
        } else {
            canvas.drawRect(frame, mBorderPaint);
        }
    }
}
