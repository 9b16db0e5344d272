/*
 * Base for clickable text spans whose text and background colors change while pressed. Callers
 * toggle the pressed flag with setPressed. The next updateDrawState call then picks the pressed or
 * normal color pair, writes it into the paint and drops the underline. The span also carries an
 * arbitrary object that subclasses hand to their click handlers.
 */
package com.teldano.module.zhefengle.app.util.texts;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

/**
 * 可按压Span基类
 */

public abstract class GLTouchableSpan extends ClickableSpan {

    /**
     * 是否是按压状态
     */
    private boolean mIsPressed = false;


    /**
     * 非按压状态下的文字颜色
     */
    private final int mNormalTextColor;
    /**
     * 按压状态下的文字颜色
     */
    private final int mPressedTextColor;
    /**
     * 按压状态下的背景颜色
     */
    private final int mPressedBackgroundColor;

    /**
     * 默认背景颜色
     */
    private final int mDefaultBgColor;


    /**
     * 需要携带的对象
     */
    private final Object mObject;


    GLTouchableSpan(Object object, @ColorInt int normalTextColor,
                           @ColorInt int pressedTextColor, @ColorInt int pressedBackgroundColor,
                           @ColorInt int unPressedBgColor) {
        mObject = object;
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mPressedBackgroundColor = pressedBackgroundColor;
        mDefaultBgColor = unPressedBgColor;
    }

    /**
     * Only stores the flag; the new colors show the next time the text is drawn.
     */
    public void setPressed(boolean isSelected) {
        this.mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        int fontColor, bgColor;
        if (mIsPressed) {
            fontColor = mPressedTextColor;
            bgColor = mPressedBackgroundColor;
        } else {
            fontColor = mNormalTextColor;
            bgColor = mDefaultBgColor;
        }
        // Set after the super call, so these colors override the link color and underline that
        // ClickableSpan applies.
        ds.linkColor = fontColor;
        ds.setColor(fontColor);
        ds.bgColor = bgColor;
        ds.setUnderlineText(false);//去除超链接的下划线
    }


    public int getSpanTypeId() {
        return -888;
    }

    public Object getObject() {
        return mObject;
    }

    /**
     * Writes the carried object, then the four colors in this fixed order; the pressed background
     * comes before the normal text color.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mObject);
        dest.writeValue(mPressedBackgroundColor);
        dest.writeValue(mNormalTextColor);
        dest.writeValue(mPressedTextColor);
        dest.writeValue(mDefaultBgColor);

    }

    public int describeContents() {
        return 0;
    }
}
