/*
 * Draws a square ring split into two halves: a dark right half and an amber left half, each a
 * 3.5dp stroke. onMeasure keeps the view square, onSizeChanged fits the arc rectangle inside the
 * stroke, and onDraw strokes the two half-circle arcs.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldano.module.zhefengle.app.util.SystemUtil;

public class HalfRingView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF;

    /**
     * 边框宽度
     */
    public static final float DEFAULT_BORDER_WIDTH = 3.5f;

    /**
     * A stroke is centred on its path, so the rectangle is inset by half the stroke width to keep
     * the whole ring inside the view's bounds.
     */
    private int mHalfBorder;

    public HalfRingView(Context context) {
        this(context, null);
    }

    public HalfRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(SystemUtil.dp2px(DEFAULT_BORDER_WIDTH));
        mHalfBorder = SystemUtil.dp2px(DEFAULT_BORDER_WIDTH / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact width forces the same exact height, and otherwise an exact height forces the
        // width. For example, a width of exactly 60 px gives a 60×60 view. If neither side is
        // exact, the default measurement is used.
        if (wMode == MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        } else if (hMode == MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw draws with this rectangle, so it must be rebuilt whenever the size changes.
        mRectF = new RectF(mHalfBorder, mHalfBorder, w - mHalfBorder, h - mHalfBorder);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(0xff2f2520);
        // An angle of 0 points to the right, and angles grow clockwise. So starting at -90, the
        // top, and sweeping 180 draws the right half down to the bottom.
        canvas.drawArc(mRectF, -90, 180, false, mPaint);
        mPaint.setColor(0xff8c5805);
        // Starting at 90, the bottom, and sweeping 180 through 180° draws the left half back up to
        // the top, which closes the ring.
        canvas.drawArc(mRectF, 90, 180, false, mPaint);
    }
}
