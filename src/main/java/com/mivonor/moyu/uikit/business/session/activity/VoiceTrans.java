/*
 * Tracks a text overlay: it counts as shown while attached to a parent view, and hide detaches it.
 */
package com.mivonor.moyu.uikit.business.session.activity;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 语音转文字结果的全屏浮层，点击或返回键关闭
 */
public class VoiceTrans {

    private TextView overlay;

    public boolean isShow() {
        return overlay != null && overlay.getParent() != null;
    }

    public void hide() {
        if (isShow()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
