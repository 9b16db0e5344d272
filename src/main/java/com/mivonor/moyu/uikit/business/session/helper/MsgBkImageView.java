/*
 * Image view locked to center-crop scaling, so scale type changes are ignored. When the picture is
 * relatively taller than the view, it shifts the drawing down so the top of the image shows
 * instead of its middle; wider pictures draw unchanged.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MsgBkImageView extends AppCompatImageView {
    public MsgBkImageView(Context context) {
        super(context);
        init();
    }

    public MsgBkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgBkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private final void init() {
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    // 缩放方式固定为 CENTER_CROP
    @Override
    public final void setScaleType(ScaleType scaleType) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d == null) { // 没有图片无法求scale
            super.onDraw(canvas);
            return;
        }

        int dbw = d.getBounds().width();
        int dbh = d.getBounds().height();
        int ibw = getWidth() - getPaddingLeft() - getPaddingRight();
        int ibh = getHeight() - getPaddingTop() - getPaddingBottom();

        float dy = 0.f;

        // 按宽度缩放时上下被裁剪，平移画布使图片顶部对齐
        if (dbw * ibh > ibw * dbh) {
        } else {
            // Reached when the drawable is relatively taller than the content area. For example, a
            // 100x100 area and a 100x200 drawable give scale 1 and dy -50, so the canvas moves
            // down 49 px and undoes almost all of the 50 px that center cropping trims from the
            // top.
            float scale = (float) ibw / (float) dbw;
            dy = (ibh - dbh * scale) * .5f;
        }

        // save and restore keep the translation confined to this draw pass.
        canvas.save();
        canvas.translate(0.f, -(int) (dy + 0.5f));
        super.onDraw(canvas);
        canvas.restore();
    }

}
