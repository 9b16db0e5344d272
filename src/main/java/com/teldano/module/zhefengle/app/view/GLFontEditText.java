/*
 * EditText that applies the shared typeface through GLTextViewUtil and then makes itself focusable
 * and requests focus during construction. Each instance therefore tries to take focus as soon as
 * it is created. showInput is public and can be called again later to request focus once more.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.teldano.module.zhefengle.app.util.GLTextViewUtil;

/**
 * 设置字体的EditText
 */
public class GLFontEditText extends EditText{
    public GLFontEditText(Context context) {
       this(context,null);
    }

    public GLFontEditText(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    public GLFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
        showInput();
    }

    // 设置字体
    private void setFont(){
        GLTextViewUtil.setTextViewTypeface(this);
    }

    /**
     * 获取焦点
     */
    public void showInput(){
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }
}
