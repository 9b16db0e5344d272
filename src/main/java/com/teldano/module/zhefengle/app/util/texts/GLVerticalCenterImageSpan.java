/*
 * Image span that centers its drawable on the text rather than resting it on the baseline. getSize
 * returns the drawable's right bound and, when metrics are passed, sets them around a point a
 * quarter of the font height above the baseline. draw shifts the canvas so the image's middle sits
 * halfway between ascent and descent. Both methods share a weakly cached drawable.
 */
package com.teldano.module.zhefengle.app.util.texts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 让图片相对文字居中显示。
 */
public class GLVerticalCenterImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;

    public GLVerticalCenterImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // 图片中心相对基线上移文字高度的四分之一
            int centerY = -(fontHeight / 4);

            // For example, a font height of 40 and an image height of 20 give a centerY of -10, an
            // ascent and top of -20, and a bottom and descent of 0.
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        int transY = 0;
        // The baseline y plus the average of descent and ascent is the text's vertical middle.
        // Subtracting half the bounds' bottom centers the image on that middle.
        transY = ((y + y + paint.getFontMetricsInt().descent + paint
                .getFontMetricsInt().ascent) / 2 - b.getBounds().bottom / 2);

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
