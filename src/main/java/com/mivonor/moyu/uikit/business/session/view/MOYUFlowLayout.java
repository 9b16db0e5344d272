/*
 * Lays out children left to right and wraps to a new row when the next child would cross the right
 * padding, with fixed gaps between columns and rows. onMeasure and onLayout walk the children with
 * the same x/y cursor and the same wrap test, so the measured height is the height the rows later
 * take up. A container that stays on one row reports only the width it uses, while one that wraps
 * takes the full width it was given. Spacing comes from XML attributes or setSpacing, and a change
 * triggers a new measure and layout.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;

public class MOYUFlowLayout extends ViewGroup {

    /**
     * 行间距
     */
    private int mRowSpacing;
    /**
     * 列间距
     */
    private int mColumnSpacing;

    public MOYUFlowLayout(Context context) {
        this(context, null);
    }

    public MOYUFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both spacings default to 10dp when the attributes are absent; the TypedArray is recycled
     * right after reading, so it must not be read later.
     */
    public MOYUFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MOYUFlowLayout);
        mRowSpacing = a.getDimensionPixelOffset(R.styleable.MOYUFlowLayout_flow_row_spacing, DensityUtil.dp2px(10));
        mColumnSpacing = a.getDimensionPixelOffset(R.styleable.MOYUFlowLayout_flow_column_spacing, DensityUtil.dp2px(10));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //记录当前行最大高度
        int lineHeight = 0;
        //记录当前容器的宽度
        int flowLayoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        //只有一行时flowLayout所占的宽度
        int width = 0;
        //记录自身flowLayout所要测量的高度
        int height = 0;
        //本身flowlayout子View累加的x值，注意有padding
        int x = getPaddingLeft();
        //本身flowLayout子View累加的y值，注意有padding
        int y = getPaddingTop();
        //标记第一行
        boolean oneLine = true;

        // Example: width 300, padding 10 on each side, spacing 10, children 100 wide: child 0
        // gives 120 in the wrap test and child 1 gives 230, so both fit; child 2 gives 340 > 300,
        // so it wraps, and each row holds two.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            lineHeight = Math.max(childHeight, lineHeight);
            LogUtil.d("on_log", "measure_换行" + (x + childWidth + getPaddingRight()));
            if (x + childWidth + getPaddingRight() > flowLayoutWidth) {
                //超出宽度，换行
                LogUtil.d("on_log", "measure_换行" + flowLayoutWidth);
                LogUtil.d("on_log", "measure_换行" + i);
                x = getPaddingLeft();
                // This advances by the tallest child seen so far, the same as onLayout, so measured
                // height matches what onLayout places when a row holds mixed heights.
                y = y + lineHeight + mRowSpacing;
                lineHeight = childHeight;
                //已不止一行
                oneLine = false;
            }
            x += childWidth + mColumnSpacing;
            //只有一行的情况
            if (oneLine) {
                // This only updates while still on the first row, so x here includes the column
                // gap after the row's last child; once a wrap happens the full spec width is
                // reported instead.
                width = x + getPaddingRight();
            }
        }
        //累加的y值加上最后一行高度和下边距
        height += y + lineHeight + getPaddingBottom();
        // Only an EXACTLY height comes from the spec; AT_MOST and UNSPECIFIED both report the
        // summed rows.
        setMeasuredDimension(oneLine ? width : flowLayoutWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrap points match onMeasure only while the width assigned by the parent equals the width
        // that was measured.
        int flowLayoutWidth = r - l;

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no place and do not move the cursor here.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            lineHeight = Math.max(measuredHeight, lineHeight);
            if (x + measuredWidth + getPaddingRight() > flowLayoutWidth) {
                //超出宽度，换行
                LogUtil.d("on_log", "onlayout_换行" + (x + measuredWidth + getPaddingRight()));
                LogUtil.d("on_log", "onlayout_换行" + flowLayoutWidth);
                LogUtil.d("on_log", "onlayout_换行" + i);
                x = getPaddingLeft();
                y = y + lineHeight + mRowSpacing;
                lineHeight = measuredHeight;
            }
            // Each child is top-aligned in its row at its measured size, so shorter children leave
            // space below them.
            child.layout(x, y, x + measuredWidth, y + measuredHeight);
            x = x + measuredWidth + mColumnSpacing;
        }
        LogUtil.d("on_log", "//////////////////////////////////");
    }

    @Override
    public boolean addViewInLayout(View child, int index, LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    /**
     * Equal values return early to avoid a needless relayout; otherwise requestLayout is needed
     * because spacing moves both the wrap points and the measured height.
     */
    public void setSpacing(int mRowSpacing, int mColumnSpacing) {
        if (this.mRowSpacing == mRowSpacing && this.mColumnSpacing == mColumnSpacing) {
            return;
        }
        this.mRowSpacing = mRowSpacing;
        this.mColumnSpacing = mColumnSpacing;
        requestLayout();
        invalidate();
    }

}
