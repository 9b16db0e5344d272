/*
 * A clickable text span that holds an arbitrary object and paints its text and background in
 * pressed or normal colors. Calling setPressed only stores a flag, and updateDrawState reads that
 * flag on the next repaint to choose colors. The span can also write its object and colors to a
 * Parcel. The constructor is package-private, so subclasses must live in this package and supply
 * onClick.
 */
package com.mivonor.moyu.uikit.business.session.logic.customLink;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 供 {@link android.text.SpannableString}(或
 * {@link android.text.SpannableStringBuilder} 等) 使用的 {@link ClickableSpan}
 */
public abstract class GLTouchableSpan extends ClickableSpan {

    /**
     * 实例持有的对象
     */
    private final Object mObject;

    /**
     * 普通状态和点击状态下的字体颜色
     */
    private final int mNormalTextColor;
    private final int mPressedTextColor;

    /**
     * 点击状态和默认状态下的背景色
     */
    private final int mPressedBackgroundColor;
    private final int mDefaultBgColor;

    /**
     * Starts false and changes only through setPressed; every call to updateDrawState reads it.
     */
    private boolean mIsPressed;

    /**
     * 默认不是按下状态。
     */
    GLTouchableSpan(Object o, int normalTextColor, int pressedTextColor, int pressedBackgroundColor, int defaultBgColor) {
        mIsPressed = false;
        mObject = o;
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mPressedBackgroundColor = pressedBackgroundColor;
        mDefaultBgColor = defaultBgColor;
    }

    /**
     * 提供完全定制修改 {@link #updateDrawState(TextPaint)} 行为的方法
     *
     * @param isPressed Whether or not the span is pressed
     */
    public void setPressed(boolean isPressed) {
        // Only stores the flag; the new colors appear the next time the text is drawn and
        // updateDrawState runs.
        mIsPressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass call runs first so that the color, background and underline set below
        // override the link defaults it applies.
        super.updateDrawState(ds);
        int color = mIsPressed ? mPressedTextColor : mNormalTextColor;
        ds.linkColor = color;
        ds.setColor(color);
        /**
         * 覆盖其背景色
         */
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : mDefaultBgColor;
        ds.setUnderlineText(false);
    }

    /**
     * 返回实例持有的对象
     *
     * @return object held
     */
    public Object getObject() {
        return mObject;
    }

    public int getSpanTypeId() {
        // A fixed constant, the same for every instance.
        return -888;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this order fixes the layout: object, pressed
        // background, normal text, pressed text, default background. The pressed flag is not
        // written.
        dest.writeValue(mObject);
        /**
         * 点击状态下的背景色。
         */
        dest.writeValue(mPressedBackgroundColor);
        /**
         * 普通状态下的text color.
         */
        dest.writeValue(mNormalTextColor);
        dest.writeValue(mPressedTextColor);
        /**
         * 默认背景色。
         */
        dest.writeValue(mDefaultBgColor);
    }

}
