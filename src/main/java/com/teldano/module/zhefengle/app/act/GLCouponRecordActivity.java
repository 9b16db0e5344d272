/*
 * Shows the user's used and overdue coupons as two swipeable tabs, each backed by its own
 * GLCouponFragment. initTab first builds the ordered tab map, which maps each pager position to a
 * list type and a label. It then gives that map to a FragmentPagerAdapter, which creates and
 * caches one fragment per position. Last, it styles the SlidingTabLayout and links it to the
 * ViewPager. Tab titles start with a count of 0 and are replaced through setTabTitle, and a marker
 * image follows the selected tab.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLCouponFragment;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.view.SlidingTabLayout;

import java.util.LinkedHashMap;

/**
 * @Description:优惠券使用记录
 */
public class GLCouponRecordActivity extends GLParentActivity {
	
	private SlidingTabLayout stlSlidingTabs = null;
	private ViewPager vpViewPager = null;
	
	/**
	 * Keyed by pager position (0 and 1) in insertion order. The adapter takes its count, titles
	 * and list types from this map.
	 */
	private LinkedHashMap<Integer, CounponTypeTab> mCouponTypeTabs = null;
	/**
	 * Holds the fragments the adapter creates, keyed by pager position. It is filled lazily in
	 * getItem, so it stays null until the first page is built.
	 */
	private LinkedHashMap<Integer, GLCouponFragment> mFragments = null;
	private GLViewPageDataModel mViewPageDataModel = null;

	@Override
	protected void initData() {
		 Bundle bundle = getIntent().getExtras();
		 if (bundle != null) {
			 mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
		 }
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_coupon_records_layout);
		stlSlidingTabs = (SlidingTabLayout) findView(R.id.stlSlidingTabs);
		vpViewPager = (ViewPager) findView(R.id.vpViewPager);
		
		initHeaderBar();
		initTab();
		
		setSenDataProperties();
	}

	private void setSenDataProperties() {
		// 日志采集
		GLSensorsdataUtil.sendViewPageEvent(mContext, "优惠券使用记录页", mViewPageDataModel);
	}

	@Override
	public boolean needUserLogin() {
		return true;
	}
	
	/**
	 * @Description: 初始化页头部导航条
	 */
	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.coupons_usage_records));
		mToolbarLogic.setRightText("");
		mToolbarLogic.setToolbarClickListener(i -> {
			// 10001：左侧返回按钮
			if (i == GLToolbarLogic.VIEW_LEFT) {
				GLViewManager.getIns().pop(this);
			}
		});
	}

	/**
	 * @Description: 当前tab的列表滚动到顶部
	 */
	private void backTop() {
		// Uses the pager's current position as the key into mFragments, and scrolls only when that
		// fragment reports it can go back to the top.
		int currentTab = vpViewPager.getCurrentItem();

		// Skips the scroll while the map is null or holds no more entries than the current
		// position.
		if (mFragments != null && mFragments.size() > currentTab) {
			
			GLCouponFragment fragment = mFragments.get(currentTab);
			
			if (fragment.isBackTop()) {
				fragment.backTop();
			}
		}
	}

	/**
	 * @Description: 修改tab的标题内容
	 */
	public void setTabTitle(int index, long count) {
		// Updates one tab label. For example, index 1 with count 5 makes the overdue tab read
		// "<overdue>(5)". A negative count drops the suffix and shows only the name. Indexes at or
		// past the tab count are ignored.
		if (mCouponTypeTabs != null && mCouponTypeTabs.size() > index) {
			CounponTypeTab tab = mCouponTypeTabs.get(index);
			
			String title = tab.getTypeName();
			
			if (count >= 0) {
				title += "(" + count + ")";
			}
			
			stlSlidingTabs.updateTitleView(index, title);
		} 
	}

	private void initCouponType() {
		mCouponTypeTabs = new LinkedHashMap<Integer, CounponTypeTab>();
		// The type code decides what the tab's fragment lists, and the string becomes the tab's
		// label.
		mCouponTypeTabs.put(0, new CounponTypeTab(GLCouponActivity.COUPON_TYPE_USED, GLResourcesUtil.getString(R.string.used)));
		mCouponTypeTabs.put(1, new CounponTypeTab(GLCouponActivity.COUPON_TYPE_OVERDUE, GLResourcesUtil.getString(R.string.overdue)));
	}
	
	private void initTab() {
		// Must run first, because the offscreen limit and every adapter callback read
		// mCouponTypeTabs and would fail on a null map.
		initCouponType();
		
		// Setting the limit to the tab count (2) keeps both pages in memory, so switching tabs
		// does not rebuild a list.
		vpViewPager.setOffscreenPageLimit(mCouponTypeTabs.size());
		vpViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				CounponTypeTab counponTypeTab = mCouponTypeTabs.get(position);
				
				if (null == mFragments) {
					mFragments = new LinkedHashMap<>();
				}
				
				// Reuses the cached fragment for this position, so backTop and the adapter work on
				// the same instance.
				GLCouponFragment fragment = mFragments.get(position);
				if (null == fragment) {
					fragment = GLCouponFragment.newInstance(counponTypeTab.getListType());
					mFragments.put(position, fragment);
				}
				
				return fragment;
			}

	        @Override
	        public CharSequence getPageTitle(int position) {
	        	CounponTypeTab counponTypeTab = mCouponTypeTabs.get(position);
	        	
	            // Gives an initial label with a zero count, such as "<used>(0)". setTabTitle later
	            // overwrites it on the tab view.
	            return counponTypeTab.getTypeName() + "(0)";
	        }
	        
			@Override
			public int getCount() {
				return mCouponTypeTabs.size();
			}
		}); 
		
		 stlSlidingTabs.setCustomTabView(R.layout.tab_tab_coupon_records, R.id.tvTab, R.id.ivTab);
		 int padding = getResources().getDimensionPixelOffset(R.dimen.dim_15dp);
		 int divide = getResources().getDimensionPixelOffset(R.dimen.dim_10dp);
		 stlSlidingTabs.setPaddingSpace(padding, padding,divide,divide) ;
		 stlSlidingTabs.setDistributeEvenly(true);
		 stlSlidingTabs.setIsWeight(true);
		 //是否启用tab自动滚动
		 stlSlidingTabs.setIsHorizontalScrollBarEnabled(true);
		 
		 //设置底部红色指示线
		 stlSlidingTabs.setSelectedIndicatorColors(GLResourcesUtil.getColor(R.color.red1));
		 stlSlidingTabs.setTextStyle(14, GLResourcesUtil.getColor(R.color.zfl_light_gray), GLResourcesUtil.getColor(R.color.red1));
		 stlSlidingTabs.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));
		 stlSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			
			@Override
			public int getUnderlineWidth(int position) {
				return 0;
			}
			
			@Override
			public int getUnderlineColor(int position) {
				return 0;
			}
			
			@Override
			public int getIndicatorColor(int position) {
				return 0;
			}
			
			@Override
			public int getDividerColor(int position) {
				return 0;
			}

			@Override
			public boolean isFillVerticalLineFull() {
				return false;
			}
		 });

		 stlSlidingTabs.setCustomTabDivider(new SlidingTabLayout.TabDividerThickenssizer () {

			@Override
			public int getSelectedIndicatorThickness() {
				// Only the selected-indicator line gets a thickness; the bottom border is set to
				// 0.
				return 2;
			}

			@Override
			public int getBottomBorderThickness() {
				return 0;
			}
		 });

		 stlSlidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Hides every tab's marker image and then shows only the selected one; iterates
				// over the tab list, which exists whether or not the fragments were created here.
				for (int i = 0; i < mCouponTypeTabs.size(); i++) {
					stlSlidingTabs.getTitleImageView(i).setVisibility(View.INVISIBLE);
				}
				stlSlidingTabs.getTitleImageView(position).setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		 });

		 // Links the tabs once the adapter and listener are set, then selects page 0 without
		 // animation.
		 stlSlidingTabs.setViewPager(vpViewPager);
		 vpViewPager.setCurrentItem(0, false);
		 // Shows the first tab's marker directly so it is visible from the start, matching what
		 // onPageSelected does on later page changes.
		 stlSlidingTabs.getTitleImageView(0).setVisibility(View.VISIBLE);
	}

	public GLViewPageDataModel getViewPageDataModel() {
		return mViewPageDataModel;
	}
	
	/**
	 * Pairs a GLCouponActivity list type code with its tab label. Both fields are final, so the
	 * pair cannot change once built.
	 */
	private class CounponTypeTab {
		private final int mListType;
		private final String mTypeName;
		
		CounponTypeTab(int listType, String typeName) {
			mListType = listType;
			mTypeName = typeName;
		}
		
		int getListType() {
			return mListType;
		}
		
		String getTypeName() {
			return mTypeName;
		}
	}

}
