/*
 * Hosts two child lists, the cut list and the group list, as pages of a ViewPager switched by a
 * two-button RadioGroup. initFragment reads an order config, decides which list sits at position
 * 0, and relabels the buttons to match. After that, the button ids stand for slot 0 and slot 1,
 * not for a particular list. Page swipes check the matching button and button checks move the
 * pager, which keeps the two in step. onVisible and backTop use mZuiInCutFirst to map the current
 * position back to the right child.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.pojo.ZuiInOrderPOJO;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ZuiInFragment extends GLHomeBaseFragment {
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private ZuiInCutFragment mZuiInCutFragment;
    private ZuiInGroupFragment mZuiInGroupFragment;
    // 砍价在前？
    private boolean mZuiInCutFirst = true;
    private static final String mPageName = "最in页";
    public static ZuiInFragment newInstance() {
        ZuiInFragment fragment = new ZuiInFragment();
        return fragment;
    }

    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_zui_in, container, false);
        return mContentView;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        int index = mViewPager.getCurrentItem();
        // Finds which child is on screen from the slot order and loads it only if it has no items
        // yet. The cut list must also be added, because its isEmpty reads an adapter created in
        // its initView.
        if (mZuiInCutFirst) {
            if (index == 0) {
                // 砍 - 拼
                if (mZuiInCutFragment != null && mZuiInCutFragment.isAdded() && mZuiInCutFragment.isEmpty()) {
                    mZuiInCutFragment.fetchData();
                }
            } else {
                // 拼 - 砍
                if (mZuiInGroupFragment != null && mZuiInGroupFragment.isEmpty() && mZuiInGroupFragment.isEmpty()) {
                    mZuiInGroupFragment.fetchData();
                }
            }
        } else {
            if (index == 0) {
                // 拼 - 砍
                if (mZuiInGroupFragment != null && mZuiInGroupFragment.isEmpty() && mZuiInGroupFragment.isEmpty()) {
                    mZuiInGroupFragment.fetchData();
                }
            } else {
                // 砍 - 拼
                if (mZuiInCutFragment != null && mZuiInCutFragment.isAdded() && mZuiInCutFragment.isEmpty()) {
                    mZuiInCutFragment.fetchData();
                }
            }

        }
    }

    @Override
    protected void initView() {
        mRadioGroup = (RadioGroup) findView(mContentView, R.id.zui_in_tab);
        mViewPager = (ViewPager) findView(mContentView, R.id.zui_in_pager);

        // Starts with the slot 0 button checked, matching the pager's first page.
        mRadioGroup.check(R.id.zui_in_cut_area);
        // Must run after mRadioGroup is found, since it relabels the buttons, and before the
        // adapter is set, since getItem and getCount read mFragmentList.
        initFragment();

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built in initFragment, the same ones the fields of this
                // class refer to.
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
    }
    
    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids map to slots: the first button moves the pager to page 0 and the second to
                // page 1, whichever list is in that slot.
                if (checkedId == R.id.zui_in_cut_area) {
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == R.id.zui_in_group_area) {
                    mViewPager.setCurrentItem(1);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mZuiInCutFragment = new ZuiInCutFragment();
        mZuiInGroupFragment = new ZuiInGroupFragment();

        ZuiInOrderPOJO zuiInOrderPOJO = GLStaticResourceUtil.getIns().getZuiInOrder();
        if (zuiInOrderPOJO != null) {
            ZuiInOrderPOJO.ZuiInPOJO cutPojo = zuiInOrderPOJO.getCut_price();
            ZuiInOrderPOJO.ZuiInPOJO groupPojo = zuiInOrderPOJO.getGroup_buy();
            if (cutPojo != null && groupPojo != null) {
                // The lower order goes first. For example, cut order 2 and group order 1 make this
                // false, which puts the group list in slot 0 and its name on the first button.
                mZuiInCutFirst = (cutPojo.getOrder() < groupPojo.getOrder());

                String cutStr = cutPojo.getName();
                String groupStr = groupPojo.getName();
                // A missing name gives the button an empty label.
                if (mZuiInCutFirst) {
                    ((RadioButton) mRadioGroup.getChildAt(0)).setText(cutStr == null ? "" : cutStr);
                    ((RadioButton) mRadioGroup.getChildAt(1)).setText(groupStr == null ? "" : groupStr);
                } else {
                    ((RadioButton) mRadioGroup.getChildAt(0)).setText(groupStr == null ? "" : groupStr);
                    ((RadioButton) mRadioGroup.getChildAt(1)).setText(cutStr == null ? "" : cutStr);
                }
            }
        }
        // The list order must match the labels set above, because onVisible and backTop rely on
        // mZuiInCutFirst to find a child by its position.
        if (mZuiInCutFirst) {
            mFragmentList.add(mZuiInCutFragment);
            mFragmentList.add(mZuiInGroupFragment);
        } else {
            mFragmentList.add(mZuiInGroupFragment);
            mFragmentList.add(mZuiInCutFragment);
        }
    }

    @Override
    public void setSenDataProperties(Context context, String activityName) {
        super.setSenDataProperties(context, activityName);
    }

    /**
     * Indexes other than 0 and 1 leave the buttons unchanged.
     */
    public void selectTab(int index) {
        if (index == 0) {
            mRadioGroup.check(R.id.zui_in_cut_area);
        } else if (index == 1) {
            mRadioGroup.check(R.id.zui_in_group_area);
        }
    }

    @Override
    public void backTop() {
        super.backTop();
        // Does nothing before initView has created the pager.
        if (mViewPager == null) return;
        
        int index= mViewPager.getCurrentItem();
        // Uses the same slot mapping as onVisible: slot 0 holds the cut list only when
        // mZuiInCutFirst is true.
        switch (index){
            case 0:
                if (mZuiInCutFirst) {
                    if (mZuiInCutFragment != null) {
                        mZuiInCutFragment.backTop();
                    }
                } else {
                    if (mZuiInGroupFragment != null) {
                        mZuiInGroupFragment.backTop();
                    }
                }
                
                break;
            case 1:
                if (mZuiInCutFirst) {
                    if (mZuiInGroupFragment != null) {
                        mZuiInGroupFragment.backTop();
                    }
                } else {
                    if (mZuiInCutFragment != null) {
                        mZuiInCutFragment.backTop();
                    }
                }
                
                break;
        }
        
    }
}
