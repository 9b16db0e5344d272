/*
 * Shows two tabbed evaluation pages, one for this product and one for the same brand. initData
 * reads a page-view model and a share id from the intent extras. initView pushes the custom header
 * below the status bar, fills fragmentList with a GLGoodFragment and a GLBrandGoodFragment, then
 * binds a ViewPager and SlidingTabLayout. The inner adapter serves the fragments by index, and a
 * page listener shows the tab image only under the selected tab. initFragmentData must run before
 * initViewPager so that getItem finds both fragments.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLBrandGoodFragment;
import com.teldano.module.zhefengle.app.fragment.GLGoodFragment;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价详情：该商品评价与同品牌评价
 */

public class GLUserGoodsEvaluationDetailActivity extends GLParentActivity {
    public static final String INTENT_SHARE_ID = "shareId";

    private ImageView iv_back;
    private SlidingTabLayout stlSlidingTabs;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Stays 0 when the intent has no extras bundle; otherwise it is filled from the
     * INTENT_SHARE_ID extra.
     */
    public long mShareId;
    public GLViewPageDataModel mViewPageDataModel;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            // The extra is cast to Long and then unboxed into the primitive field, so the value
            // stored under this key must be a Long.
            mShareId = (Long) bundle.get(INTENT_SHARE_ID);
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_goods_eval_detail_layout);

        iv_back = (ImageView) findView(R.id.iv_back);

        // 调整高度防止挡住系统状态栏
        RelativeLayout layout_header = (RelativeLayout) findView(R.id.layout_header);
        // The cast requires the header's parent layout to hand out MarginLayoutParams. Setting the
        // top margin to the status bar height puts the header just below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout_header.getLayoutParams();
        layoutParams.topMargin = SystemUtil.getStatusBarHeight();
        layout_header.setLayoutParams(layoutParams);

        // Order matters: the fragments must be in fragmentList before the adapter created in
        // initViewPager is asked for them.
        initFragmentData();
        initViewPager();
    }

    @Override
    protected void setListener() {
        // Uses iv_back, which is only assigned in initView, so this must run after initView.
        GLViewClickUtil.setNoFastClickListener(iv_back, this);
    }

    @Override
    public void onNoFastClick(View v) {
        if (v.getId() == R.id.iv_back) {
            GLViewManager.getIns().pop(this);
        }
    }

    @Override
    protected boolean hasToolbar() {
        // Returns false because the activity draws its own header with the iv_back button instead.
        return false;
    }

    /**
     * 初始化ViewPager和相关东西
     */
    private void initViewPager() {
        stlSlidingTabs = (SlidingTabLayout) findViewById(R.id.stlSlidingTabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The title count drives getCount, so there are two pages. Index 0 matches the
        // GLGoodFragment and index 1 matches the GLBrandGoodFragment added in initFragmentData.
        String[] titles = {"该商品评价", "同品牌评价"};

        // With only two pages, a limit of 4 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(4);// 设置预加载的页面
        viewPager.setAdapter(new GLSlidingTabsViewPagerAdapter(getSupportFragmentManager(), titles));

        stlSlidingTabs.setCustomTabView(R.layout.tab_text_and_image_layout, R.id.tvTab, R.id.ivTab);
        stlSlidingTabs.setSpace(SystemUtil.dp2px(-5), SystemUtil.dp2px(-5), 0, 0);
        stlSlidingTabs.setDistributeEvenly(true);
        stlSlidingTabs.setIsWeight(true);
        stlSlidingTabs.setIsHorizontalScrollBarEnabled(true);
        stlSlidingTabs.setSelectedIndicatorColors(GLResourcesUtil.getColor(R.color.red1));
        stlSlidingTabs.setTextStyle(16, GLResourcesUtil.getColor(R.color.black1), GLResourcesUtil.getColor(R.color.red1));
        stlSlidingTabs.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));

        // 自定义分割线显示
        stlSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return 0;
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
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
        });

        stlSlidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The loop runs over fragmentList.size(), which is 2 and equals the tab count. It
                // hides every tab image first, so only the newly selected tab's image stays
                // visible.
                for (int j = 0; j < fragmentList.size(); j++) {
                    stlSlidingTabs.getTitleImageView(j).setVisibility(View.INVISIBLE);
                }
                stlSlidingTabs.getTitleImageView(position).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 重写下划线样式
        stlSlidingTabs.setCustomTabDivider(new SlidingTabLayout.TabDividerThickenssizer() {
            @Override
            public int getSelectedIndicatorThickness() {
                // The selected indicator is 2 thick and the bottom border is 0, so no border line
                // is drawn.
                return 2;
            }

            @Override
            public int getBottomBorderThickness() {
                return 0;
            }
        });

        stlSlidingTabs.setViewPager(viewPager);
        // The first tab's image is shown directly because the listener above only reacts to later
        // page selections.
        stlSlidingTabs.getTitleImageView(0).setVisibility(View.VISIBLE);
    }

    private class GLSlidingTabsViewPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        GLSlidingTabsViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Rebuilds the list if it is null, then indexes it; position runs from 0 to getCount()
            // - 1.
            if (fragmentList == null) {
                initFragmentData();
            }
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Each call appends two new fragments, and the order of appending sets which tab each fragment
     * belongs to.
     */
    private void initFragmentData() {
        GLGoodFragment glGoodFragment = new GLGoodFragment();
        GLBrandGoodFragment glBrandGoodFragment = new GLBrandGoodFragment();

        fragmentList.add(glGoodFragment);
        fragmentList.add(glBrandGoodFragment);
    }


}
