/*
 * Button that applies the app's shared typeface through GLTextViewUtil when it is constructed.
 * Each constructor chains to the three-argument one, so the font is set whether the view is
 * created in code or inflated from XML.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.teldano.module.zhefengle.app.util.GLTextViewUtil;

/**
 * 设置字体的Button
 */
public class GLFontButton extends Button {
    public GLFontButton(Context context) {
        this(context, null);
    }

    public GLFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFont();
    }

    // 设置字体
    private void setFont() {
        GLTextViewUtil.setTextViewTypeface(this);
    }
}
