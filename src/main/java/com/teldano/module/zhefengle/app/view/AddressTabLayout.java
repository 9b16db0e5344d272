/*
 * Horizontal row of tab labels that colours the selected label and draws an underline beneath it,
 * sliding the line from the previous tab to the new one across successive draws. setSelectedTab
 * records the target and resets progress. onDraw then advances the line one step per frame and
 * calls invalidate until the line reaches the target.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.DensityUtils;

/**
 * 底部弹出的选择地址页面用于指示被选中的地址类型，显示动画
 */
public class AddressTabLayout extends LinearLayout {
    private float mWidthOffset;
    private float mMovedDistance;
    private Paint mPaint;
    private int mSelectedTab;
    private int paintColor = 0xffDE0B24;
    /**
     * Thickness of the underline: 2dp converted to pixels.
     */
    private final int INDICATOR_HEIGHT;
    private static final long DURATION = 1000;
    /**
     * Tab the underline last settled on, starting at 0; it changes only when onDraw finishes or
     * skips an animation.
     */
    private int mLastSelectedTab;

    public AddressTabLayout(Context context) {
        this(context, null);
    }

    public AddressTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A LinearLayout is skipped for drawing by default, so onDraw would never run without
        // this.
        setWillNotDraw(false);

        INDICATOR_HEIGHT = DensityUtils.dp2px(context, 2);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(paintColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A selection outside the children draws no line at all.
        if (mSelectedTab < 0 || getChildCount() <= mSelectedTab) {
            return;
        }

        View lastSelectedTab = getChildAt(mLastSelectedTab);
        View currentSelectedTab = getChildAt(mSelectedTab);

        float lastLeft = lastSelectedTab.getLeft();
        float currentLeft = currentSelectedTab.getLeft();

        // Each frame moves the line by a twentieth of the distance and widens it by three
        // hundredths of the width difference. With lastLeft 0 and currentLeft 200, movePerFrame is
        // 10, so the line is drawn at 0, 10, … 190, and the next frame snaps it to 200 at the new
        // tab's full width.
        float totalMoveDistance = currentLeft - lastLeft;
        float movePerFrame = (totalMoveDistance / DURATION) * 50;
        float widthPerFrame = (1.0f * (currentSelectedTab.getMeasuredWidth() - lastSelectedTab.getMeasuredWidth()) / DURATION) * 30;
        // Selecting the tab that is already underlined just redraws the line and settles.
        if (totalMoveDistance == 0) {
            canvas.drawRect(lastLeft, getHeight() - INDICATOR_HEIGHT, lastLeft + lastSelectedTab.getWidth(), getHeight(), mPaint);
            mLastSelectedTab = mSelectedTab;
            mMovedDistance = 0;
            mWidthOffset = 0;
        } else if ((totalMoveDistance > 0 && mMovedDistance >= totalMoveDistance)
                || (totalMoveDistance < 0 && mMovedDistance <= totalMoveDistance)) {
            canvas.drawRect(currentLeft, getHeight() - INDICATOR_HEIGHT, currentLeft + currentSelectedTab.getWidth(), getHeight(), mPaint);
            mLastSelectedTab = mSelectedTab;
            mMovedDistance = 0;
            mWidthOffset = 0;
        } else {
            // Draws the line at its current offset and schedules another frame; over the 20 steps
            // the width changes by only 0.6 of the difference before the final frame sets the full
            // width.
            if (totalMoveDistance > 0 && mMovedDistance + lastLeft < currentLeft) {
                canvas.drawRect(lastLeft + mMovedDistance, getHeight() - INDICATOR_HEIGHT, lastLeft + mMovedDistance + lastSelectedTab.getMeasuredWidth() + mWidthOffset, getHeight(), mPaint);
                mMovedDistance += movePerFrame;
                mWidthOffset += widthPerFrame;
                invalidate();
            } else if (totalMoveDistance < 0 && mMovedDistance + lastLeft > currentLeft) {
                canvas.drawRect(lastLeft + mMovedDistance, getHeight() - INDICATOR_HEIGHT, lastLeft + mMovedDistance + lastSelectedTab.getMeasuredWidth() + mWidthOffset, getHeight(), mPaint);
                mMovedDistance += movePerFrame;
                mWidthOffset += widthPerFrame;
                invalidate();
            }
        }
    }

    /**
     * Progress restarts from zero, so a selection made mid-slide animates from mLastSelectedTab,
     * the last tab reached, not from where the line was last drawn.
     */
    public void setSelectedTab(int selectedTabIndex) {
        mMovedDistance = 0;
        mWidthOffset = 0;
        mSelectedTab = selectedTabIndex;

        setSelectedTabChildTextColor(selectedTabIndex);
        invalidate();
    }

    /**
     * Child indexes count every child, so index i matches tab i only when the labels are the only
     * children; children that are not TextViews keep their colour.
     */
    private void setSelectedTabChildTextColor(int selectedTabIndex) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (i == selectedTabIndex) {
                    tv.setTextColor(paintColor);
                } else {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.zfl_black));
                }
            }
        }

    }

    public int getSelectedTab() {
        return mSelectedTab;
    }
}
