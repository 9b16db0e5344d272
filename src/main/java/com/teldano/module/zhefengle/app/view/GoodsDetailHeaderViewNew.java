/*
 * Draws a row of plain TextView tabs inside a horizontal LinearLayout, plus one indicator bar laid
 * over the bottom of this FrameLayout that slides under the selected tab. setTabDatas rebuilds the
 * tabs from the current style fields, so the color and margin setters only affect tabs built
 * afterwards. It posts the creation of the indicator, so the bar's width is computed later from
 * the measured width. setSelectedTab moves the bar by animating translationX to the chosen tab's
 * left edge and flips the tabs' selected state, which each tab's ColorStateList turns into a text
 * color. Tab clicks only report their position to OnTabClickListener.
 */
package com.teldano.module.zhefengle.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GoodsDetailHeaderViewNew extends FrameLayout {

    private static final int DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_SELECTED_COLOR = 0xff333333;
    private static final int DEFAULT_NORMAL_COLOR = 0xff666666;
    private static final int DEFAULT_INDICATOR_COLOR = 0xff333333;
    private static final int DEFAULT_TAB_MARGIN = 40;
    private static final float DEFAULT_INDICATOR_HEIGHT = 2f;

    private int mSelectedTab = -1;
    /**
     * Pixel values are converted once, when the fields are initialized. The later setters take
     * pixels directly.
     */
    private int mTabMargin = SystemUtil.dp2px(DEFAULT_TAB_MARGIN);
    private int mIndicatorHeight = SystemUtil.dp2px(DEFAULT_INDICATOR_HEIGHT);
    private int mIndicatorColor = DEFAULT_INDICATOR_COLOR;
    private int mTextSelectedColor = DEFAULT_SELECTED_COLOR;
    private int mTextNormalColor = DEFAULT_NORMAL_COLOR;
    private int mTextSize = DEFAULT_TEXT_SIZE;
    private List<String> mTabDataList;
    private LinearLayout mTabContainer;
    private View mIndicatorView;

    private OnTabClickListener mOnTabClickListener;

    private ObjectAnimator mAnimation;

    public GoodsDetailHeaderViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTabContainer = new LinearLayout(context);
        // The container fills this FrameLayout, so the indicator added on top later spans the same
        // width.
        mTabContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabContainer);
    }

    public GoodsDetailHeaderViewNew(Context context) {
        this(context, null);
    }

    public GoodsDetailHeaderViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置tab标题
     */
    public void setTabDatas(List<String> tabDatas) {
        mTabDataList = tabDatas;

        // Clears the tabs, the selection, the indicator and the animation reference before the new
        // list is checked, so an empty list leaves an empty header.
        resetStatus();

        if (GLListUtil.isEmpty(mTabDataList)) {
            return;
        }

        LinearLayout.LayoutParams layoutParams;
        final int size = mTabDataList.size();
        for (int i = 0; i < size; i++) {
            final int finalI = i;
            final TextView tabItemView = new TextView(getContext());
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i < size - 1) {
                layoutParams.rightMargin = mTabMargin;
            }
            tabItemView.setLayoutParams(layoutParams);
            tabItemView.setText(mTabDataList.get(i));
            // A ColorStateList picks the first state set that matches, so state_selected is listed
            // first. The {0} set acts as a fallback that matches any state and gives the normal
            // color.
            tabItemView.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}}, new int[]{mTextSelectedColor, mTextNormalColor}));
            GLViewClickUtil.setNoFastClickListener(tabItemView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClickListener(tabItemView, finalI);
                    }
                }
            });
            mTabContainer.addView(tabItemView);
        }

        // Posted, so the width is read when the queued runnable runs rather than during this call,
        // after the new tabs have been added. size is captured from this call.
        mTabContainer.post(new Runnable() {
            @Override
            public void run() {
                mIndicatorView = new View(getContext());
                // Each tab gets an equal share of the width once the gaps are removed. Width
                // 1080px, 3 tabs and a 120px margin give (1080 - 2*120) / 3 = 280px.
                FrameLayout.LayoutParams params = new LayoutParams((getMeasuredWidth() - (size - 1) * mTabMargin) / size, mIndicatorHeight);
                mIndicatorView.setLayoutParams(params);
                // gravity is set on the params object that is already assigned; the second
                // setLayoutParams call is what makes BOTTOM take effect.
                params.gravity = Gravity.BOTTOM;
                mIndicatorView.setLayoutParams(params);
                mIndicatorView.setBackgroundColor(mIndicatorColor);
                GoodsDetailHeaderViewNew.this.addView(mIndicatorView);
            }
        });
    }

    private void resetStatus() {
        mAnimation = null;
        // Resetting to -1 means the next setSelectedTab on the new tabs is never skipped as
        // unchanged.
        mSelectedTab = -1;
        mTabContainer.removeAllViews();
        if (mIndicatorView != null) {
            removeView(mIndicatorView);
        }
    }

    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
    }

    public void setTabMargin(int mTabMargin) {
        this.mTabMargin = mTabMargin;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setTextNormalColor(int textNormalColor) {
        mTextNormalColor = textNormalColor;
    }

    public void setTextSelectedColor(int textSelectedColor) {
        mTextSelectedColor = textSelectedColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
    }

    public void setSelectedTab(int index) {
        // The bounds come from the child count, so every index is ignored until setTabDatas has
        // added tabs.
        if (index < 0 || index >= mTabContainer.getChildCount()) {
            return;
        }
        if (mSelectedTab == index) {
            return;
        }

        // Until the posted runnable has created the indicator, only the selection state changes
        // and nothing moves.
        if (mIndicatorView == null) {
            selectTab(index);
        } else {
            // A running slide is cancelled so that two animators never drive translationX at the
            // same time.
            if (mAnimation != null && mAnimation.isRunning()) {
                mAnimation.cancel();
            }

            // With no prior selection, mSelectedTab is -1 and getChildAt returns null. fromLeft is
            // then -1, and the bar jumps straight to the target instead of animating.
            View fromTab = mTabContainer.getChildAt(mSelectedTab);
            View toTab = mTabContainer.getChildAt(index);
            int fromLeft = fromTab == null ? -1 : fromTab.getLeft();
            int toLeft = toTab == null ? -1 : toTab.getLeft();
            if (fromLeft >= 0 && toLeft >= 0) {
                // Slides from the old tab's left edge to the new one over 200ms; for example from
                // 0 to 400 when the second tab starts at 400px.
                mAnimation = ObjectAnimator.ofFloat(mIndicatorView, "translationX", fromLeft, toLeft);
                mAnimation.setDuration(200);
                mAnimation.start();
            } else if (toLeft >= 0) {
                mIndicatorView.setTranslationX(toLeft);
            }
            selectTab(index);
        }
    }

    private void selectTab(int index) {
        // The new tab is selected before the old one is cleared. The range check skips the
        // clearing step while mSelectedTab is -1.
        mTabContainer.getChildAt(index).setSelected(true);
        if (mSelectedTab >= 0 && mSelectedTab < mTabContainer.getChildCount()) {
            mTabContainer.getChildAt(mSelectedTab).setSelected(false);
        }
        mSelectedTab = index;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClickListener(View v, int position);
    }

    public int getSelectedTab() {
        return mSelectedTab;
    }

    public int getTabCount() {
        return mTabDataList == null ? 0 : mTabDataList.size();
    }
}
