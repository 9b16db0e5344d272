/*
 * LinearLayout whose width is capped at the display width minus 125 dp, whatever width its parent
 * offers.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

public class FlexLinearLayout extends LinearLayout {
    public FlexLinearLayout(Context context) {
        super(context);
    }

    public FlexLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is discarded; AT_MOST still lets content stay narrower. Example:
        // a 1080 px display at density 3 gives a cap of 1080 - 375 = 705 px.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMaxWidth(), MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    public int getMaxWidth() {
        return ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(125F);
    }
}
