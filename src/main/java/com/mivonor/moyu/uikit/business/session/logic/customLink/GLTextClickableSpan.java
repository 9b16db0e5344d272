/*
 * A GLTouchableSpan that, when clicked, hands its stored data and the clicked view to an optional
 * callback and then reports the click to the analytics auto-tracking helper.
 */
package com.mivonor.moyu.uikit.business.session.logic.customLink;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class GLTextClickableSpan extends GLTouchableSpan {
    /**
     * May be null, in which case a click is only reported for tracking.
     */
    private IGLTextClickableCallback mCallback = null;

    /**
     * 构造基方法
     *
     * @param data               点击文本内容携带的参数，会通过{@link IGLTextClickableCallback}的第一个参数返回
     * @param normalTextColor    正常状态下的文本颜色
     * @param pressedTextColor   文本点击状态下的颜色
     * @param normalBackground   正常状态下的背景颜色
     * @param pressedBackground  文本点击状态下的背景颜色
     * @param hyperTextSpanClick 文本点击回调接口
     */
    public GLTextClickableSpan(Object data, int normalTextColor, int pressedTextColor, int normalBackground,
                               int pressedBackground, IGLTextClickableCallback hyperTextSpanClick) {
        // Data and colors go to GLTouchableSpan; only the callback is kept here.
        super(data, normalTextColor, pressedTextColor, pressedBackground, normalBackground);
        mCallback = hyperTextSpanClick;
    }

    @Override
    public void onClick(View view) {
        if (null != mCallback) {
            mCallback.onHyperTextSpanClick(getObject(), view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
