package com.teldano.module.zhefengle.app.act;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.HackDrawerLayout;
import java.util.ArrayList;
import java.util.List;

/**
 *海外同步活动详情页面
 */
public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    /**
     * The index values follow the declared order from 0 to 4. PRICE_INCR and PRICE_DECR are the
     * two states the price button switches between.
     */
    private enum MENU_STATUS {
        SYNTHESIS(0),//综合
        DISCOUNT(1),//折扣
        PRICE_INCR(2),//价格增
        PRICE_DECR(3),//价格降
        NEW_GOOD(4);//最新
        private int index;

        MENU_STATUS(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public LinearLayout llAll;
    private LinearLayout ll_trans_left;
    private RelativeLayout rl_shop, rl_brand, rl_category, rl_us_size, rl_size;
    private TextView tv_reset, tv_sure;
    private AppBarLayout mAppbarLayout;
    private ImageView back_icon;
    private ImageView ivSearch, icon_share;
    private GLActiveDetailAdapter mAdapter = null;
    private LinearLayout changeColum;
    private RelativeLayout rlLeftLayout;

    private StaggeredGridLayoutManager layoutManager;
    private FrameLayout frameContainer;
    private ImageView iv_change;
    private String mPageName = "海外同步活动页";
    private AuthorRecPOJO mAuthorRecPOJO = null;
    private LinearLayout ll_favour, ll_discount, ll_price, ll_filters;
    private TextView tv_favour;
    private ImageView img_price;
    private ScreenValues mScreenValues;
    private NewFiltrateConditionPOJO modeResult;
    private HackDrawerLayout dlDrawer;
    private ImageView img_filters;
    TextView ok;
    int[] position;
    private EditText et_price_start, et_price_end;
    private List<Fragment> fragments;
    private TabLayout smartTabLayout;
    private ViewPager vp_content;
    private String catString;
    private List<SkuListFragment> skuFragments = new ArrayList<>();
    private TextView skuBtn;
    private RelativeLayout skuFilter;
    private List<CategorySizeListPOJO> categorySizeListPOJOS;
    private List<CategorySizeListPOJO> runTimeCategorySizeListPOJOS;
    private ScreenValues resetScreenValues;
    private ScreenValues commitScreenValues = new ScreenValues();
    private boolean clickShowPopu;
    private int flag = 0;
    private boolean doubleColum;
    private void initTabLayout() {
        for (int i=0;i<categorySizeListPOJOS.size();i++) {
            TabLayout.Tab tab = smartTabLayout.newTab();
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.layout_sku_tab_text, null);
            TextView textView = (TextView)tabView.findViewById(R.id.tab_text);
            if (categorySizeListPOJOS.get(i).getSecondCateId() == 0) {
                textView.setText(categorySizeListPOJOS.get(i).getFirstCateName());
            }else {
                textView.setText(categorySizeListPOJOS.get(i).getSecondCateName());
            }
            tab.setCustomView(tabView);
            smartTabLayout.addTab(tab,i);
            skuFragments.add(SkuListFragment.newInstance(mContext));
        }
        // Setting the limit to the number of categories keeps all pages created. With 5 categories
        // the limit is 5, so switching tabs never rebuilds a page and loses its selection state.
        vp_content.setOffscreenPageLimit(skuFragments.size());
        // This assumes at least one category was added. With an empty categorySizeListPOJOS,
        // getTabAt(0) returns null and this line throws.
        View view = smartTabLayout.getTabAt(0).getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        catString = textView.getText().toString();
        textView.getPaint().setFakeBoldText(true);
        smartTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                GLLog.trace("onTabSelected","position:"+pos);
                try {
                    View view1 = tab.getCustomView();
                    TextView textView = (TextView) view1.findViewById(R.id.tab_text);
                    catString = textView.getText().toString();
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_e61228));
                    vp_content.setCurrentItem(pos);


                }catch (Exception e){
                    GLLog.trace("ttttt",e.getMessage());
                }
                //判断选中的list是什么,来决定数据刷新
                SkuListFragment skuListFragment = skuFragments.get(pos);
                // getSelectTabPostion falls back to 0 when no category name matches, so the first
                // tab is treated as selected whenever the type name is unknown.
                if (pos == getSelectTabPostion()) {
                    skuListFragment.handerSelectListShowUI(mScreenValues.getSkuSizeList());
                }else {
                    skuListFragment.notifyClearData();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    View view1 = tab.getCustomView();
                    TextView textView = (TextView) view1.findViewById(R.id.tab_text);
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.zfl_black));
                }catch (Exception e){
                    GLLog.trace("ttttt",e.getMessage());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This keeps the tab indicator in step when the user swipes pages. Tab clicks move the
        // pager from onTabSelected, so both directions stay linked.
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(smartTabLayout));
        // The pager keeps one SkuListFragment per category in skuFragments and never lets the
        // adapter destroy them, so getItem always returns the same instance for a position and its
        // size data is set again each time it is requested.
        FragmentStatePagerAdapter skuListAdapter = new FragmentStatePagerAdapter(((GLParentActivity)mContext).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SkuListFragment skuListFragment = skuFragments.get(position);
                skuListFragment.setData((ArrayList)categorySizeListPOJOS.get(position).getSizeCondition());
                return skuListFragment;
            }

            @Override
            public int getCount() {
                return skuFragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        vp_content.setAdapter(skuListAdapter);
    }

    AppBarLayout.Behavior behavior;
    private void appbarScroll(final boolean isScroll) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        // This assumes the app bar layout params carry an AppBarLayout.Behavior. The cast fails if
        // the layout declares another behavior, and the behavior is null before it is attached.
        behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return isScroll;
            }
        });
    }
    private void showAllUI(boolean isShow) {
        if (isShow) {
            // clickShowPopu records whether the size panel is open. Closing the panel also hides
            // the container and gives back drag on the app bar.
            clickShowPopu = true;
            skuBtn.setBackground(getResources().getDrawable(R.drawable.shape_sku_round_check_bg));
            skuBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_sku_on,0);
            // With no category pages there is no tab to select, so the button keeps its old text.
            // "全部" is shown when no type name has been chosen.
            if (skuFragments.size() != 0) {
                int selectTabPos = getSelectTabPostion();
                smartTabLayout.getTabAt(selectTabPos).select();
                vp_content.setCurrentItem(selectTabPos);

                skuFragments.get(selectTabPos).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                skuBtn.setText(TextUtils.isEmpty(mScreenValues.getTypeName()) ? "全部":mScreenValues.getTypeName());
            }
        }else {
            skuBtn.setBackground(getResources().getDrawable(R.drawable.shape_sku_round_uncheck_bg));
            skuBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_sku_off,0);
            clickShowPopu = false;
            frameContainer.setVisibility(View.GONE);
            appbarScroll(true);
        }
    }

    private int getSelectTabPostion(){
        if (categorySizeListPOJOS == null) {
            return 0;
        }
        for (int i=0;i<categorySizeListPOJOS.size();i++) {
            // This compares by second-level category name only. A tab labelled with its
            // first-level name (second id 0) never matches, so such a selection resolves to
            // position 0. getTypeName must not be null here or the call throws.
            if (mScreenValues.getTypeName().equals(categorySizeListPOJOS.get(i).getSecondCateName())) {
                return i;
            }
        }
        return 0;
    }
    private int getTempSelectTabPostion(){
        if (categorySizeListPOJOS == null) {
            return 0;
        }
        for (int i=0;i<categorySizeListPOJOS.size();i++) {
            // This is the same lookup against the label of the tab currently being viewed rather
            // than the committed type name, with the same fallback to 0.
            if (catString.equals(categorySizeListPOJOS.get(i).getSecondCateName())) {
                return i;
            }
        }
        return 0;
    }
    /**
     * The count is not used, and the button always reads "确定".
     */
    public void setSureCount(int count) {
        ok.setText("确定");
    }
    private void initListener() {
        GLViewClickUtil.setNoFastClickListener(rlLeftLayout, this);
        GLViewClickUtil.setNoFastClickListener(back_icon, this);
        GLViewClickUtil.setNoFastClickListener(icon_share, this);
        GLViewClickUtil.setNoFastClickListener(ll_trans_left, this);
        GLViewClickUtil.setNoFastClickListener(rl_shop, this);
        GLViewClickUtil.setNoFastClickListener(rl_brand, this);
        GLViewClickUtil.setNoFastClickListener(rl_category, this);
        GLViewClickUtil.setNoFastClickListener(rl_size, this);
        GLViewClickUtil.setNoFastClickListener(rl_us_size, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset,this);
        GLViewClickUtil.setNoFastClickListener(changeColum,this);
        GLViewClickUtil.setNoFastClickListener(ll_favour,this);
        GLViewClickUtil.setNoFastClickListener(ll_discount,this);
        GLViewClickUtil.setNoFastClickListener(ll_price,this);
        GLViewClickUtil.setNoFastClickListener(ll_filters,this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.filtrate_clear),this);
        GLViewClickUtil.setNoFastClickListener(icon_share,this);
        GLViewClickUtil.setNoFastClickListener(ivSearch,this);
    }

    private void initListStyle() {
        StaticResourcePOJO staticResourcePOJO = GLStaticResourceUtil.getIns().getStaticResource();
        if (staticResourcePOJO == null){
            return;
        }
        // A style of 1 means a single column. Any other value, or no static resource at all, keeps
        // or chooses the two-column grid. When the resource is missing, the grid setting is left
        // untouched.
        if(staticResourcePOJO.getItem_list_style() == 1) {//单列
            doubleColum = false;
            iv_change.setImageResource(R.drawable.icon_colum2);
            mAdapter.changeDataGoodsType(true);
        }else {
            doubleColum = true;
            iv_change.setImageResource(R.drawable.icon_colum1);
            mAdapter.changeDataGoodsType(false);
        }
        mAdapter.setCurrentDoubleColum(this.doubleColum);
    }

    @Override
    public void onNoFastClick(View view) {
        // Clicks are ignored until the filter conditions have loaded. After that, every click
        // first builds or refreshes the filter fragments from modeResult, even clicks that do not
        // open them.
        if (modeResult == null) {
            return;
        }
        if (fragments == null) {
            initFragment(modeResult);
        }else {
            changeFragment(modeResult);
        }
        switch (view.getId()) {
            case R.id.ivLeft:
            case R.id.back_icon:
            case R.id.rlLeftLayout:
                onBackPressed();
                break;
            case R.id.rl_shop:
                llAll.setVisibility(View.VISIBLE);
                setFragment(0);
                break;
            case R.id.rl_brand:
                llAll.setVisibility(View.VISIBLE);
                setFragment(2);
                break;
            case R.id.rl_category:
                llAll.setVisibility(View.VISIBLE);
                setFragment(1);
                break;
            case R.id.rl_size:
            case R.id.rl_us_size:
                llAll.setVisibility(View.VISIBLE);
                setFragment(4);
                break;
            case R.id.ll_trans_left:
                llAll.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                img_filters.setImageResource(R.drawable.icon_filter);
                resets();
                break;
            case R.id.tv_sure:
                if (mScreenValues.hasCheck()){
                    img_filters.setImageResource(R.drawable.icon_check_filter);
                }else {
                    img_filters.setImageResource(R.drawable.icon_filter);
                }
                // The size strip is shown only when the activity allows it and the current filter
                // returned categories. Otherwise any chosen sizes are dropped, so a hidden size
                // never limits the results.
                if (mAuthorRecPOJO.getListShowSizeCondition() == 1) {
                    if (!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)) {
                        skuFilter.setVisibility(View.VISIBLE);
                    }else {
                        skuFilter.setVisibility(View.GONE);
                        mScreenValues.clearSkuSize();
                    }
                }else {
                    skuFilter.setVisibility(View.GONE);
                }
                getDetails();
                break;
            case R.id.rlRightLayout:
            case R.id.icon_share:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) {
                    return;
                }
                showShareBorad();
                GLSensorsdataUtil.sendShareButtonEvent(this, "海外同步活动 - 分享");
                break;
            case R.id.change_colum:
                // Passing null lets the layout manager allocate one entry per span. The first
                // span's position is used to keep the same item in view after the column change.
                int[] currentPosition = layoutManager.findFirstVisibleItemPositions(null);
                if (currentPosition != null) {
                    int posiotn = currentPosition[0];
                    GLLog.trace("posiotn__",posiotn+"  __");
                    if (doubleColum) {
                        iv_change.setImageResource(R.drawable.icon_colum2);
                        doubleColum = false;
                        mAdapter.changeDataGoodsType(true);
                    }else {
                        iv_change.setImageResource(R.drawable.icon_colum1);
                        doubleColum = true;
                        mAdapter.changeDataGoodsType(false);
                        // In two columns the anchor is moved to an even position, so the item
                        // stays at the start of a row. For example, position 7 becomes 6.
                        if (posiotn % 2 == 1) {
                            posiotn--;
                        }
                    }
                    mAdapter.setCurrentDoubleColum(doubleColum);
                    mAdapter.notifyDataSetChanged();
                    layoutManager.scrollToPositionWithOffset(posiotn,0);
                }
                break;
            case R.id.filtrate_clear:
                mScreenValues.initWithType();
                clearFiltrate(null);
                resetFilter();
                resets();
                break;
            case R.id.ll_favour:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                // Tapping the popularity order again while it is already active does nothing, so
                // no repeat request or tracking event is sent.
                if (!tv_favour.isActivated()) {
                    selectOrder(MENU_STATUS.SYNTHESIS,true);
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "人气");
                }
                break;
            case R.id.ll_discount:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                selectOrder(MENU_STATUS.DISCOUNT,true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "折扣排序");
                break;
            case R.id.ll_price:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                // flag switches price sorting each click: 0 sorts low to high and sets 1, and 1
                // sorts high to low and sets 0. Other sort buttons leave flag as it is.
                switch (flag) {
                    case 0:
                        selectOrder(MENU_STATUS.PRICE_INCR,true);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由低到高");
                        img_price.setImageResource(R.drawable.icon_from_low);
                        flag = 1;
                        break;
                    case 1:
                        selectOrder(MENU_STATUS.PRICE_DECR,true);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由高到低");
                        img_price.setImageResource(R.drawable.icon_from_high);
                        flag = 0;
                        break;
                }
                break;
            case R.id.ll_filters:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                // The drawer opens with the last committed values, so edits that were left without
                // confirming are dropped. The price boxes always start empty.
                mScreenValues.copyValues(commitScreenValues);
                et_price_start.setText("");
                et_price_end.setText("");
                initFilter();
                dlDrawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.ivSearch:
                toSearchOrHot();
                break;
            default:
                break;
        }
    }

    private void toSearchOrHot() {
        GLViewPageDataModel pageViewData = new GLViewPageDataModel(mPageName);
        String keyword = mScreenValues.getKeyword();
        GLToActivityUtils.toSearchKeywordActivity(mContext, keyword, pageViewData, 0);
    }

    private void resets() {
        // Both the working and the committed values go back to the reset snapshot before
        // reloading. That way reopening the drawer later cannot bring back the old filters.
        mScreenValues.copyValues(resetScreenValues);
        commitScreenValues.copyValues(resetScreenValues);
        et_price_start.setText("");
        et_price_end.setText("");
        getDetails();
        setSureCount(0);
        initFilter();
    }

}
