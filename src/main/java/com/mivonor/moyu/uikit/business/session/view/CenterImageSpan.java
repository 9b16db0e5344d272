/*
 * Image span for small emoji images that sizes the line around the drawable's bounds and draws it
 * centred between the line's top and bottom; any exception falls back to a default width or to
 * drawing nothing.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {


    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // Top and bottom are set so their span equals the drawable height, shifted up by a
                // quarter of the font height. Example: a 60 px drawable and a 40 px font give top
                // -40 and bottom 20.
                int centerY = drHeight / 2 - fontHeight / 4;
                int top = -(drHeight / 2 + fontHeight / 4);
                fontMetricsInt.ascent = top;
                fontMetricsInt.top = top;
                fontMetricsInt.bottom = centerY;
                fontMetricsInt.descent = centerY;
            }
            // Width is taken as the right edge of the drawable bounds.
            return rect.right;
        } catch (Exception e) {
            return 20;//小表情图片的默认大小
        }
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable d = getDrawable();
            canvas.save();
            // Example: top 0, bottom 100 and a drawable 60 px high give an offset of 20, leaving
            // equal space above and below.
            canvas.translate(x, top + (bottom - top - d.getBounds().bottom) / 2);//绘制图片位置
            d.draw(canvas);
            canvas.restore();
        } catch (Exception e) {

        }
    }
}
