/*
 * A two-tab switch whose TextViews come from layout_goods_detail_tab. Clicks on either tab are
 * filtered by GLViewClickUtil and go through onNoFastClick to setSelectedTab, which marks the
 * matching TextView as selected and notifies OnTabChangedListener. The first tab is selected in
 * the constructor, before any listener can be attached, so that initial selection is never
 * reported.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GoodsDetailTabView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {

    private TextView mFirstTabTextView;
    private TextView mSecondTabTextView;
    /**
     * Starts at -1 so that the constructor's setSelectedTab(0) is not skipped as unchanged.
     */
    private int mSelectedTab = -1;
    private OnTabChangedListener mOnTabChangedListener;

    public GoodsDetailTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_detail_tab, this);

        mFirstTabTextView = findViewById(R.id.img_txt_detail_tab);
        mSecondTabTextView = findViewById(R.id.question_tab);

        GLViewClickUtil.setNoFastClickListener(mFirstTabTextView, this);
        GLViewClickUtil.setNoFastClickListener(mSecondTabTextView, this);

        setSelectedTab(0);

    }

    public GoodsDetailTabView(Context context) {
        this(context, null);
    }

    public GoodsDetailTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置tab标题
     */
    public void setTabData(String firstText, String secondText) {

        // Null or empty text leaves the layout's existing title in place.
        if (!TextUtils.isEmpty(firstText)) {
            mFirstTabTextView.setText(firstText);
        }

        if (!TextUtils.isEmpty(secondText)) {
            mSecondTabTextView.setText(secondText);
        }
    }

    public void setSelectedTab(int selectedTab) {
        // Selecting the tab that is already selected returns early and does not notify the
        // listener.
        if (selectedTab == mSelectedTab) {
            return;
        }
        mSelectedTab = selectedTab;
        // Any value other than 0 or 1 leaves both tabs deselected.
        mFirstTabTextView.setSelected(mSelectedTab == 0);
        mSecondTabTextView.setSelected(mSelectedTab == 1);

        if (mOnTabChangedListener != null) {
            mOnTabChangedListener.onTabChanged(mSelectedTab);
        }

    }

    public int getSelectedTab() {
        return mSelectedTab;
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.mOnTabChangedListener = onTabChangedListener;
    }

    @Override
    public void onNoFastClick(View v) {
        // Only the two tab views are registered with this listener, and any other id is ignored.
        switch (v.getId()) {
            case R.id.img_txt_detail_tab:
                setSelectedTab(0);
                break;
            case R.id.question_tab:
                setSelectedTab(1);
                break;
        }
    }

    public interface OnTabChangedListener {
        void onTabChanged(int position);
    }
}
