/*
 * ImageSpan that draws its drawable aligned to the bottom, to the baseline, or centred on the text
 * line. Centring is used for any alignment other than ALIGN_BOTTOM and ALIGN_BASELINE, such as
 * CENTRE. The drawable is held through a weak reference and fetched again from getDrawable once
 * that reference is cleared. Width and line metrics come from the inherited getSize.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ImageSpanCenter extends ImageSpan {

    /**
     * Value passed as verticalAlignment to select the centring branch in draw.
     */
    public static final int CENTRE = 2; // vertical moved to center
    private WeakReference<Drawable> mDrawableRef;

    public ImageSpanCenter(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public ImageSpanCenter(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        int yValue = 0;
        if (mVerticalAlignment == ALIGN_BOTTOM) {
            yValue = bottom - drawable.getBounds().bottom;
        } else if (mVerticalAlignment == ALIGN_BASELINE) {
            yValue = 0 - paint.getFontMetricsInt().descent;
        } else {
            // center the drawable vertically on the text line
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Midpoint of ascent and descent around baseline y, minus half the drawable height.
            // Example: y 100, ascent -30 and descent 10 give midpoint 90; a 40 px drawable gets
            // yValue 70 and spans 70 to 110.
            yValue = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        }

        canvas.translate(x, yValue);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * The weak reference lets the drawable be collected; the next draw then calls getDrawable
     * again and caches that result.
     */
    private Drawable getCachedDrawable() {
        Drawable drawable = null;
        if (mDrawableRef != null) {
            drawable = mDrawableRef.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(drawable);
        }
        return drawable;
    }
}
