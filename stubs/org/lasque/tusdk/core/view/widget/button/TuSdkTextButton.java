// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: a text button that takes another colour while selected.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class TuSdkTextButton extends TextView {

    private ColorStateList mDefaultColors;
    private int mSelectedColor;
    private boolean mHasSelectedColor;

    public TuSdkTextButton(Context context) {
        super(context);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        mHasSelectedColor = true;
        applyColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyColor();
    }

    private void applyColor() {
        if (!mHasSelectedColor) {
            return;
        }
        if (mDefaultColors == null) {
            mDefaultColors = getTextColors();
        }
        if (isSelected()) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mDefaultColors);
        }
    }
}
