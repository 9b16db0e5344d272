package com.mivonor.moyu.uikit.business.session.activity;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

/**
 * 语音转文字结果的全屏浮层，点击或返回键关闭
 */
public class VoiceTrans {

    private final Activity activity;
    private TextView overlay;

    public VoiceTrans(Activity activity) {
        this.activity = activity;
    }

    public void show(String text) {
        if (overlay == null) {
            overlay = new TextView(activity);
            overlay.setBackgroundColor(Color.parseColor("#E6000000"));
            overlay.setTextColor(Color.WHITE);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            overlay.setGravity(Gravity.CENTER);
            int padding = ScreenUtil.dip2px(24);
            overlay.setPadding(padding, padding, padding, padding);
            overlay.setOnClickListener(v -> hide());
        }
        overlay.setText(text);
        if (overlay.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShow() {
        return overlay != null && overlay.getParent() != null;
    }

    public void hide() {
        if (isShow()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
