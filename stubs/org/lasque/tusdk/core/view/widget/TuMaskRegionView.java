// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: dims the picture outside the crop region
// (centred, of the chosen width/height ratio; 0 = whole view) and draws the region's edge.
package org.lasque.tusdk.core.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TuMaskRegionView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mSidePaint = new Paint();
    private float mRegionRatio;

    public TuMaskRegionView(Context context) {
        this(context, null);
    }

    public TuMaskRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0x99000000);
        mSidePaint.setColor(0xFFFFFFFF);
        mSidePaint.setStyle(Paint.Style.STROKE);
        mSidePaint.setStrokeWidth(2);
    }

    public void setEdgeMaskColor(int color) {
        mMaskPaint.setColor(color);
        invalidate();
    }

    public void setEdgeSideColor(int color) {
        mSidePaint.setColor(color);
        invalidate();
    }

    public void setRegionRatio(float ratio) {
        mRegionRatio = ratio;
        invalidate();
    }

    public float getRegionRatio() {
        return mRegionRatio;
    }

    public RectF getRegionRect() {
        float w = getWidth();
        float h = getHeight();
        if (mRegionRatio <= 0 || w <= 0 || h <= 0) {
            return new RectF(0, 0, w, h);
        }
        float rw = w;
        float rh = w / mRegionRatio;
        if (rh > h) {
            rh = h;
            rw = h * mRegionRatio;
        }
        float left = (w - rw) / 2;
        float top = (h - rh) / 2;
        return new RectF(left, top, left + rw, top + rh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF region = getRegionRect();
        canvas.drawRect(0, 0, getWidth(), region.top, mMaskPaint);
        canvas.drawRect(0, region.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, region.top, region.left, region.bottom, mMaskPaint);
        canvas.drawRect(region.right, region.top, getWidth(), region.bottom, mMaskPaint);
        canvas.drawRect(region, mSidePaint);
    }
}
