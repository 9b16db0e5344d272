/*
 * Draws the decorations of a horizontal tab row on top of its child tab views: per-tab underlines,
 * a sliding indicator under the selected tab, an optional bottom border, and vertical dividers
 * between tabs. Callers in the package push the pager's position and offset through
 * onViewPagerPageChanged, and every setter invalidates so that onDraw repaints from the current
 * state. Colours come from a custom TabColorizer when one is set, otherwise from the built-in
 * SimpleTabColorizer. Thicknesses come from an optional custom divider object, otherwise from the
 * dp defaults.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tabs inside {@link SlidingTabLayout}. Draws the bottom border, an underline under each
 * tab (when the colorizer gives one), the dividers between tabs and the selected-tab indicator,
 * which slides and blends its colour with the page scroll.
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * The bottom border defaults to 0dp, so no border is drawn unless a custom divider object
     * gives a positive thickness.
     */
    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFFFF3A3A;
    private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;
    private static final byte DEFAULT_DIVIDER_COLOR_ALPHA = 0x20;
    /**
     * Fraction of the strip height that dividers use when the colorizer does not ask for full
     * height; onDraw clamps it to the range 0 to 1.
     */
    private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;

    private final float mDensity;
    private final int mDefaultBottomBorderColor;
    private final Paint mBottomBorderPaint = new Paint();
    private final Paint mSelectedIndicatorPaint = new Paint();
    private final Paint mUnderlinePaint = new Paint();
    /**
     * The stroke width is set once, to 1dp in whole pixels; only the colour changes from one
     * divider to the next.
     */
    private final Paint mDividerPaint;

    /**
     * mSelectedPosition is the tab the pager is on, and mSelectionOffset is how far, from 0 up to
     * just under 1, it has scrolled toward the next tab.
     */
    private int mSelectedPosition;
    private float mSelectionOffset;

    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    private SlidingTabLayout.TabDividerThickenssizer mCustomTabDivider;
    /**
     * Fallback colorizer, given its default indicator and divider colours in the constructor.
     */
    private final SimpleTabColorizer mDefaultTabColorizer = new SimpleTabColorizer();

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout with no background skips onDraw by default; clearing this flag lets the
        // decorations draw.
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mDefaultBottomBorderColor = setColorAlpha(Color.BLACK, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);
        mDefaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
        mDefaultTabColorizer.setDividerColors(setColorAlpha(Color.BLACK, DEFAULT_DIVIDER_COLOR_ALPHA));
        mBottomBorderPaint.setColor(mDefaultBottomBorderColor);
        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * mDensity));
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }

    void setCustomTabDivider(SlidingTabLayout.TabDividerThickenssizer customTabDivider) {
        mCustomTabDivider = customTabDivider;
        invalidate();
    }

    /**
     * Colours cycle by tab index: with two colours, tabs 0, 2 and 4 use the first and tabs 1 and 3
     * the second.
     */
    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * This also drops a custom colorizer, so the indicator colours fall back to the defaults as
     * well as the dividers.
     */
    void setDividerColors(int... colors) {
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * Receives the pager's scroll progress: position 1 with offset 0.25 draws the indicator a
     * quarter of the way from tab 1 to tab 2.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    /**
     * Thickness comes from the custom divider object in dp, or 2dp by default, truncated to
     * pixels: 2dp at density 2.625 gives 5px.
     */
    private int selectedIndicatorThickness() {
        int dips = mCustomTabDivider != null ? mCustomTabDivider.getSelectedIndicatorThickness()
                : SELECTED_INDICATOR_THICKNESS_DIPS;
        return (int) (dips * mDensity);
    }

    private int bottomBorderThickness() {
        int dips = mCustomTabDivider != null ? mCustomTabDivider.getBottomBorderThickness()
                : DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS;
        return (int) (dips * mDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
                ? mCustomTabColorizer : mDefaultTabColorizer;
        final boolean fullDivider = tabColorizer.isFillVerticalLineFull();
        // Dividers take the full strip height when the colorizer asks for it, otherwise half: a
        // 48px strip gets 24px dividers starting at y 12.
        final int dividerHeightPx = fullDivider ? height
                : (int) (Math.min(Math.max(0f, DEFAULT_DIVIDER_HEIGHT), 1f) * height);

        // Underline under every tab, when the colorizer gives one.
        for (int i = 0; i < childCount; i++) {
            // Underline width is in dp from the colorizer; a width of zero or a colour of 0 skips
            // that tab, and the default colorizer returns both.
            int underlineWidth = (int) (tabColorizer.getUnderlineWidth(i) * mDensity);
            int underlineColor = tabColorizer.getUnderlineColor(i);
            if (underlineWidth > 0 && underlineColor != 0) {
                View child = getChildAt(i);
                mUnderlinePaint.setColor(underlineColor);
                canvas.drawRect(child.getLeft(), height - underlineWidth, child.getRight(), height, mUnderlinePaint);
            }
        }

        // Thick colored underline below the current selection
        if (childCount > 0 && mSelectedPosition < childCount) {
            // The guard above skips the indicator when the stored position is past the last child.
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(mSelectedPosition);

            if (mSelectionOffset > 0f && mSelectedPosition < (childCount - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                if (color != nextColor) {
                    // The offset is the blend weight: at 0.25 the colour is 25% the next tab's and
                    // 75% the current tab's.
                    color = blendColors(nextColor, color, mSelectionOffset);
                }
                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(mSelectedPosition + 1);
                // The indicator edges are interpolated linearly: a current left of 0, a next left
                // of 200 and an offset of 0.25 give a left of 50.
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
            }

            mSelectedIndicatorPaint.setColor(color);
            // The indicator is drawn after the underlines, so it covers them at the bottom edge.
            canvas.drawRect(left, height - selectedIndicatorThickness(), right, height, mSelectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        int bottomBorder = bottomBorderThickness();
        // The border is drawn after the indicator, so a thick border overlaps the indicator's
        // bottom pixels.
        if (bottomBorder > 0) {
            canvas.drawRect(0, height - bottomBorder, getWidth(), height, mBottomBorderPaint);
        }

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // A divider sits on the right edge of each tab except the last, and a colour of 0 skips
        // it.
        for (int i = 0; i < childCount - 1; i++) {
            int dividerColor = tabColorizer.getDividerColor(i);
            if (dividerColor == 0) {
                continue;
            }
            View child = getChildAt(i);
            mDividerPaint.setColor(dividerColor);
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, mDividerPaint);
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int setColorAlpha(int color, byte alpha) {
        // The byte widens to int, so only alpha values up to 0x7F pass through unchanged; both
        // defaults here are within that range. The colour's RGB is kept as it is.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRation = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
        // Channels are truncated, and Color.rgb always returns a fully opaque colour, so any alpha
        // in the inputs is dropped.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Default colorizer: it cycles through the colour arrays it is given and reports no underlines
     * and half-height dividers.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] mIndicatorColors;
        private int[] mDividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // The modulo wraps the index, so when there are fewer colours than tabs the colours
            // repeat.
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return mDividerColors[position % mDividerColors.length];
        }

        @Override
        public int getUnderlineColor(int position) {
            return 0;
        }

        @Override
        public int getUnderlineWidth(int position) {
            return 0;
        }

        @Override
        public boolean isFillVerticalLineFull() {
            return false;
        }

        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            mDividerColors = colors;
        }
    }
}
