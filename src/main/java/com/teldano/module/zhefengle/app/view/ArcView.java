/*
 * Paints a filled band across the top of the view whose lower edge is a downward curve: a
 * rectangle covers the upper half, then the lower half of a wide oval is drawn beneath it. Sizes
 * come from the screen width and a fixed 258dp height, not from the view's measured size.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldano.module.zhefengle.app.util.DensityUtils;

public class ArcView extends View {
    private Paint paint;
    private int DEFAULT_HEIGHT = 258;
    private int DEFAULT_PAINT_COLOR = Color.BLUE;
    private float startAngle01;
    private float sweepAngle01;
    /** 弧度宽度 **/
    private double arcWidth;
    private float left;
    private float right;
    /** 屏幕宽度 **/
    private int widthPixels;
    /** 弧度高度 **/
    private int height;
    private RectF rect;
    private RectF rect1;
    private int middleH;
    public ArcView(Context context) {
        super(context);
        init(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        // 默认绘制颜色
        paint.setColor(Color.WHITE);

        height = DensityUtils.dp2px(context, DEFAULT_HEIGHT);

        // On a 1080-pixel screen, for example, the oval is 1404 wide and runs from -162 to 1242,
        // overhanging each edge by 162 so the visible curve is flatter.
        widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        // 弧宽为屏幕宽的1.3倍
        arcWidth = widthPixels*1.3;
        // 弧度左侧位置
        left = (float) ((widthPixels-arcWidth)/2);
        // 弧度右侧位置
        right = (float) (left+arcWidth);

        startAngle01 = 0;
        sweepAngle01 = 180;
        // 弧度高度的一半
        middleH = height/2;
        // Starting the oval 2dp above the top puts its centre about 1dp above middleH, so the
        // half-oval overlaps the rectangle and no gap shows between them.
        rect = new RectF(left, -DensityUtils.dp2px(context, 2), right, height);
        rect1 = new RectF(0, 0, widthPixels, middleH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先画矩形，再画弧
        canvas.drawRect(rect1, paint);
        // Angles run clockwise from three o'clock, so a 180-degree sweep from 0 is the lower half;
        // useCenter true fills it as a wedge up to the centre line.
        canvas.drawArc(rect, startAngle01, sweepAngle01, true, paint);

    }

    public void setPaintColor(int color){
        paint.setColor(color);
        // postInvalidate queues the redraw, so this may be called off the UI thread.
        postInvalidate();
    }
}
