package com.teldano.module.zhefengle.app.act;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.AppBarStateChangeListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;
import com.teldano.module.zhefengle.app.view.HackDrawerLayout;
import com.teldano.module.zhefengle.app.view.MyListView;
import com.teldano.module.zhefengle.app.view.MyListViewGroup;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 活动详情
 */
public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    private String catString;
    private List<CategorySizeListPOJO> categorySizeListPOJOS;
    private boolean clickShowPopu;
    private CoordinatorLayout coor_dinator;

    private ImageView ivSeriesReccomend;
    private ImageView back_icon;
    private FrameLayout flSeriesRecommend;
    private TextView search_content;
    private LinearLayout ll_tops_banner;
    private LinearLayout title_bar_top;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private RelativeLayout mHeaderLayout;
    private LinearLayout mShareLayout;
    private RelativeLayout skuFilter;
    private TextView actBrief;
    private FrameLayout frameContainer;

    private TextView skuBtn;
    private ImageView logoImageView;
    private ImageView posterImageView;
    private GridLayout goodsLayout;
    private LinearLayout imgTextLayout;
    private ImageView qrCodeImageView;
    private TextView shareWarningText;
    private ImageView img_filters;
    public LinearLayout llAll;
    private LinearLayout changeColum;
    private ImageView iv_change;
    private ImageView ivSearch;
    private ImageView icon_share;
    private RelativeLayout rlLeftLayout;
    private GLSearchTitleBar mTitleBarBelow;
    private View mTitleBarSpace;
    private View mBannerView;
    private TextView tv_alph;
    private Toolbar mToolbar;
    private AppBarStateChangeListener.State mState;
    int[] position;

    private UltimateRecyclerView urvList = null;

    private LinearLayout ll_filters;
    private TextView tv_favour;
    TextView ok;
    private TextView tv_reset;
    private TextView tv_discount;
    private TextView tv_price;
    private ImageView img_price;
    private HackDrawerLayout dlDrawer;
    private LinearLayout ll_trans_left;
    private TextView tv_sure;
    private LinearLayout ll_shop_list;
    private RelativeLayout rl_shop;
    private FlowLayout fl_shop;
    private FlowLayoutMore fl_shop_more;
    private FlowLayout fl_sex;
    private LinearLayout ll_sexs;
    private LinearLayout ll_brand_list;
    private RelativeLayout rl_brand;
    private FlowLayout fl_brand;
    private FlowLayoutMore fl_brand_more;
    private LinearLayout ll_category_list;
    private RelativeLayout rl_category;
    private FlowLayout fl_category;
    private LinearLayout ll_price_list;
    private FlowLayout fl_price;
    private EditText et_price_start;
    private EditText et_price_end;
    private LinearLayout ll_size_list;
    private RelativeLayout rl_size;
    private FlowLayout fl_size;
    private FlowLayoutMore fl_size_more;
    private LinearLayout ll_size_us_list;
    private RelativeLayout rl_us_size;
    private FlowLayout fl_us_size;
    private FlowLayoutMore fl_us_size_more;
    private LinearLayout ll_size_new_list;
    private org.apmem.tools.layouts.FlowLayout fl_new_size;
    private LinearLayout mFiltrateLayout;
    private LinearLayout mFiltrateScrollView;
    private View mFiltrateLine;
    private LinearLayout ll_favour;
    private LinearLayout ll_discount;
    private LinearLayout ll_price;
    private GLFloatView llFloatView = null;
    private GLReloadView llReloadView = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private GLActiveDetailAdapter mAdapter = null;
    private String mPageName = "海外同步活动页";
    private GLLableViewLogic mLableViewLogic;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mAvatarOption;
    private GLViewPageDataModel mViewPageDataModel = null;
    private StaggeredGridLayoutManager layoutManager;
    private MyListView listView;
    private MyListViewGroup groupListView;
    private TextView goodsNumTextView;
    private RelativeLayout rlContainer;
    private RelativeLayout rlLableList;
    private TextView tv_goods_num;
    private TextView tv_authro_content;
    private int mPage = 1;
    private boolean isFirstLoading = false;
    private View mFooterView = null;
    private AppBarLayout mAppbarLayout;
    private TabLayout smartTabLayout;
    private RecyclerView skuRecycle;
    private List<SkuListFragment> skuFragments = new ArrayList<>();
    private ViewPager vp_content;
    private ScreenValues mScreenValues;
    private ScreenValues commitScreenValues = new ScreenValues();

    private View shadow;


    /**
     * Builds every view of the activity, wires its listeners and starts the first page load. The
     * order matters: the shown listeners and the adapter use fields assigned earlier in this
     * method, so reordering can leave them reading null.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_series_recommend_new_layout);
        smartTabLayout = findViewById(R.id.tablayout);
        skuRecycle = findView(R.id.skuRecycle);
        skuBtn = findView(R.id.skuBtn);
        skuFilter = findView(R.id.skuFilter);
        frameContainer = findView(R.id.c);
        shadow = findView(R.id.shadow);
        TextView reset = findViewById(R.id.reset);
        ok = findViewById(R.id.ok);
        vp_content = findViewById(R.id.vp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        skuRecycle.setLayoutManager(linearLayoutManager);
        ll_size_new_list = findView(R.id.ll_size_new_list);
        fl_new_size = findView(R.id.fl_new_size);

        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllUI(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllUI(false);

                // The "全部" tab is sent as an empty type name, so choosing it applies no type
                // filter.
                mScreenValues.setTypeName("全部".equals(catString) ? "" : catString);
                // The selected tab index is used to index both categorySizeListPOJOS and
                // skuFragments, so the two lists must be the same length and in tab order. If no
                // tab is selected the index is -1 and get throws.
                int tempSelectTabPostion = smartTabLayout.getSelectedTabPosition();
                CategorySizeListPOJO categorySizeListPOJO = categorySizeListPOJOS.get(tempSelectTabPostion);
                mScreenValues.setCateInfo(categorySizeListPOJO.getFirstCateId(), categorySizeListPOJO.getSecondCateId());
                SkuListFragment skuListFragment = skuFragments.get(tempSelectTabPostion);
                List<String> selectSkuStrings = skuListFragment.getSelectSkuStrings();
                // The size list is cleared before the fragment's selection is added, so sizes
                // picked under an earlier tab do not carry over.
                mScreenValues.clearSkuSize();
                mScreenValues.addSkuSizeList(selectSkuStrings);
                // commitScreenValues takes a snapshot of the confirmed filters; mScreenValues
                // stays the working copy.
                commitScreenValues.copyValues(mScreenValues);
                getDetails();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLLog.trace("selectedTabText", "tabTabText: " + catString);
                // Reset only clears the current tab's selection and the count shown; mScreenValues
                // is left as it is until "ok" is pressed.
                setSureCount(0);
                SkuListFragment skuListFragment = skuFragments.get(getTempSelectTabPostion());
                skuListFragment.handerSelectListShowUI(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        skuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the panel: a visible panel is hidden, otherwise it is opened.
                if (frameContainer.getVisibility() == View.VISIBLE) {
                    showAllUI(false);
                } else {
                    // When the bar is already collapsed, no further state change will arrive, so
                    // the panel is shown here at once and app bar scrolling is turned off.
                    if (mState != null && mState == AppBarStateChangeListener.State.COLLAPSED) {
                        showAllUI(true);
                        frameContainer.setVisibility(View.VISIBLE);
                        appbarScroll(false);
                    } else {
                        showAllUI(true);
                        // When the bar is not collapsed, it is only collapsed here; the listener
                        // shows frameContainer when COLLAPSED arrives, as long as clickShowPopu is
                        // set.
                        mAppbarLayout.setExpanded(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The panel background takes clicks, so taps on it do not fall through to the list below;
        // they only log.
        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLLog.trace("lalal", "背景点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int resId = LoginHelper.getDefaultAvatar();
        mAvatarOption = ImageUtil.getImageOptions(resId, resId, resId, new GLCircleBitmapDisplayer());

        mLableViewLogic = new GLLableViewLogic(mContext);
        mOptions = ImageUtil.getImageOptions();

        // The soft keyboard starts hidden even though the screen has price EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // 1000 is passed to the reload view as its starting status.
        llReloadView.setViewByStatus(1000);

        icon_share = findViewById(R.id.icon_share);

        coor_dinator = (CoordinatorLayout) findViewById(R.id.coor_dinator);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        llFloatView = (GLFloatView) findView(R.id.llFloatView);
        llFloatView.setStrPageRefer(mPageName);
        changeColum = (LinearLayout) findView(R.id.change_colum);
        iv_change = (ImageView) findView(R.id.iv_change);
        ivSearch = (ImageView) findView(R.id.ivSearch);
        title_bar_top = (LinearLayout) findView(R.id.my_title_bar_top);
        rlLeftLayout = (RelativeLayout) findView(R.id.rlLeftLayout);
        search_content = (TextView) findView(R.id.search_content);
        mTitleBarBelow = (GLSearchTitleBar) findView(R.id.title_bar_below);
        mTitleBarSpace = (View) findView(R.id.title_bar_space);
        mBannerView = (View) findView(R.id.filtrate_banner);

        listView = (MyListView) findViewById(R.id.list_view);
        groupListView = (MyListViewGroup) findViewById(R.id.my_list_view);

        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);

        rlLableList = (RelativeLayout) findViewById(R.id.rlLableList);

        flSeriesRecommend = (FrameLayout) findViewById(R.id.flSeriesRecommend);

        ivSeriesReccomend = (ImageView) findViewById(R.id.ivSeriesReccomend);

        ll_tops_banner = (LinearLayout) findViewById(R.id.ll_tops_banner);

        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_authro_content = (TextView) findViewById(R.id.tv_authro_content);
        actBrief = (TextView) findViewById(R.id.actBrief);
        img_filters = (ImageView) findViewById(R.id.img_filters);
        tv_alph = findView(R.id.tv_alph);
        mToolbar = (Toolbar) findView(R.id.toolbar);
        // The toolbar is padded by the status bar height, which suggests the layout draws under
        // the status bar. The banner sits below the status bar plus a 44dp title bar.
        GLViewPropertiseUtil.changePaddingTop(mToolbar, SystemUtil.getStatusBarHeight());
        GLViewPropertiseUtil.changeMargins(mBannerView, SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 44));

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.collapse_toolbar);
        // A single space, not an empty string, is set as the title, so the collapsing layout shows
        // no title text.
        mCollapsingToolbarLayout.setTitle(" ");
        setSupportActionBar(mToolbar);
        mAppbarLayout = findView(R.id.appbar);
        AppBarStateChangeListener listener = new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                GLLog.trace("AppBarLayout", state.name());
                mState = state;
                if (state == State.EXPANDED) {
                    //展开状态

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (position == null){
                        // The panel offset is measured once, on the first collapse, because
                        // skuFilter's window position is steady at that point. It is then cached
                        // in position, so later collapses skip it. The panel top becomes
                        // skuFilter's top plus 32dp; for example, a top of 300px at density 3
                        // gives 300 + 96 = 396px.
                        position = new int[2];
                        skuFilter.getLocationInWindow(position);
                        GLLog.trace("AppBarLayout", "距离顶部" + position[1]);
                        GLViewPropertiseUtil.changeMargins(frameContainer, position[1] + DensityUtils.dp2px(mContext,32));
                    }

                    if (clickShowPopu) {
                        // Without loaded category data the panel cannot show tabs, so it stays
                        // closed. This return also leaves the listener, which is fine because
                        // nothing follows it.
                        if (categorySizeListPOJOS == null)return;
                        GLLog.trace("AppBarLayout", "打开sku popu弹窗");
                        frameContainer.setVisibility(View.VISIBLE);
                        // App bar scrolling is turned off while the panel is open, so the list
                        // cannot drag the bar back out from under it.
                        appbarScroll(false);
                    }

                } else {
                    //中间状态
                }
            }
        };
        // This listener is added as an offset listener; it receives every offset change and works
        // out the EXPANDED/COLLAPSED/middle state from those offsets.
        mAppbarLayout.addOnOffsetChangedListener(listener);

        ll_favour = (LinearLayout) findView(R.id.ll_favour);
        tv_favour = (TextView) findView(R.id.tv_favour);
        ll_discount = (LinearLayout) findView(R.id.ll_discount);
        tv_discount = (TextView) findView(R.id.tv_discount);
        ll_price = (LinearLayout) findView(R.id.ll_price);
        tv_price = (TextView) findView(R.id.tv_price);
        img_price = (ImageView) findView(R.id.img_price);
        ll_filters = (LinearLayout) findView(R.id.ll_filters);
        back_icon = (ImageView) findView(R.id.back_icon);
        llAll = (LinearLayout) findView(R.id.ll_all);
        ll_trans_left = (LinearLayout) findView(R.id.ll_trans_left);
        dlDrawer = (HackDrawerLayout) findView(R.id.dlDrawer);
        ll_shop_list = (LinearLayout) findView(R.id.ll_shop_list);
        rl_shop = (RelativeLayout) findView(R.id.rl_shop);
        fl_shop = findViewById(R.id.fl_shop);
        fl_shop_more = findViewById(R.id.fl_shop_more);
        ll_brand_list = (LinearLayout) findView(R.id.ll_brand_list);
        rl_brand = (RelativeLayout) findView(R.id.rl_brand);
        fl_brand = findView(R.id.fl_brand);
        fl_brand_more = findViewById(R.id.fl_brand_more);

        ll_category_list = (LinearLayout) findView(R.id.ll_category_list);
        rl_category = (RelativeLayout) findView(R.id.rl_category);
        fl_category = (FlowLayout) findView(R.id.fl_category);

        fl_sex = (FlowLayout) findView(R.id.fl_sex);
        ll_sexs = (LinearLayout) findView(R.id.ll_sexs);

        ll_price_list = (LinearLayout) findView(R.id.ll_price_list);
        fl_price = (FlowLayout) findView(R.id.fl_price);

        et_price_start = (EditText) findView(R.id.et_price_start);
        et_price_end = (EditText) findView(R.id.et_price_end);

        ll_size_list = (LinearLayout) findView(R.id.ll_size_list);
        rl_size = (RelativeLayout) findView(R.id.rl_size);
        fl_size = findView(R.id.fl_size);
        fl_size_more = findViewById(R.id.fl_size_more);

        ll_size_us_list = (LinearLayout) findView(R.id.ll_size_us_list);
        rl_us_size = (RelativeLayout) findView(R.id.rl_us_size);
        fl_us_size = (FlowLayout) findView(R.id.fl_us_size);
        fl_us_size_more = findViewById(R.id.fl_us_size_more);

        tv_reset = (TextView) findView(R.id.tv_reset);
        tv_sure = (TextView) findView(R.id.tv_sure);
        mFiltrateLayout = (LinearLayout) findView(R.id.filtrate_layout);
        mFiltrateScrollView = (LinearLayout) findView(R.id.filtrate_scrollview);
        mFiltrateLine = (View) findView(R.id.filtrate_line);
        mHeaderLayout = (RelativeLayout) findView(R.id.header_layout);

        // The first sort option starts out marked as active.
        tv_favour.setActivated(true);

        // 设置其他属性
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        mShareLayout = (LinearLayout) findView(R.id.share_layout);
        logoImageView = findViewById(R.id.share_avatar);
        posterImageView = findViewById(R.id.share_header_img);
        goodsNumTextView = findViewById(R.id.share_goods_num);
        imgTextLayout = findViewById(R.id.share_layout_img_text);
        goodsLayout = findViewById(R.id.share_layout_goods);
        qrCodeImageView = findViewById(R.id.share_qr_code);
        shareWarningText = findViewById(R.id.shareWarningText);

        // mViewPageDataModel is declared null in this class and is not assigned anywhere in this
        // method, so this call needs it to be set before initView runs, or it throws a
        // NullPointerException.
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        // The copy gets this page's name and refer value; the adapter below receives only the
        // copy.
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_OVERSEAS.value);

        // The 2 passed to the adapter should match the span count of the staggered layout manager
        // below.
        mAdapter = new GLActiveDetailAdapter(mContext, 2, viewPageDataModel, this);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the staggered grid from moving items between columns to fill
        // gaps, so cards do not jump around while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(layoutManager);
        urvList.setAdapter(mAdapter);

        mScrollListener = new RecyclerViewScrollListener(urvList);
        // Loading is not paused while the list scrolls.
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        mScrollListener.setScrollListener(new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        mScrollListener.setScrollShowTopBtnListener(new GLBaseRecyclerViewScrollListener.OnScrollShowTopBtnListener() {
            @Override
            public void onShow() {
                setBackTopVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                setBackTopVisibility(View.GONE);
            }
        });

        // The same 8dp gap is used both across and between the staggered items.
        int intervalWidth = SystemUtil.dp2px(8);
        GLStaggeredSpacesItemDecorationHome decoration = new GLStaggeredSpacesItemDecorationHome(intervalWidth, intervalWidth);
        urvList.addItemDecoration(decoration);

        // The footer is inflated with urvList as its parent so it gets the right layout params,
        // but it is not attached (false). The adapter adds it itself as the load-more view.
        mFooterView = GLActiveDetailNewActivity.this.mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);

        // The first page is requested before initListener, initListStyle and initFilter run.
        // isFirstLoading and mPage = 1 mark this as the first load, and the progress dialog stays
        // up until that load finishes.
        GLProgressDialogUtil.showProgress(mContext);
        isFirstLoading = true;
        mPage = 1;
        fetchData(mPage);

        // The search text shows only after the app bar has scrolled more than 60dp. At density 3
        // that threshold is 180px, so an offset of -200 shows it and -150 hides it.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                GLLog.trace("verticalOffset__", verticalOffset + " " + appBarLayout.getTotalScrollRange());
                int abs = Math.abs(verticalOffset);
                int dp2px = DensityUtils.dp2px(mContext, 60);
                boolean show = abs > dp2px;
                search_content.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

            }
        });
        // 绑定listener
        initListener();
        // 设置列表样式
        initListStyle();
        // 初始化筛选弹框
        initFilter();
        View scrollView = findView(R.id.scroll_view);
        // The scroll view is pushed below the status bar by the same height used for the toolbar
        // padding.
        GLViewPropertiseUtil.changeMargins(scrollView, SystemUtil.getStatusBarHeight());
        et_price_end.addTextChangedListener(new EditChangedListener());

    }
}
