/*
 * Stacks a value line over a label line, both centred, with both TextViews built in code. The
 * label is read once from the android:text attribute at construction. Only the value line can
 * change afterwards, through setDataText, and it shows "0" until then.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two lines of text stacked: a number on top (set with {@link #setDataText}) and a label below,
 * taken from the view's android:text in the layout (e.g. "购物车").
 */
public class TextTextVerticalView extends LinearLayout {
    private final TextView mDataView;

    public TextTextVerticalView(Context context) {
        this(context, null);
    }

    public TextTextVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTextVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mDataView = new TextView(context);
        mDataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mDataView.setTextColor(Color.parseColor("#333333"));
        mDataView.setGravity(Gravity.CENTER);
        mDataView.setText("0");
        addView(mDataView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(Color.parseColor("#999999"));
        labelView.setGravity(Gravity.CENTER);
        // Reads android:text from the layout attributes; with no attrs, or no text set, getText
        // returns null and the label stays empty. The array is recycled right after and must not
        // be used again.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        labelView.setText(a.getText(0));
        a.recycle();
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDataText(CharSequence text) {
        mDataView.setText(text);
    }
}
