/*
 * Null-tolerant helpers for styling TextViews and EditTexts. They set paint flags for
 * strikethrough and underline, apply a shared number typeface loaded once, show badge counts, give
 * focus, and apply text, colour and bold values from the server.
 */
package com.teldano.module.zhefengle.app.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * TextView / EditText 常用设置
 */
public class GLTextViewUtil {

    /**
     * Loaded on the first successful call and shared by all TextViews. It stays null after a
     * failed load, so the next call tries again.
     */
    private static Typeface sTypeface;

    private GLTextViewUtil() {
    }

    /**
     * 中划线（原价）
     */
    public static void setTextPaintStrikeThru(TextView textView) {
        if (textView == null) {
            return;
        }
        // The new flags are ORed into the current ones, so existing flags stay and anti-aliasing
        // is added for smooth lines.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 下划线
     */
    public static void setTextPaintUnderline(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 数字字体（assets/ttf/CZ-Regular.ttf），字体缺失时保持原字体
     */
    public static void setTextViewTypeface(TextView textView) {
        if (textView == null) {
            return;
        }
        if (sTypeface == null) {
            try {
                // The application context is used because the cached typeface outlives any single
                // view.
                sTypeface = FontUtil.getCZRegularTTF(textView.getContext().getApplicationContext());
            } catch (RuntimeException e) {
                GLLog.trace("GLTextViewUtil", e.toString());
                // On failure the view keeps its current font.
                return;
            }
        }
        textView.setTypeface(sTypeface);
    }

    /**
     * 角标数量：0 及以下隐藏，超过 99 显示 99+
     */
    public static void setCountNum(TextView textView, int count) {
        if (textView == null) {
            return;
        }
        // Zero or negative counts hide the badge, and GONE also removes its space from the layout.
        if (count <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // Example: 5 shows 5, and 100 shows 99+.
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * 让输入框获得焦点；moveToEnd 为 true 时光标移到文字末尾
     */
    public static void setEditTextFocus(EditText editText, boolean moveToEnd) {
        if (editText == null) {
            return;
        }
        // Both focusable flags are set before requestFocus, which does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (moveToEnd) {
            // Selecting at the text length puts the cursor after the last character.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 按服务端给的文字、颜色（#RRGGBB）和是否加粗（1 加粗）设置
     */
    public static void setTextViewWithAttrib(TextView textView, String text, String color, int bold) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        if (!TextUtils.isEmpty(color)) {
            try {
                // An unparseable colour throws IllegalArgumentException; it is logged and the
                // current text colour stays.
                textView.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                GLLog.trace("GLTextViewUtil", e.toString());
            }
        }
        // Only the value 1 turns fake bold on, and any other value turns it off.
        textView.getPaint().setFakeBoldText(bold == 1);
        // Changing the paint directly does not redraw the view, so invalidate is called.
        textView.invalidate();
    }
}
