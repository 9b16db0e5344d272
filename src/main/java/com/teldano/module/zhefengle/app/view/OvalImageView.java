/*
 * An image view that measures itself square and clips its drawing to a rectangle whose top two
 * corners are rounded by 5dp. The corner radii are computed once per instance from the application
 * context. onDraw builds the clip path from the view's current size on every draw before letting
 * the base class draw the image.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.util.DensityUtils;

public class OvalImageView extends AppCompatImageView {
    private Context context;
    /**
     * Path.addRoundRect reads these as x/y radius pairs for top-left, top-right, bottom-right and
     * bottom-left. Only the first two corners get 5dp; the bottom corners stay square.
     */
    private float[] rids =
            {
                    DensityUtils.dp2px(ZFLApplication.getIns().getApplicationContext(), 5),
                    DensityUtils.dp2px(ZFLApplication.getIns().getApplicationContext(), 5),
                    DensityUtils.dp2px(ZFLApplication.getIns().getApplicationContext(), 5),
                    DensityUtils.dp2px(ZFLApplication.getIns().getApplicationContext(), 5),
                    0,0,0,0
            };
    public OvalImageView(Context context) {
        super(context);
        this.context=context;
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * The measured height is set straight from the width spec's size and ignores the height spec,
     * so a 300px-wide slot yields a 300x300 view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        setMeasuredDimension(width, height);
    }

    /**
     * Clipping must happen before super.onDraw, so that the image is drawn inside the rounded
     * path.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        path.addRoundRect(rectF,rids, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
