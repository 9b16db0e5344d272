// Stand-in for MPAndroidChart (PhilJay), not served by Maven: a line chart view. It draws the
// x labels, a value axis with dashed grid lines, and each data set as a linear, stepped or cubic
// line with circles at the points. animateX reveals the line from left to right. Touching or
// dragging selects the nearest point: a highlight line and the MarkerView are drawn there and the
// OnChartValueSelectedListener is told.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

    /**
     * Five y labels are always spread evenly from the padded minimum to the padded maximum, and
     * their values are not rounded; the library picks its own label count and rounds the step
     * between labels.
     */
    private static final int Y_LABEL_COUNT = 5;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    /**
     * The left and right axes share one range, built from every data set. In the library, each
     * axis scales only the data sets that depend on it.
     */
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private String mDescription = "Description";
    private int mDescriptionColor = Color.BLACK;
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private MarkerView mMarkerView;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;

    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private float mPhaseX = 1f;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();
    private final DecimalFormat mFormat = new DecimalFormat("0.##");
    private float mYMin;
    private float mYMax;
    private int mXCount;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setTextSize(dp(10));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * In this stub, dragging only moves the highlight along the line. In the library, dragging
     * pans a zoomed chart.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** 本替身不支持缩放，只记下开关 */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    /** 从左到右逐渐画出折线 */
    public void animateX(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return Easing.getValue(easing, input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        animator.start();
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void calcRange() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        int maxIndex = mData.getXVals().size() - 1;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                mYMin = Math.min(mYMin, e.getVal());
                mYMax = Math.max(mYMax, e.getVal());
                maxIndex = Math.max(maxIndex, e.getXIndex());
            }
        }
        mXCount = maxIndex + 1;
        float range = mYMax - mYMin;
        if (range == 0f) {
            range = Math.max(1f, Math.abs(mYMax) * 0.1f);
        }
        // 上下各留 10% 空白
        mYMin -= range * 0.1f;
        mYMax += range * 0.1f;
    }

    private float xPos(int xIndex) {
        if (mXCount <= 1) {
            return mContent.centerX();
        }
        return mContent.left + xIndex * mContent.width() / (mXCount - 1);
    }

    private float yPos(float val) {
        return mContent.bottom - (val - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = mTextPaint.getTextSize();
        if (!hasEntries()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            if (mNoDataTextDescription != null && !mNoDataTextDescription.isEmpty()) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + textHeight * 1.5f, mTextPaint);
            }
            return;
        }
        calcRange();

        float labelWidth = 0f;
        for (int k = 0; k < Y_LABEL_COUNT; k++) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(yLabel(k)));
        }
        float gap = dp(6);
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelSpace = mXAxis.isEnabled() ? textHeight + gap : 0f;
        mContent.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? labelWidth + gap : gap) + gap,
                getPaddingTop() + gap + (xBottom ? 0 : xLabelSpace),
                getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? labelWidth + gap : gap) - gap,
                getHeight() - getPaddingBottom() - gap - (xBottom ? xLabelSpace : 0));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, xBottom);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(dp(mBorderWidth));
            canvas.drawRect(mContent, mPaint);
        }

        float maxVisibleX = mPhaseX * (mXCount - 1);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set, maxVisibleX);
        }
        drawHighlight(canvas);

        if (mDescription != null && !mDescription.isEmpty()) {
            mTextPaint.setColor(mDescriptionColor);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - gap, getHeight() - getPaddingBottom() - gap, mTextPaint);
        }
    }

    private String yLabel(int k) {
        return mFormat.format(mYMin + k * (mYMax - mYMin) / (Y_LABEL_COUNT - 1));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mContent.left - dp(6) : mContent.right + dp(6);
        for (int k = 0; k < Y_LABEL_COUNT; k++) {
            float value = mYMin + k * (mYMax - mYMin) / (Y_LABEL_COUNT - 1);
            float y = yPos(value);
            // Only the left axis draws horizontal grid lines here; in the library, each enabled
            // axis draws its own.
            if (left) {
                mPaint.setColor(Color.LTGRAY);
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            canvas.drawText(yLabel(k), labelX, y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
        if (axis.isDrawZeroLineEnabled() && mYMin < 0 && mYMax > 0) {
            mPaint.setPathEffect(null);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, yPos(0), mContent.right, yPos(0), mPaint);
        }
        mPaint.setPathEffect(null);
        mPaint.setColor(axis.getAxisLineColor());
        float x = left ? mContent.left : mContent.right;
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> labels = mData.getXVals();
        float widest = 0f;
        for (String label : labels) {
            widest = Math.max(widest, mTextPaint.measureText(label));
        }
        // 标签放不下时隔几个画一个
        int step = 1;
        if (mXCount > 1) {
            float space = mContent.width() / (mXCount - 1);
            step = Math.max(1, (int) Math.ceil((widest + dp(4)) / space));
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom ? mContent.bottom + dp(4) + mTextPaint.getTextSize() : mContent.top - dp(4);
        for (int i = 0; i < labels.size(); i += step) {
            float x = xPos(i);
            mPaint.setColor(Color.LTGRAY);
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            float half = mTextPaint.measureText(labels.get(i)) / 2f;
            canvas.drawText(labels.get(i), Math.min(Math.max(x, getPaddingLeft() + half), getWidth() - getPaddingRight() - half), labelY, mTextPaint);
        }
        mPaint.setPathEffect(null);
        mPaint.setColor(mXAxis.getAxisLineColor());
        float y = bottom ? mContent.bottom : mContent.top;
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float maxVisibleX) {
        List<Entry> entries = set.getEntries();
        mPath.reset();
        float prevX = 0f;
        float prevY = 0f;
        int drawn = 0;
        for (Entry e : entries) {
            if (e.getXIndex() > maxVisibleX) {
                break;
            }
            float x = xPos(e.getXIndex());
            float y = yPos(e.getVal());
            if (drawn == 0) {
                mPath.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                mPath.lineTo(x, prevY);
                mPath.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float dx = (x - prevX) * set.getCubicIntensity();
                mPath.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            drawn++;
        }
        if (drawn == 0) {
            return;
        }
        mPaint.setPathEffect(null);
        if (set.isDrawFilledEnabled() && drawn > 1) {
            Path fill = new Path(mPath);
            fill.lineTo(prevX, mContent.bottom);
            fill.lineTo(xPos(entries.get(0).getXIndex()), mContent.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(set.getColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        float radius = dp(set.getCircleRadius());
        for (Entry e : entries) {
            if (e.getXIndex() > maxVisibleX) {
                break;
            }
            float x = xPos(e.getXIndex());
            float y = yPos(e.getVal());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(mFormat.format(e.getVal()), x, y - radius - dp(2), mTextPaint);
            }
        }
        mTextPaint.setTextSize(dp(10));
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlightEntry == null) {
            return;
        }
        LineDataSet set = (LineDataSet) mData.getDataSets().get(mHighlight.getDataSetIndex());
        float x = xPos(mHighlightEntry.getXIndex());
        float y = yPos(mHighlightEntry.getVal());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(set.getColor());
        mPaint.setPathEffect(set.getDashPathEffectHighlight());
        // Only a vertical highlight line is drawn, in the data set's line colour. The library also
        // draws a horizontal line by default and uses the set's separate highlight colour.
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        mPaint.setPathEffect(null);
        if (mMarkerView != null) {
            mMarkerView.refreshContent(mHighlightEntry, mHighlight);
            mMarkerView.draw(canvas, x, y);
        }
    }

    /** 选中离 x 最近的点 */
    private void highlightAt(float x) {
        if (!hasEntries() || mContent.width() <= 0) {
            return;
        }
        // Only horizontal distance counts here, and on a tie the earlier set and entry win. The
        // library first finds the nearest x index and then picks the data set whose value lies
        // closest to the touch in y.
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = (LineDataSet) sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                float distance = Math.abs(xPos(e.getXIndex()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        // Touching the entry that is already highlighted keeps it and reports nothing. In the
        // library, this clears the highlight and calls onNothingSelected.
        if (best != mHighlightEntry) {
            mHighlightEntry = best;
            mHighlight = new Highlight(best.getXIndex(), bestSet);
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(best, bestSet, mHighlight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        // Only gesture start, single tap and gesture end reach the gesture listener here. The
        // library also reports long press, double tap, fling, scale and translate.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = event.getX();
                mDownY = event.getY();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                highlightAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled) {
                    float dx = Math.abs(event.getX() - mDownX);
                    if (dx > dp(4)) {
                        mDragging = true;
                    }
                    if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                            && dx > Math.abs(event.getY() - mDownY) && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    highlightAt(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    if (!mDragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    mGestureListener.onChartGestureEnd(event, mDragging
                            ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
