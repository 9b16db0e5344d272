/*
 * Clickable text span that passes a tap, with its carried object and the tapped view, to an
 * optional callback. It then reports the click to the analytics auto-track helper.
 */
package com.teldano.module.zhefengle.app.util.texts;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLTextClickableCallback;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

/**
 * 纯粹用于文字点击事件
 */

public class GLTextClickableSpan extends GLTouchableSpan {

    private IGLTextClickableCallback mCallback = null;

    public GLTextClickableSpan(Object object, int normalTextColor, int pressedTextColor,
                                  int pressedBackgroundColor, int unPressedBgColor, IGLTextClickableCallback callback) {
        super(object, normalTextColor, pressedTextColor, pressedBackgroundColor, unPressedBgColor);
        this.mCallback = callback;
    }

    /**
     * Convenience form that uses the transparent resource color for the pressed text color, the
     * pressed background and the default background.
     */
    public GLTextClickableSpan(Object object, int textColor, IGLTextClickableCallback callback) {

        this(object, textColor, GLResourcesUtil.getColor(R.color.transparent),
                GLResourcesUtil.getColor(R.color.transparent),
                GLResourcesUtil.getColor(R.color.transparent), callback);
    }

    @Override
    public void onClick(View view) {
        // A null callback is allowed; the click is still tracked either way.
        if (mCallback != null) {
            mCallback.onHyperTextSpanClick(getObject(), view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
