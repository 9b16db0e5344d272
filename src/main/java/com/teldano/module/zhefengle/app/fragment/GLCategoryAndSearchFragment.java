/*
 * Builds the category tab in code: a search box, a row of three text tabs, and a ViewPager holding
 * the category, brand and shop child fragments. Tab clicks and page swipes both end in
 * setSelectedPage or setTabSelected, which keep the pager page and the highlighted tab in step.
 * The data comes from one request made the first time the tab becomes visible. The result is kept
 * in mCategoryConditionPOJO and pushed to all three children by setDataContent, and pushed again
 * on every page change, because a child may not have its views yet when the data first arrives. A
 * failed request sets the first-load flag again, so the next onVisible retries.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CategoryConditionPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.LinkedHashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分类 tab：顶部搜索栏，下面是 分类 / 品牌 / 店铺 三个页面
 */
public class GLCategoryAndSearchFragment extends GLHomeBaseFragment {

    /**
     * The order here fixes the page index (0 category, 1 brand, 2 shop). tabViews, the fragments
     * array, setSelectedPage and backTop all depend on it.
     */
    private static final String[] TITLES = {"分类", "品牌", "店铺"};

    private final String mPageName = "分类页";

    private TextView tvSearch;
    private final TextView[] tabViews = new TextView[TITLES.length];
    private ViewPager vpPager;

    private GLCategoryFragment mCategoryFragment;
    private GLBrandFragment mBrandFragment;
    private GLShopFragment mShopFragment;

    private CategoryConditionPOJO mCategoryConditionPOJO;
    /**
     * Set back to true when the request fails, so a later onVisible retries.
     */
    private boolean isFirstLoad = true;
    /**
     * Remembers a page chosen before the pager has an adapter; initView applies it.
     */
    private int mSelectedPage = 0;

    public static GLCategoryAndSearchFragment newInstance() {
        return new GLCategoryAndSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp2px(10);

        tvSearch = new TextView(getActivity());
        tvSearch.setGravity(Gravity.CENTER_VERTICAL);
        tvSearch.setPadding(padding, 0, padding, 0);
        tvSearch.setTextColor(Color.parseColor("#999999"));
        tvSearch.setText("搜索商品、品牌");
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setColor(Color.parseColor("#F2F2F2"));
        searchBg.setCornerRadius(dp2px(16));
        tvSearch.setBackground(searchBg);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(32));
        searchParams.setMargins(padding, padding, padding, padding);
        root.addView(tvSearch, searchParams);

        LinearLayout llTabs = new LinearLayout(getActivity());
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(getActivity());
            tab.setGravity(Gravity.CENTER);
            tab.setText(TITLES[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The tag holds the tab's index, which onNoFastClick reads to pick the page.
            tab.setTag(i);
            tabViews[i] = tab;
            // A width of 0 with weight 1 splits the row equally among the three tabs.
            llTabs.addView(tab, new LinearLayout.LayoutParams(0, dp2px(40), 1));
        }
        root.addView(llTabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        vpPager = new ViewPager(getActivity());
        // FragmentPagerAdapter places its child fragments in the pager by the pager's id, so a
        // pager built in code must be given one.
        vpPager.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the pager take all the height left below the search box
        // and the tabs.
        root.addView(vpPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5, which truncates to 28px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void initView() {
        mCategoryFragment = new GLCategoryFragment();
        mBrandFragment = new GLBrandFragment();
        mShopFragment = new GLShopFragment();
        final Fragment[] fragments = {mCategoryFragment, mBrandFragment, mShopFragment};
        // A limit of 2 keeps all three children alive, so none is destroyed while swiping and
        // setDataContent always reaches live instances.
        vpPager.setOffscreenPageLimit(fragments.length - 1);
        // getChildFragmentManager ties the pages to this fragment's lifecycle.
        vpPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabSelected(position);
                // 数据到达时子页面可能还没建好，切换时再设置一次
                setDataContent();
            }
        });
        // Applies a page chosen before initView ran. At that time setSelectedPage only stored the
        // page, because the pager had no adapter.
        setSelectedPage(mSelectedPage);
    }

    @Override
    protected void setListener() {
        // The search box and all three tabs send their clicks to onNoFastClick on this fragment.
        GLViewClickUtil.setNoFastClickListener(tvSearch, this);
        for (TextView tab : tabViews) {
            GLViewClickUtil.setNoFastClickListener(tab, this);
        }
    }

    @Override
    public void onNoFastClick(View view) {
        if (view == tvSearch) {
            GLToActivityUtils.toSearchKeywordActivity(mContext, new GLViewPageDataModel(mPageName));
        } else if (view.getTag() instanceof Integer) {
            setSelectedPage((Integer) view.getTag());
        }
    }

    /**
     * 选中页面：0 分类，1 品牌，2 店铺
     */
    public void setSelectedPage(int page) {
        // Pages outside 0 to 2, such as -1 or 3, are ignored and leave mSelectedPage unchanged.
        if (page < 0 || page >= TITLES.length) {
            return;
        }
        mSelectedPage = page;
        // Before initView, the page is only remembered.
        if (vpPager != null && vpPager.getAdapter() != null) {
            // false switches pages without the scroll animation. When the page really changes,
            // onPageSelected also fires, which sets the tab colors again and pushes the data
            // again.
            vpPager.setCurrentItem(page, false);
            setTabSelected(page);
        }
    }

    private void setTabSelected(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            // The selected tab gets the highlight color; all the others get the normal text color.
            tabViews[i].setTextColor(Color.parseColor(i == position ? "#FF4A4A" : "#333333"));
        }
    }

    @Override
    public void onVisible() {
        // Only the first visible pass loads data; later passes do nothing unless a failure has
        // reset the flag.
        if (isFirstLoad) {
            isFirstLoad = false;
            fetchData();
        }
    }

    @Override
    public void backTop() {
        if (vpPager == null) {
            return;
        }
        // Page 0, the category page, has no scroll-to-top handling here.
        if (vpPager.getCurrentItem() == 1) {
            mBrandFragment.backTop();
        } else if (vpPager.getCurrentItem() == 2) {
            mShopFragment.backTop();
        }
    }

    private void fetchData() {
        // Sends only the shared request parameters. The result is observed on the main thread, so
        // the callbacks can update the child views.
        addSubscription(RetrofitHelper.getHttpsApi().fetchCategoryExt("category/category_ext.html",
                RetrofitHelper.getRequestParams(mContext, new LinkedHashMap<String, Object>()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CategoryConditionPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CategoryConditionPOJO> result) {
                        super.success(result);
                        // Kept so that setDataContent can push it again on later page changes.
                        mCategoryConditionPOJO = result.getModel();
                        setDataContent();
                    }

                    @Override
                    public void failure(GsonResult<CategoryConditionPOJO> result) {
                        super.failure(result);
                        // Lets the next onVisible try the request again.
                        isFirstLoad = true;
                    }
                }));
    }

    private void setDataContent() {
        CategoryConditionPOJO pojo = mCategoryConditionPOJO;
        // Before the data arrives there is nothing to push, so page changes do nothing here.
        if (pojo == null) {
            return;
        }
        // The category and brand pages both receive the brand index, while the shop page receives
        // the shop index.
        mCategoryFragment.setDataContent(pojo.getAggregationCategories(), pojo.getBrandIndexes());
        mBrandFragment.setDataContent(pojo.getAggregationBrands(), pojo.getBrandIndexes());
        mShopFragment.setDataContent(pojo.getAggregationShops(), pojo.getShopIndexes());
    }
}
