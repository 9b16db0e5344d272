// Stand-in for YLCircleImageView, not served by Maven: an ImageView whose corners can be
// rounded. setCircle(true) turns the rounding on; setRadius sets all four corner radii (px),
// setTopRightRadius / setBottomRightRadius one corner each.
package com.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class YLCircleImageView extends AppCompatImageView {

    private boolean mCircle;
    // 左上、右上、右下、左下
    private final float[] mRadii = new float[4];
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public YLCircleImageView(Context context) {
        this(context, null);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
        invalidate();
    }

    public void setRadius(float radius) {
        for (int i = 0; i < mRadii.length; i++) {
            mRadii[i] = radius;
        }
        invalidate();
    }

    public void setTopRightRadius(float radius) {
        mRadii[1] = radius;
        invalidate();
    }

    public void setBottomRightRadius(float radius) {
        mRadii[2] = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mCircle) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, new float[]{mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                mRadii[2], mRadii[2], mRadii[3], mRadii[3]}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
