/*
 * TextView that first applies the shared typeface from GLTextViewUtil and then, if the
 * gl_font_type attribute is set, replaces it with one of the CZ fonts from FontUtil. Multi-line
 * text also gets extra line spacing.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 设置字体的TextView
 */
public class GLFontTextView extends TextView {

    /**
     * -1 means no gl_font_type attribute; 0, 1 and 2 pick the regular, light and bold CZ fonts,
     * and any other value keeps the shared typeface.
     */
    private int typeFace = -1;

    public GLFontTextView(Context context) {
        this(context, null);
    }

    public GLFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GLFontTextView);
        typeFace = a.getInt(R.styleable.GLFontTextView_gl_font_type, -1);
        setFont();
        // Runs after setFont so that the CZ font, when one is chosen, overrides the shared
        // typeface.
        setCZFont(context);

        // When maxLines is above 1, adds dp2px(1.6f) pixels of extra spacing and a 1.1 multiplier;
        // single-line text keeps the default spacing.
        if (this.getMaxLines() > 1) {
            this.setLineSpacing(SystemUtil.dp2px(1.6f), 1.1f);
        }
    }

    // 设置字体
    private void setFont() {
        GLTextViewUtil.setTextViewTypeface(this);
    }

    // 设置CZ字体
    private void setCZFont(Context context) {
        if (typeFace < 0) return;
        switch (typeFace) {
            case 0:
                this.setTypeface(FontUtil.getCZRegularTTF(context));
                break;
            case 1:
                this.setTypeface(FontUtil.getCZLightTTF(context));
                break;
            case 2:
                this.setTypeface(FontUtil.getCZBoldTTF(context));
                break;
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
    }
}
