/*
 * Lays out a horizontal row of GoodsDetailHeaderTabItemView tabs, one per title passed to
 * setTabDatas, with a gap taken from the tab_margin attribute between neighbours. A click on a tab
 * is forwarded with its position to OnTabClickListener and does not change the selection by
 * itself. The caller decides, then calls setSelectedTab, which deselects the previous tab and
 * selects the new one. setTabDatas must run before setSelectedTab, and it clears any selection.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailHeaderView extends LinearLayout {

    private static final int DEFAULT_TAB_MARGIN = 40;
    /**
     * -1 means no tab is selected; any other value is an index into mTabViews.
     */
    private int mSelectedTab = -1;
    private int mTabMargin;
    private List<String> mTitles;

    private List<GoodsDetailHeaderTabItemView> mTabViews;
    private OnTabClickListener mOnTabClickListener;

    public GoodsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Being clickable makes the strip consume touches that land between tabs.
        setClickable(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsDetailHeaderView);
        // getDimensionPixelOffset truncates to whole pixels. The fallback is 40dp converted to
        // pixels.
        mTabMargin = typedArray.getDimensionPixelOffset(R.styleable.GoodsDetailHeaderView_tab_margin, SystemUtil.dp2px(DEFAULT_TAB_MARGIN));
        typedArray.recycle();
    }

    public GoodsDetailHeaderView(Context context) {
        this(context, null);
    }

    public GoodsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置tab标题
     */
    public void setTabDatas(List<String> tabDatas) {
        removeAllViews();

        mTitles = tabDatas;
        mSelectedTab = -1;

        if (GLListUtil.isEmpty(mTitles)) {
            return;
        }
        // mSelectedTab is reset above, so no selection index from an earlier list carries over
        // into the new list.
        mTabViews = new ArrayList<>();
        LayoutParams layoutParams;
        int size = mTitles.size();
        for (int i = 0; i < size; i++) {
            final int finalI = i;
            final GoodsDetailHeaderTabItemView tabItemView = new GoodsDetailHeaderTabItemView(getContext());
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only the gaps get a margin. With 3 titles, tabs 0 and 1 get rightMargin and the last
            // tab gets none, so the row has 2 gaps.
            if (i < size - 1) {
                layoutParams.rightMargin = mTabMargin;
            }
            tabItemView.setLayoutParams(layoutParams);
            tabItemView.setText(mTitles.get(i));
            // finalI captures this loop's index, so each listener reports its own position. The
            // click itself selects nothing.
            GLViewClickUtil.setNoFastClickListener(tabItemView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClickListener(tabItemView, finalI);
                    }
                }
            });
            mTabViews.add(tabItemView);
            addView(tabItemView);
        }

    }

    public void setSelectedTab(int index) {
        if (GLListUtil.isEmpty(mTitles)) {
            return;
        }
        // Reselecting the current tab does nothing, so setSelectedTab(-1) is also a no-op while
        // nothing is selected.
        if (index == mSelectedTab) {
            return;
        }
        if (index >= mTitles.size()) {
            return;
        }

        // Only the previously selected tab is cleared, so at most one tab shows as selected.
        if (mSelectedTab != -1) {
            mTabViews.get(mSelectedTab).setSelected(false);
        }

        mSelectedTab = index;

        mTabViews.get(mSelectedTab).setSelected(true);
    }

    public int getSelectedTab() {
        return mSelectedTab;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClickListener(View v, int position);
    }

    public int getTabCount() {
        return mTitles == null ? 0 : mTitles.size();
    }
}
