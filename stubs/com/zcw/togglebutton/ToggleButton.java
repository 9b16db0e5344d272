// Stand-in for zcw's ToggleButton library, not served by Maven: an on/off switch drawn as a
// rounded track with a round spot. A tap flips it and reports the new state to OnToggleChanged;
// setToggleOn/setToggleOff only change the look, toggleOn/toggleOff also report.
// XML: app:tbOnColor (colour of the "on" track) and app:tbAsDefaultOn are read when present.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int BORDER_COLOR = Color.parseColor("#dadbda");
    private static final int OFF_COLOR = Color.WHITE;
    private static final int SPOT_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mOnColor = Color.parseColor("#4ebb7f");
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only tbOnColor and tbAsDefaultOn are read, matched by attribute name in any
            // namespace. The library's tbBorderWidth, tbOffBorderColor, tbOffColor, tbSpotColor
            // and tbAnimate are ignored, so those colours stay fixed.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("tbOnColor".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    mOnColor = res != 0 ? context.getResources().getColor(res, null)
                            : Color.parseColor(attrs.getAttributeValue(i));
                } else if ("tbAsDefaultOn".equals(name)) {
                    mToggleOn = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /**
     * State changes redraw at once here; the library animates the spot sliding across, which this
     * stub never does.
     */
    private void toggle() {
        mToggleOn = !mToggleOn;
        invalidate();
        notifyToggle();
    }

    public void toggleOn() {
        setToggleOn();
        notifyToggle();
    }

    public void toggleOff() {
        setToggleOff();
        notifyToggle();
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    private void notifyToggle() {
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a switch's usual size (46dp x 26dp), not all the room offered.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (46 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (26 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;
        float border = Math.max(1f, height / 20f);

        mPaint.setStyle(Paint.Style.FILL);
        mRect.set(left, top, left + width, top + height);
        mPaint.setColor(mToggleOn ? mOnColor : BORDER_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (!mToggleOn) {
            mRect.inset(border, border);
            mPaint.setColor(OFF_COLOR);
            canvas.drawRoundRect(mRect, radius - border, radius - border, mPaint);
        }
        float spotRadius = radius - border;
        float cx = mToggleOn ? left + width - radius : left + radius;
        mPaint.setColor(SPOT_COLOR);
        canvas.drawCircle(cx, top + radius, spotRadius, mPaint);
        if (!mToggleOn) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(border);
            mPaint.setColor(BORDER_COLOR);
            canvas.drawCircle(cx, top + radius, spotRadius, mPaint);
        }
    }
}
