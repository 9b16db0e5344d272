/*
 * Marker view for an MPAndroidChart chart: it builds its own bubble text view in code, sets the
 * text to the entry's value on each highlight, and offsets itself so it sits just above the point
 * and inside the chart's width.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;

/**
 * Price bubble shown above the selected point of the price-history chart, e.g. "¥199.5".
 */
public class GLChartMarkerView extends MarkerView {
    private TextView mContentView;
    /**
     * Used only for its width, to keep the bubble inside the chart.
     */
    private View mChart;

    public GLChartMarkerView(Context context, int layoutResource, View chart) {
        super(context, layoutResource);
        mChart = chart;
        float density = getResources().getDisplayMetrics().density;
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mContentView.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(4 * density);
        mContentView.setBackground(background);
        addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Trailing zeros are dropped: 199.50 shows as 199.5, 200.00 as 200.
        String price = new BigDecimal(Float.toString(e.getVal())).stripTrailingZeros().toPlainString();
        mContentView.setText("¥" + price);
    }

    @Override
    public int getXOffset(float xpos) {
        // Centred horizontally on the point, shifted in by what would run past either end of the chart.
        float left = Math.max(0, Math.min(xpos - getWidth() / 2f, mChart.getWidth() - getWidth()));
        return (int) (left - xpos);
    }

    @Override
    public int getYOffset(float ypos) {
        // Just above the point.
        return -getHeight() - (int) (4 * getResources().getDisplayMetrics().density);
    }
}
