/*
 * Shows a recommendation topic page: a banner and author header from detail/haitao_recommend.html,
 * then a paged two-column product grid from search/item_search_ext.html, with sort buttons, a
 * right-side filter drawer and a SKU size popup filled from search/item_search_condition.html. A
 * load starts in the scroll listener's doRequestData, which fetches the header and, on success,
 * the item page; each item page success renders the grid and asks again for the filter conditions.
 * Every filter lives in the shared mScreenValues, commitScreenValues holds the last applied copy
 * and resetScreenValues the baseline. initData has to run before initView, which reads
 * mViewPageDataModel.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLSeriesRecommendNewAdapter;
import com.teldano.module.zhefengle.app.adapter.MyListViewAdapter;
import com.teldano.module.zhefengle.app.adapter.SkuHorizontalListAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.AppBarStateChangeListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.fragment.ScreenBrandNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenPriceNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenShopNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenSizeNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenTypeNewFragment;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.logic.GLPricePopLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.AuthroRecommendPOJO;
import com.teldano.module.zhefengle.app.pojo.BrandInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CateInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotBrandListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.HotShopListPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSearchExtPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.MaskInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenSexPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;
import com.teldano.module.zhefengle.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the adapter's footer callback so a tap on the footer's watch-more view reaches
 * onFooterClick; taps on the page's own views arrive through onNoFastClick instead.
 */
public class GLSeriesRecommendNewActivity extends GLParentActivity implements GLSeriesRecommendNewAdapter.IFooterClickListener {

    public static boolean canHorizonSliding;

    private AppBarLayout mAppbarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private UltimateRecyclerView urvList = null;

    private GLFloatView llFloatView = null;
    private GLReloadView llReloadView = null;

    /**
     * Drives paging: its refresh flag tells onRefresh and selectOrder that a load is running, and
     * its mLoadType (1 for a first-page load, 2 for the next page) decides in doRequestData
     * whether the header and page 1 or only the next item page are fetched.
     */
    private RecyclerViewScrollListener mScrollListener = null;
    private GLSeriesRecommendNewAdapter mAdapter = null;
    private String mTitle = null;

    private ImageView back_icon;
    private ImageView icon_share;
    private LinearLayout mHeaderLayout;
    private LinearLayout title_bar_top;
    private RelativeLayout rlLeftLayout;
    private ImageView imgBack;
    private RelativeLayout rlRightLayout;
    private ImageView ivRight;
    private RelativeLayout rlRightCollect;
    private TextView search_content;
    private CoordinatorLayout coor_dinator;
    private GLSearchTitleBar mTitleBarBelow;
    private View mTitleBarSpace;
    private RelativeLayout rlContainer;
    private FrameLayout flSeriesRecommend;
    private ImageView ivSeriesReccomend;
    private LinearLayout ll_tops_banner;
    private RelativeLayout rlLableList;
    private ImageView ivCollect;
    private ImageView icon_collect_recommend;
    private View mBannerView;
    private MyListView listView;
    private ImageView img_authro;
    private TextView tv_authro_content;
    private TextView tv_authro_name;
    private TextView tv_authro_goods_num;
    private TextView tv_goods_content;
    private TextView tv_alph;

    private GLLableViewLogic mLableViewLogic;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mHeaderOptions;
    private AuthorRecPOJO mAuthorRecPOJO = null;
    /**
     * Topic id from the "param-value" extra, 0 when absent; sent as authorRecId, dataId and
     * authorId and given to the adapter as its refer id.
     */
    private long mAuthorRecId = 0;
    /**
     * Share id of the last item in the most recent item page; fetchData sends it as lastShareId
     * only for pages after the first.
     */
    private Long lastShareId;
    private ItemSearchExtPOJO mItemSearchExtPOJO;
    /**
     * Page name used for analytics and the view-page model copies; it starts as the topic page
     * name, and getDetails and a screen result switch it to the search result page name.
     */
    private String mPageName = "专题页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    // pushId标识推送数据来源
    private String mPushId = null;
    // 模块来源名称
    private String mModuleName = null;
    private GLPricePopLogic mPricePopLogic;

    private SVProgressHUD svProgressHUD;

    private Toolbar mToolbar;
    /**
     * One-based item page; first-page loads reset it to 1 and each load-more raises it before
     * fetchData, and setData compares it with the server's total page count.
     */
    private int mPage = 1;
    private GLShareUtil mShareUtil;

    /**
     * While true, the failure callbacks switch the reload view to its error status; setData clears
     * it once the first page has rendered.
     */
    private boolean isFirstLoading = false; // 首次加载时,隐藏空页面
    private View mFooterView = null;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Width-to-height ratio the caller passes in "param-value1"; fetchHeaderData uses it only when
     * the server's proportion is zero or less, and initAuthorRec divides the screen width by it.
     */
    private double mProportion = 0;

    /**
     * Mask info from the first item page; once set, initFilter sends its mainly value with every
     * condition request.
     */
    private MaskInfoPOJO mMaskInfo;

    public static String fromKeyword;
    /**
     * Last state reported by the app bar listener; skuBtn opens the popup at once when it is
     * COLLAPSED and otherwise collapses the bar first.
     */
    private AppBarStateChangeListener.State mState;
    /**
     * Window coordinates of skuFilter, measured on the first collapse only; while null, the mask
     * margin has not been placed yet.
     */
    int[] position;
    /**
     * Set when the SKU popup has been asked for; the app bar listener shows the mask on reaching
     * COLLAPSED only while this is true, and showAllUI(false) clears it.
     */
    private boolean clickShowPopu;

    @Override
    protected boolean hasToolbar() {
        return false;
    }
    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    private TextView synthesis;
    private TextView newGoods;

    private LinearLayout mFiltrateLayout;
    private LinearLayout mFiltrateScrollView;
    private View mFiltrateLine;

    /**
     * Request codes matched in onActivityResult; any other request code is handed to the share
     * helper.
     */
    private final int REQUEST_SCREEN = 10;
    private final int REQUEST_ACT_SEARCH = 13;

    public LinearLayout llAll;

    // 初始为null,筛选数据获取后才创建
    private List<Fragment> fragments;
    /**
     * Filter fragments held by index in fragments: 0 shop, 1 type, 2 brand, 3 price and 4 size,
     * the last added only when a size list exists; setFragment and getFragmentId work with these
     * indexes.
     */
    private ScreenShopNewFragment screenShopFragment;
    private ScreenTypeNewFragment screenTypeFragment;
    private ScreenBrandNewFragment screenBrandFragment;
    private ScreenPriceNewFragment screenPriceFragment;
    private ScreenSizeNewFragment screenSizeFragment;

    /**
     * Sort choices; selectOrder maps each one to the sort button it activates and the order
     * parameters it writes into mScreenValues.
     */
    private enum MENU_STATUS {
        SYNTHESIS(0),
        DISCOUNT(1),
        PRICE_INCR(2),
        PRICE_DECR(3),
        NEW_GOOD(4);

        MENU_STATUS(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        private int index;
    }

    // 是否已完成首次排序选择
    private boolean initComplete = false;
    /**
     * Price sort toggle: 0 makes the next price tap sort ascending and 1 descending; every tap
     * flips it.
     */
    private int flag = 0;

    private ScreenValues mScreenValues; // 筛选条件
    // 第一次加载数据时,初始化一个备用的ScreenValues,用于重置筛选条件
    private ScreenValues resetScreenValues;
    /**
     * True until the first successful condition response, which copies mScreenValues into both
     * resetScreenValues and commitScreenValues and then clears it.
     */
    private boolean isOrige = true;
    /**
     * Latest condition response; onNoFastClick feeds it to the filter fragments before handling
     * any click.
     */
    private NewFiltrateConditionPOJO modeResult;

    /**
     * Item request counter sent as "req": fetchData raises it before each request and onRefresh
     * sets it back to 0, so a refresh followed by two load-mores sends 1, 2 and 3.
     */
    private int req = 0;
    private ImageView iv_change;
    private LinearLayout change_colum;

    /**
     * Names and name-to-id maps for the hot shops, brands, categories and sizes; the chip builders
     * clear and refill them, and chip taps look ids up by the chip's text.
     */
    private ArrayList<String> hotShopsString;
    public HashMap<String, Long> hotShops;
    private ArrayList<String> hotBrandStrings;
    private HashMap<String, Long> hashMapBrands;
    private ArrayList<String> hotCategoryStrings;
    private ArrayList<String> euSizeStrings;
    private ArrayList<String> usSizeStrings;

    private DrawerLayout dlDrawer;
    private LinearLayout ll_trans_left;
    private RelativeLayout rl_shop;
    private RelativeLayout rl_brand;
    private RelativeLayout rl_category;
    private RelativeLayout rl_size;
    private TextView tv_sure;
    private TextView tv_reset;
    private RelativeLayout rl_us_size;
    private ImageView iv_filter;
    private LinearLayout ll_filter_area;
    private FlowLayout fl_category;
    private FlowLayout fl_sex;
    private FlowLayout fl_shop;
    private FlowLayoutMore fl_shop_more;
    private FlowLayout fl_brand;
    private FlowLayoutMore fl_brand_more;
    private FlowLayout fl_size;
    private FlowLayoutMore fl_size_more;
    private FlowLayout fl_us_size;
    private FlowLayoutMore fl_us_size_more;
    private EditText et_price_start;
    private EditText et_price_end;
    private LinearLayout ll_shop_list;
    private LinearLayout ll_brand_list;
    private LinearLayout ll_category_list;
    private LinearLayout ll_price_list;
    private LinearLayout ll_size_list;
    private LinearLayout ll_size_us_list;
    private LinearLayout ll_sexs;
    private TextView tv_price;
    TextView ok;
    private LinearLayout ll_price_area;

    private FlowLayout fl_price;
    private ImageView iv_price;

    private RecyclerView skuRecycle;
    private boolean isShowSkufilter = false;
    private TextView skuBtn;
    private RelativeLayout skuFilter;
    private SkuHorizontalListAdapter skuHorizontalListAdapter;
    private TabLayout smartTabLayout;
    private ViewPager vp_content;
    private String catString;
    private FrameLayout skuPopupMask;
    private View shadow;
    /**
     * One SkuListFragment per category tab, in the same order as categorySizeListPOJOS, so one tab
     * position indexes both lists.
     */
    private List<SkuListFragment> skuFragments = new ArrayList<>();
    /**
     * Last applied filter; opening the drawer copies it back into mScreenValues, which drops edits
     * that were never confirmed.
     */
    private ScreenValues commitScreenValues = new ScreenValues();
    /**
     * Category size lists from the first condition response, fixed once the tabs are built;
     * runTimeCategorySizeListPOJOS holds the latest response's list and decides whether the SKU
     * bar shows.
     */
    private List<CategorySizeListPOJO> categorySizeListPOJOS;
    private List<CategorySizeListPOJO> runTimeCategorySizeListPOJOS;

    /**
     * Maximum chip width: a third of 310dp minus 50dp, truncated to pixels; at density 3 that is
     * (930 - 150) / 3 = 260px.
     */
    private int largeWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310f) - DensityUtils.dp2px(ZFLApplication.getIns(), 50f)) * 1.0 / 3);
    /**
     * Fixed width for category size chips: a fifth of 310dp minus 70dp; at density 3, (930 - 210)
     * / 5 = 144px.
     */
    private int smallWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310f) - DensityUtils.dp2px(ZFLApplication.getIns(), 70f)) * 1.0 / 5);

    /**
     * True while the grid shows two columns; the change_colum button flips it and passes the mode
     * to the adapter.
     */
    private boolean doubleColum = true;
    private int seq = 0;
    private boolean skuTabsBuilt = false;
    private LinearLayout ll_size_new_list;
    private org.apmem.tools.layouts.FlowLayout fl_new_size;


    /**
     * Reads the caller's extras: topic id, image proportion and view-page model, whose tab name,
     * module name and push id are then sent with the requests. A JSON "ScreenValues" extra
     * pre-seeds the filter; without it an empty ScreenValues is used.
     */
    @Override
    protected void initData() {
        // Created empty here and filled from mScreenValues by the first successful condition
        // response, which makes it the target of every reset.
        resetScreenValues = new ScreenValues();

        // With no extras at all the topic id stays 0, the proportion 0 and the view-page model
        // null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mAuthorRecId = bundle.getLong("param-value", 0);
            mProportion = bundle.getDouble("param-value1", 0);
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }

        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPushId = mViewPageDataModel.getPushId();
        }
        // Gson turns the caller's JSON back into a ScreenValues, so a caller can open the page
        // with shops, brands, sizes or a keyword already applied.
        if (getIntent().hasExtra("ScreenValues")) {
            mScreenValues = new Gson().fromJson(getIntent().getStringExtra("ScreenValues"), ScreenValues.class);
        } else {
            mScreenValues = new ScreenValues();
        }
        // The chip bookkeeping containers start empty so the chip builders can clear and refill
        // them without null checks.
        hotShops = new HashMap<>();
        hotShopsString = new ArrayList<>();
        hashMapBrands = new HashMap<>();
        hotBrandStrings = new ArrayList<>();
        hotCategoryStrings = new ArrayList<>();
        euSizeStrings = new ArrayList<>();
        usSizeStrings = new ArrayList<>();
    }

    /**
     * Binds the views, wires the listeners, the adapter and the paging scroll listener, and ends
     * by starting the first load through resetFilter. It reads mViewPageDataModel without a null
     * check, so the caller has to supply the "param-value-viewpage" extra.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_series_recommend_layout_change);
        smartTabLayout = (TabLayout) findViewById(R.id.tablayout);
        skuRecycle = (RecyclerView) findView(R.id.skuRecycle);
        skuBtn = (TextView) findView(R.id.skuBtn);
        skuFilter = (RelativeLayout) findView(R.id.skuFilter);
        // The mask holds the SKU tabs and pager; its visibility is what skuBtn checks to tell
        // whether the popup is open.
        skuPopupMask = (FrameLayout) findView(R.id.c);
        shadow = (View) findView(R.id.shadow);
        TextView reset = (TextView) findViewById(R.id.reset);
        ok = (TextView) findViewById(R.id.ok);
        vp_content = (ViewPager) findViewById(R.id.vp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        skuRecycle.setLayoutManager(linearLayoutManager);
        // Tapping the shadow closes the popup without applying the selection.
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllUI(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Applies the popup selection: the tab text becomes the type name, with "全部" stored as an
        // empty name, the selected tab's category ids and its fragment's chosen sizes replace the
        // SKU sizes, the result is committed and getDetails reloads. It reads
        // categorySizeListPOJOS and skuFragments at the selected tab, so the tabs have to be built
        // first.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllUI(false);
                mScreenValues.setTypeName("全部".equals(catString) ? "" : catString);
                int tabPostion = smartTabLayout.getSelectedTabPosition();
                CategorySizeListPOJO categorySizeListPOJO = categorySizeListPOJOS.get(tabPostion);
                mScreenValues.setCateInfo(categorySizeListPOJO.getFirstCateId(), categorySizeListPOJO.getSecondCateId());
                List<String> selectSkuStrings = skuFragments.get(tabPostion).getSelectSkuStrings();
                mScreenValues.clearSkuSize();
                mScreenValues.addSkuSizeList(selectSkuStrings);
                commitScreenValues.copyValues(mScreenValues);
                getDetails();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Reset only clears the selection inside the fragment of the highlighted tab, found by its
        // text; mScreenValues changes only when ok is pressed.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GLLog.trace("selectedTabText", "tabTabText: " + catString);

                setSureCount(0);

                skuFragments.get(getTempSelectTabPostion()).handerSelectListShowUI(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // A visible mask means the popup is open, so the tap closes it. When the bar is already
        // collapsed the mask is shown and app bar dragging locked here; otherwise showAllUI marks
        // the popup as wanted, the bar collapses, and the app bar listener shows the mask once
        // COLLAPSED arrives.
        skuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuPopupMask.getVisibility() == View.VISIBLE) {
                    showAllUI(false);
                } else {
                    if (mState != null && mState == AppBarStateChangeListener.State.COLLAPSED) {
                        showAllUI(true);
                        skuPopupMask.setVisibility(View.VISIBLE);
                        appbarScroll(false);
                    } else {
                        showAllUI(true);
                        mAppbarLayout.setExpanded(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Having a click listener makes the mask take the taps itself, so they do not fall through
        // to the list below; the body only logs.
        skuPopupMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GLLog.trace("lalal", "背景点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_size_new_list = (LinearLayout) findView(R.id.ll_size_new_list);
        fl_new_size = (org.apmem.tools.layouts.FlowLayout) findView(R.id.fl_new_size);


        svProgressHUD = new SVProgressHUD(mContext);
        mLableViewLogic = new GLLableViewLogic(mContext);

        mOptions = ImageUtil.getImageOptions();
        int resDef = LoginHelper.getDefaultAvatar();
        mHeaderOptions = ImageUtil.getImageOptions(resDef, resDef, resDef, Bitmap.Config.RGB_565, new
                GLCircleBitmapDisplayer());

        llReloadView = (GLReloadView) findView(R.id.llReloadView);

        // 加载中状态
        llReloadView.setViewByStatus(1000);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        llFloatView = (GLFloatView) findView(R.id.llFloatView);
        llFloatView.setStrPageRefer(mPageName);
        title_bar_top = (LinearLayout) findView(R.id.my_title_bar_top);
        rlLeftLayout = (RelativeLayout) findView(R.id.rlLeftLayout);
        imgBack = (ImageView) findView(R.id.ivLeft);
        rlRightLayout = (RelativeLayout) findView(R.id.rlRightLayout);
        ivRight = (ImageView) findView(R.id.ivRight);
        search_content = (TextView) findView(R.id.search_content);
        coor_dinator = (CoordinatorLayout) findView(R.id.coor_dinator);
        iv_filter = (ImageView) findView(R.id.iv_filter);

        mTitleBarBelow = (GLSearchTitleBar) findView(R.id.title_bar_below);
        mTitleBarSpace = (View) findView(R.id.title_bar_space);
        rlContainer = (RelativeLayout) findView(R.id.rlContainer);
        mBannerView = (View) findView(R.id.filtrate_banner);

        listView = (MyListView) findViewById(R.id.list_view);

        img_authro = (ImageView) findView(R.id.img_authro);
        tv_authro_content = (TextView) findView(R.id.tv_authro_content);
        tv_authro_name = (TextView) findView(R.id.tv_authro_name);
        tv_authro_goods_num = (TextView) findView(R.id.tv_authro_goods_num);
        tv_goods_content = (TextView) findView(R.id.tv_goods_content);
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        rlLableList = (RelativeLayout) findViewById(R.id.rlLableList);
        flSeriesRecommend = (FrameLayout) findViewById(R.id.flSeriesRecommend);
        ivSeriesReccomend = (ImageView) findViewById(R.id.ivSeriesReccomend);
        ll_tops_banner = (LinearLayout) findViewById(R.id.ll_tops_banner);
        rlRightCollect = (RelativeLayout) findViewById(R.id.rlRightCollect);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);
        icon_collect_recommend = (ImageView) findViewById(R.id.icon_collect_recommend);


        mToolbar = (Toolbar) findView(R.id.toolbar);
        // The toolbar is padded down by the status bar height and the banner's margin set to the
        // status bar height plus 44dp, so both sit below the status bar.
        GLViewPropertiseUtil.changePaddingTop(mToolbar, SystemUtil.getStatusBarHeight());
        GLViewPropertiseUtil.changeMargins(mBannerView, SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 44));


        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.collapse_toolbar);
        mCollapsingToolbarLayout.setTitle(" ");//防止原本标题被展示

        setSupportActionBar(mToolbar);

        mAppbarLayout = (AppBarLayout) findView(R.id.appbar);
        // Tracks the collapsed state for the SKU popup. On the first COLLAPSED it measures
        // skuFilter in window coordinates and sets the mask margin to its top plus 32dp, for
        // example 300 + 96 = 396px at density 3; it then shows the mask and locks dragging if the
        // popup was requested and the category data exists.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                GLLog.trace("AppBarLayout", state.name());
                mState = state;
                switch (state) {
                    case EXPANDED:
                        break;
                    case COLLAPSED:
                        if (position == null) {
                            position = new int[2];
                            skuFilter.getLocationInWindow(position);
                            GLLog.trace("AppBarLayout", "距离顶部" + position[1]);
                            GLViewPropertiseUtil.changeMargins(skuPopupMask, (position[1] + DensityUtils.dp2px(mContext, 32f)));
                        }

                        if (clickShowPopu && categorySizeListPOJOS != null) {
                            GLLog.trace("AppBarLayout", "打开sku popu弹窗");
                            skuPopupMask.setVisibility(View.VISIBLE);
                            appbarScroll(false);

                        }
                        break;
                    default:
                        break;
                }
            }
        });
        tv_alph = (TextView) findView(R.id.tv_alph);


        // The list keeps a fixed size, saves its state and draws into its padding area.
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        back_icon = (ImageView) findView(R.id.back_icon);
        icon_share = (ImageView) findView(R.id.icon_share);

        mHeaderLayout = (LinearLayout) findView(R.id.header_layout);
        // The header icons are placed 2.3 status bar heights down; a 63px status bar gives (int)
        // 144.9 = 144px.
        GLViewPropertiseUtil.changeMargins(back_icon, (int) (SystemUtil.getStatusBarHeight() * 2.3));
        GLViewPropertiseUtil.changeMargins(icon_share, (int) (SystemUtil.getStatusBarHeight() * 2.3));
        GLViewPropertiseUtil.changeMargins(icon_collect_recommend, (int) (SystemUtil.getStatusBarHeight() * 2.3));

        // Navigation goes through the custom back views, so the toolbar's own icon is removed.
        mToolbar.setNavigationIcon(null);

        synthesis = (TextView) findView(R.id.tv_synthesis);
        newGoods = (TextView) findView(R.id.tv_new);
        mFiltrateLayout = (LinearLayout) findView(R.id.filtrate_layout);
        mFiltrateScrollView = (LinearLayout) findView(R.id.filtrate_scrollview);
        mFiltrateLine = (View) findView(R.id.filtrate_line);
        ll_price_area = (LinearLayout) findView(R.id.ll_price_area);
        iv_price = (ImageView) findView(R.id.iv_price);
        tv_price = (TextView) findView(R.id.tv_price);

        ll_filter_area = (LinearLayout) findView(R.id.ll_filter_area);
        change_colum = (LinearLayout) findView(R.id.change_colum);
        iv_change = (ImageView) findView(R.id.iv_change);

        llAll = (LinearLayout) findView(R.id.ll_all);

        ll_trans_left = (LinearLayout) findView(R.id.ll_trans_left);

        dlDrawer = (DrawerLayout) findView(R.id.dlDrawer);
        // The drawer is pulled up by the status bar height through a negative top padding and its
        // scroll view pushed down by the same amount, so the drawer content starts below the
        // status bar.
        dlDrawer.setPadding(0, -SystemUtil.getStatusBarHeight(), 0, 0);
        View navigationView = findView(R.id.scroll_view);
        GLViewPropertiseUtil.changeMargins(navigationView, SystemUtil.getStatusBarHeight());

        ll_shop_list = (LinearLayout) findView(R.id.ll_shop_list);
        rl_shop = (RelativeLayout) findView(R.id.rl_shop);
        fl_shop = (FlowLayout) findViewById(R.id.fl_shop);
        fl_shop_more = (FlowLayoutMore) findViewById(R.id.fl_shop_more);

        ll_brand_list = (LinearLayout) findView(R.id.ll_brand_list);
        rl_brand = (RelativeLayout) findView(R.id.rl_brand);
        fl_brand = (FlowLayout) findView(R.id.fl_brand);
        fl_brand_more = (FlowLayoutMore) findViewById(R.id.fl_brand_more);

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
        fl_size = (FlowLayout) findView(R.id.fl_size);
        fl_size_more = (FlowLayoutMore) findViewById(R.id.fl_size_more);

        ll_size_us_list = (LinearLayout) findView(R.id.ll_size_us_list);
        rl_us_size = (RelativeLayout) findView(R.id.rl_us_size);
        fl_us_size = (FlowLayout) findView(R.id.fl_us_size);
        fl_us_size_more = (FlowLayoutMore) findViewById(R.id.fl_us_size_more);

        tv_reset = (TextView) findView(R.id.tv_reset);
        tv_sure = (TextView) findView(R.id.tv_sure);

        // 默认状态
        synthesis.setActivated(true);

        // The adapter gets its own copy of the view-page model, named after this page and marked
        // with the author-recommend refer.
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_AUTHOR_RECOMMEND.value);

        mAdapter = new GLSeriesRecommendNewAdapter(mContext, 2, viewPageDataModel, this);

        // 指定关联ID(此处为专题ID)
        mAdapter.setReferId(mAuthorRecId);

        // Two-column vertical staggered grid shared with the column switch, which reads its first
        // visible positions.
        StaggeredGridLayoutManager gridlayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager = gridlayoutManager;
        // GAP_HANDLING_NONE tells the layout manager not to re-lay out items to close gaps that
        // appear while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(layoutManager);
        urvList.setAdapter(mAdapter);

        // 初始化滚动监听器
        mScrollListener = new RecyclerViewScrollListener(urvList);
        // 设置暂停图片加载设置
        mScrollListener.setPauseOnScrollLoading(false);
        // 设置滚动监听器
        mScrollListener.setScrollListener(new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        urvList.addOnScrollListener(mScrollListener);

        // The scroll listener decides when the back-to-top button appears; these callbacks only
        // forward the visibility to the float view.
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

        // Shows the collapsed title once the bar has scrolled more than 60dp: at density 3 an
        // offset of -200 shows it and -150 hides it; INVISIBLE keeps its space in the toolbar.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int absVerticalOffset = Math.abs(verticalOffset);
                int maxVerticalOffer = DensityUtils.dp2px(mContext, 60);
                if (absVerticalOffset > maxVerticalOffer) {
                    search_content.setVisibility(View.VISIBLE);
                } else {
                    search_content.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 添加分隔线
        int space = SystemUtil.dp2px(8);
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecorationHome(space, space));

        // 初始化FooterView
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        // 替换默认的FooterView
        mAdapter.setCustomLoadMoreView(mFooterView);

        // isFirstLoading is raised before the first request so that a failure in the header or
        // item fetch switches the reload view to its error status.
        GLProgressDialogUtil.showProgress(mContext);
        isFirstLoading = true;

        mPage = 1;

        // 初始化监听器
        initListener();

        // resetFilter starts the first load: it scrolls to the top, shows progress and calls
        // onRefresh, whose doRequestData with load type 1 fetches the header and then page 1.
        resetFilter();

        // Only the end price field is watched; typing there deactivates the preset price chips.
        et_price_end.addTextChangedListener(new EditChangedListener());
    }

    /**
     * Builds one tab and one SkuListFragment per category size list, then wires tab selection and
     * the pager. It runs once, from the first condition response with a non-empty list, so tab 0
     * exists when it is read below.
     */
    private void initTabLayout() {
        for (int i = 0; i < categorySizeListPOJOS.size(); i++) {
            TabLayout.Tab tab = smartTabLayout.newTab();
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_sku_tab_text, null);
            TextView tabText = (TextView) v.findViewById(R.id.tab_text);
            // Same label rule as getTabLabel, so the text shown on a tab is the text later matched
            // against the type name and catString.
            if (categorySizeListPOJOS.get(i).getSecondCateId() == 0) {
                tabText.setText(categorySizeListPOJOS.get(i).getFirstCateName());
            } else {
                tabText.setText(categorySizeListPOJOS.get(i).getSecondCateName());
            }
            tab.setCustomView(v);
            smartTabLayout.addTab(tab, i);
            skuFragments.add(SkuListFragment.newInstance(mContext));
        }
        // Keeping every page offscreen, together with the empty destroyItem below, means no SKU
        // fragment is torn down, so the instances in skuFragments stay the ones on screen.
        vp_content.setOffscreenPageLimit(skuFragments.size());
        // The first tab starts bold and its text becomes the initial catString.
        TextView textView = (TextView) smartTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
        catString = textView.getText().toString();
        textView.getPaint().setFakeBoldText(true);
        // Selecting a tab updates catString and its style and moves the pager.
        smartTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();

                GLLog.trace("onTabSelected", "position:" + position);
                try {
                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    catString = tv.getText().toString();
                    tv.getPaint().setFakeBoldText(true);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_e61228));
                    vp_content.setCurrentItem(position);
                } catch (Exception e) {
                    GLLog.trace("ttttt", e.getMessage());
                }
                // If the tab is the committed category from getSelectTabPostion, the committed
                // sizes are shown again; any other tab has its selection cleared, so a newly
                // picked category starts with nothing chosen.
                SkuListFragment skuListFragment = skuFragments.get(position);
                if (position == getSelectTabPostion()) {
                    skuListFragment.handerSelectListShowUI(mScreenValues.getSkuSizeList());
                } else {
                    skuListFragment.notifyClearData();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    tv.getPaint().setFakeBoldText(false);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.zfl_black));
                } catch (Exception e) {
                    GLLog.trace("ttttt", e.getMessage());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Swiping the pager selects the matching tab, which runs the listener above.
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(smartTabLayout));
        // Backed by skuFragments, so its count always equals the number of tabs.
        vp_content.setAdapter(new FragmentStatePagerAdapter(((GLParentActivity) mContext).getSupportFragmentManager()) {
            // Left empty so pages are never removed from the pager.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public Fragment getItem(int position) {
                // Each fragment gets its category's size conditions when the pager first asks for
                // that page.
                SkuListFragment skuListFragment = skuFragments.get(position);
                List<CategorySizeListPOJO.SizeConditionBean> sizeConditionBeanList = categorySizeListPOJOS.get(position).getSizeCondition();
                skuListFragment.setData((ArrayList) sizeConditionBeanList);
                return skuListFragment;
            }

            @Override
            public int getCount() {
                return skuFragments.size();
            }
        });

    }

    /**
     * Replaces the app bar's drag callback; false stops the user from dragging the bar by touch
     * while the popup is open, true allows it again.
     */
    private void appbarScroll(boolean b) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return b;
            }
        });
    }

    /**
     * true marks the popup as requested and switches skuBtn to its checked style; it does not show
     * the mask itself. false restores the unchecked style, hides the mask and unlocks dragging.
     */
    private void showAllUI(boolean show) {
        if (show) {
            clickShowPopu = true;
            skuBtn.setBackground(getResources().getDrawable(R.drawable.shape_sku_round_check_bg));
            skuBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sku_on, 0);
            // Once tabs exist, the committed category tab is reselected, its sizes restored and
            // its name, or "全部" for an empty name, shown on the button, so reopening never shows
            // unapplied choices.
            if (skuFragments.size() != 0) {
                int postion = getSelectTabPostion();
                smartTabLayout.getTabAt(postion).select();
                vp_content.setCurrentItem(postion);
                skuFragments.get(postion).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                skuBtn.setText(TextUtils.isEmpty(mScreenValues.getTypeName()) ? "全部" : mScreenValues.getTypeName());
            }

        } else {
            skuBtn.setBackground(getResources().getDrawable(R.drawable.shape_sku_round_uncheck_bg));
            skuBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sku_off, 0);
            clickShowPopu = false;
            skuPopupMask.setVisibility(View.GONE);
            appbarScroll(true);
        }
    }

    private int getSelectTabPostion() {
        // Without category data, or with no tab whose label matches, the first tab is
        // used. The type name must not be null here.
        if (categorySizeListPOJOS == null) return 0;
        // With tab labels A, B and C, a type name of B gives 1; an empty type name matches none
        // and gives 0.
        for (int i = 0; i < categorySizeListPOJOS.size(); i++) {
            if (mScreenValues.getTypeName().equals(getTabLabel(categorySizeListPOJOS.get(i)))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Like getSelectTabPostion but matches the highlighted tab's text in catString rather than the
     * committed type name, so reset acts on the tab the user is looking at; no match gives 0.
     * categorySizeListPOJOS has to be set before it is called.
     */
    private int getTempSelectTabPostion() {
        for (int i = 0; i < categorySizeListPOJOS.size(); i++) {
            if (catString.equals(getTabLabel(categorySizeListPOJOS.get(i)))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The tab label rule: the second category name unless the second id is 0, then the first name;
     * tab matching depends on tabs and lookups using the same rule.
     */
    private String getTabLabel(CategorySizeListPOJO pojo) {
        return pojo.getSecondCateId() == 0 ? pojo.getFirstCateName() : pojo.getSecondCateName();
    }

    public void setSureCount(int length) {
        ok.setText("确定");
    }

    /**
     * 设置监听器
     */
    private void initListener() {
        // All page buttons go through the no-fast-click wrapper and reach onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(rlLeftLayout, this);
        GLViewClickUtil.setNoFastClickListener(rlRightLayout, this);
        GLViewClickUtil.setNoFastClickListener(back_icon, this);
        GLViewClickUtil.setNoFastClickListener(icon_share, this);
        GLViewClickUtil.setNoFastClickListener(rlRightCollect, this);
        GLViewClickUtil.setNoFastClickListener(icon_collect_recommend, this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.synthesis_area), this);
        GLViewClickUtil.setNoFastClickListener(newGoods, this);
        GLViewClickUtil.setNoFastClickListener(ll_price_area, this);
        GLViewClickUtil.setNoFastClickListener(ll_filter_area, this);
        GLViewClickUtil.setNoFastClickListener(change_colum, this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.tv_filter), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.filtrate_clear), this);
        GLViewClickUtil.setNoFastClickListener(ll_trans_left, this);
        GLViewClickUtil.setNoFastClickListener(rl_shop, this);
        GLViewClickUtil.setNoFastClickListener(rl_brand, this);
        GLViewClickUtil.setNoFastClickListener(rl_category, this);
        GLViewClickUtil.setNoFastClickListener(rl_size, this);
        GLViewClickUtil.setNoFastClickListener(rl_us_size, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset, this);
    }

    /**
     * Every click first brings the filter fragments up to date with the latest condition response:
     * they are built on the first click after a response exists and refreshed on later clicks. The
     * switch then handles the clicked view.
     */
    @Override
    public void onNoFastClick(View v) {
        if (fragments == null) {
            if (modeResult != null) initFragment(modeResult);
        } else if (modeResult != null) {
            changeFragment(modeResult);
        }
        switch (v.getId()) {
            case R.id.rlRightCollect:
                // 同意政策才能进行操作
                if (LoginHelper.toAgreePrivacyActivty(mContext)) {
                    return;
                }
                toSearchOrHot();
                break;

            case R.id.back_icon:
            case R.id.rlLeftLayout:
            case R.id.ivLeft:
                onBackPressed();
                break;

            case R.id.icon_share:
            case R.id.rlRightLayout:
                // 同意政策才能进行操作
                if (LoginHelper.toAgreePrivacyActivty(mContext)) {
                    return;
                }
                showShareBorad();

                GLSensorsdataUtil.sendShareButtonEvent(this, "小编推荐 - 分享");
                break;

            // Sort by popularity: the popup closes and the bar collapses, and the sort is
            // reapplied only when it is not already active, so a repeated tap does not reload.
            case R.id.synthesis_area:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                if (!synthesis.isActivated()) {
                    selectOrder(MENU_STATUS.SYNTHESIS, true);
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "人气");
                }
                break;

            // The new-goods button applies the DISCOUNT sort, which sets salesVolumeOrder to 1.
            case R.id.tv_new:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                selectOrder(MENU_STATUS.DISCOUNT, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "折扣排序");
                break;
            case R.id.ll_discount:
                selectOrder(MENU_STATUS.DISCOUNT, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "折扣排序");
                break;
            // Taps alternate the price direction: with flag 0 the list sorts ascending and flag
            // becomes 1, the next tap sorts descending and sets it back to 0.
            case R.id.ll_price_area:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);

                // The arrow icon is set after selectOrder, whose unSelectedAllOrder puts back the
                // default icon first.
                switch(flag) {
                  case 0:
                    selectOrder(MENU_STATUS.PRICE_INCR, true);
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由低到高");
                    iv_price.setImageResource(R.drawable.icon_from_low);
                    flag = 1;
                    break;
                  case 1:
                    selectOrder(MENU_STATUS.PRICE_DECR, true);
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由高到低");
                    iv_price.setImageResource(R.drawable.icon_from_high);
                    flag = 0;
                    break;
                }
                break;
            case R.id.ll_price_increase:
                selectOrder(MENU_STATUS.PRICE_INCR, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由低到高");
                break;
            case R.id.ll_price_decrease:
                selectOrder(MENU_STATUS.PRICE_DECR, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由高到低");
                break;
            case R.id.ll_synthesis:
                selectOrder(MENU_STATUS.SYNTHESIS, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "综合排序");
                break;
            // Switching layout keeps the first visible item in view; the adapter is told the new
            // mode, refreshed, and the list scrolls there with zero offset.
            case R.id.change_colum:
                int[] ps = layoutManager.findFirstVisibleItemPositions(null);
                if (ps != null) {
                    int firstVisiblePosition = ps[0];
                    GLLog.trace("posiotn__", firstVisiblePosition + "  __");

                    if (doubleColum) {
                        iv_change.setImageResource(R.drawable.icon_colum2);
                        doubleColum = false;
                        mAdapter.changeDataGoodsType(true);
                    } else {
                        iv_change.setImageResource(R.drawable.icon_colum1);
                        doubleColum = true;
                        mAdapter.changeDataGoodsType(false);
                        // Going back to two columns rounds an odd position down to an even one, so
                        // 7 becomes 6.
                        if (firstVisiblePosition % 2 == 1) firstVisiblePosition--;
                    }
                    mAdapter.setCurrentDoubleColum(doubleColum);
                    mAdapter.notifyDataSetChanged();

                    layoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
                }
                break;
            // Tapping outside the filter panel hides it.
            case R.id.ll_trans_left:

                llAll.setVisibility(View.GONE);

                break;
            // Each drawer row shows its filter fragment by index: shop 0, category 1, brand 2, and
            // both size rows 4.
            case R.id.rl_shop:
                llAll.setVisibility(View.VISIBLE);
                setFragment(0);
                break;
            case R.id.rl_category:
                llAll.setVisibility(View.VISIBLE);
                setFragment(1);
                break;
            case R.id.rl_brand:
                llAll.setVisibility(View.VISIBLE);
                setFragment(2);
                break;
            case R.id.rl_size:
                llAll.setVisibility(View.VISIBLE);
                setFragment(4);
                break;
            case R.id.rl_us_size:
                llAll.setVisibility(View.VISIBLE);
                setFragment(4);
                break;
            // Confirm in the drawer: the filter icon shows whether any condition is checked, then
            // getDetails applies the filter and reloads.
            case R.id.tv_sure:

                if (mScreenValues.hasCheck()) {
                    iv_filter.setImageResource(R.drawable.icon_check_filter);
                } else {
                    iv_filter.setImageResource(R.drawable.icon_filter);
                }

                // The SKU bar shows only when getListShowSizeCondition() is 1 and the latest
                // category size list is non-empty; with the flag at 1 and no list the SKU sizes
                // are dropped. mAuthorRecPOJO is read here, so the header has to have loaded.
                if (mAuthorRecPOJO.getListShowSizeCondition() == 1) {
                    if (!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)) {
                        skuFilter.setVisibility(View.VISIBLE);
                    } else {
                        skuFilter.setVisibility(View.GONE);
                        mScreenValues.clearSkuSize();
                    }
                } else {
                    skuFilter.setVisibility(View.GONE);
                }


                getDetails();
                break;
            case R.id.tv_reset:
                iv_filter.setImageResource(R.drawable.icon_filter);
                resets();
                break;
            // Clear-all chip: initWithType resets the filter, the chip row is emptied, the list
            // reloads from the top, and resets then restores the baseline and reloads again
            // through getDetails.
            case R.id.filtrate_clear:
                mScreenValues.initWithType();
                clearFiltrate(null);
                resetFilter();
                resets();
                break;
            // Opening the drawer discards unapplied edits by copying the committed filter back,
            // clears the typed prices and requests fresh conditions, so the drawer chips are
            // rebuilt from the committed filter when the response arrives.
            case R.id.tv_filter:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                mScreenValues.copyValues(commitScreenValues);
                et_price_start.setText("");
                et_price_end.setText("");
                initFilter();

                dlDrawer.openDrawer(Gravity.RIGHT);

                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "筛选");
                break;
            case R.id.ll_filter_area:
                break;
        }
    }

    /**
     * Opens keyword search with the current keyword and a view-page model named after this page.
     */
    private void toSearchOrHot() {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toSearchKeywordActivity(mContext, mScreenValues.getKeyword(), viewPageDataModel, 0);
    }

    /**
     * Applies the working filter: syncs the SKU tab, popup and horizontal size list to it, reads
     * the typed price range, commits the result, closes the drawer, rebuilds the chip row and
     * reloads from page 1 through the header request.
     */
    private void getDetails() {

        // With a type name, its matching tab, or tab 0 when none matches, is selected and filled
        // with the committed sizes, and the horizontal bar switches to that category's sizes.
        if (!TextUtils.isEmpty(mScreenValues.getTypeName())) {
            int postion = getSelectTabPostion();
            if (smartTabLayout.getChildCount() != 0) {
                if (smartTabLayout.getTabAt(postion) != null) {
                    smartTabLayout.getTabAt(postion).select();
                    skuFragments.get(postion).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                    skuBtn.setText(mScreenValues.getTypeName());
                    vp_content.setCurrentItem(postion);
                    skuHorizontalListAdapter.setData(categorySizeListPOJOS.get(getSelectTabPostion()).getSizeCondition());
                    skuHorizontalListAdapter.setStringsData(mScreenValues.getSkuSizeList());
                }
            }
        } else {
            // Without a type name tab 0 is used and the button reads "全部"; the horizontal bar gets
            // the sizes only when some are selected.
            if (smartTabLayout.getChildCount() != 0) {
                if (smartTabLayout.getTabAt(0) != null) {
                    smartTabLayout.getTabAt(0).select();
                    skuFragments.get(0).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                    skuBtn.setText(TextUtils.isEmpty(mScreenValues.getTypeName()) ? "全部" : mScreenValues.getTypeName());
                    vp_content.setCurrentItem(0);
                    skuHorizontalListAdapter.setData(categorySizeListPOJOS.get(0).getSizeCondition());
                    if (!GLListUtil.isEmpty(mScreenValues.getSkuSizeList())) {
                        skuHorizontalListAdapter.setStringsData(mScreenValues.getSkuSizeList());
                    }
                }
            }

        }
        // Typed prices override the stored range. Start 100 and end 50 give min 50 and max 100;
        // start 100 alone gives min 100 and removes max; end 200 alone gives max 200 and removes
        // min. Equal values change neither bound, and two empty fields keep whatever a price chip
        // set.
        String priceStart = et_price_start.getText().toString();
        String priceEnd = et_price_end.getText().toString();
        if (!TextUtils.isEmpty(priceStart) && !TextUtils.isEmpty(priceEnd)) {
            int priceStartNum = Integer.parseInt(priceStart);
            int priceEndNum = Integer.parseInt(priceEnd);
            if (priceEndNum > priceStartNum) {
                mScreenValues.setMinPrice(priceStartNum);
                mScreenValues.setMaxPrice(priceEndNum);
            } else if (priceStartNum > priceEndNum) {
                mScreenValues.setMinPrice(priceEndNum);
                mScreenValues.setMaxPrice(priceStartNum);
            }
        } else if (!TextUtils.isEmpty(priceStart) && TextUtils.isEmpty(priceEnd)) {
            int priceStartNum = Integer.parseInt(priceStart);
            mScreenValues.setMinPrice(priceStartNum);
            mScreenValues.setMaxPrice(-1);
            mScreenValues.removeMaxPrice();
        } else if (TextUtils.isEmpty(priceStart) && !TextUtils.isEmpty(priceEnd)) {
            int priceEndNum = Integer.parseInt(priceEnd);
            mScreenValues.setMaxPrice(priceEndNum);
            mScreenValues.setMinPrice(-1);
            mScreenValues.removeMinPrice();
        }
        // Committing here makes the next drawer open start from these values.
        commitScreenValues.copyValues(mScreenValues);
        dlDrawer.closeDrawer(Gravity.RIGHT);

        // The chip row is rebuilt from the new filter, the footer removed and the listener set to
        // a first-page load with mPage 1 before the header request starts.
        dealScreenVal();
        mAdapter.removeFooter();
        mScrollListener.mLoadType = 1; // 首页加载
        mScrollListener.setRefresh(true);
        mPage = 1; // 初始化页码

        // requestFilterData then shows progress again and fetches the header, whose success
        // fetches the item page.
        stopRefresh();
        mPageName = "查找结果页";
        requestFilterData();
    }

    /**
     * Restores the baseline captured from the first condition response into both the working and
     * the committed filter, clears the typed prices, reloads through getDetails and requests fresh
     * drawer conditions.
     */
    private void resets() {
        mScreenValues.copyValues(resetScreenValues);
        commitScreenValues.copyValues(resetScreenValues);
        et_price_start.setText("");
        et_price_end.setText("");
        getDetails();
        setSureCount(0);
        initFilter();
    }

    /**
     * @param order 选择的哪一排序
     * @param show  是否需要重新加载页面的数据
     */
    private void selectOrder(MENU_STATUS order, boolean show) {
        // 正在请求数据,不做请求
        if (mScrollListener.isRefresh() && initComplete) {
            // Once a sort has been chosen, taps during a running load are ignored; the first call
            // always goes through so the initial state gets set.
            return;
        }
        // Sort parameters are rebuilt from scratch: both order keys are removed and orderType
        // reset to 0, then the chosen case adds its own. PRICE_INCR gives priceOrder 0, PRICE_DECR
        // priceOrder 1, DISCOUNT salesVolumeOrder 1, NEW_GOOD orderType 1, SYNTHESIS nothing more.
        unSelectedAllOrder();
        mScreenValues.removeParams("priceOrder");
        mScreenValues.removeParams("salesVolumeOrder");
        mScreenValues.addParams("orderType", 0);

        switch (order) {
            case SYNTHESIS: // 综合排序
                synthesis.setActivated(true);
                break;
            case DISCOUNT: // 扣率排序
                newGoods.setActivated(true);
                mScreenValues.addParams("salesVolumeOrder", 1);
                break;
            case PRICE_INCR: //  价格由低到高
                tv_price.setActivated(true);
                mScreenValues.addParams("priceOrder", 0);
                break;
            case PRICE_DECR: // 价格由高到低
                tv_price.setActivated(true);
                mScreenValues.addParams("priceOrder", 1);
                break;
            case NEW_GOOD: // 新品优先
                newGoods.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
                mScreenValues.addParams("orderType", 1);
                break;
            default:
                break;
        }

        // With show set the list reloads from the top with the new order.
        if (show) {
            resetFilter();
        }
        if (!initComplete) {
            initComplete = true;
        }
    }

    /**
     * 将全部排序状态置空
     */
    private void unSelectedAllOrder() {
        synthesis.setActivated(false);
        newGoods.setActivated(false);
        tv_price.setActivated(false);
        iv_price.setImageResource(R.drawable.icon_defaut);
    }

    /**
     * 重置筛选参数
     */
    private void resetFilter() {
        // Scrolls to the top first so the reloaded page starts at item 0; onRefresh does nothing
        // while a load is already running.
        backTop();
        GLProgressDialogUtil.showProgress(mContext);
        onRefresh();
    }

    /**
     * 收藏(包含取消收藏)
     */
    private void toCollectWhite() {
        // 登录之后操作
        if (!checkLogin()) {
            return;
        }
        // Flips the topic's favorite state on the server with type 2 and the topic id as dataId;
        // isFavorite is 0 to remove and 1 to add.
        GLProgressDialogUtil.showProgress(mContext);
        // Captured before the request, so the success handler flips from the state the request was
        // built on, sets the icon to match and shows a HUD message.
        final boolean isCollected = mAuthorRecPOJO.isFavorite();
        Map<String, Object> arg = new LinkedHashMap<String, Object>();
        arg.put("userId", LoginHelper.getUserId(mContext));
        arg.put("type", 2);
        arg.put("dataId", mAuthorRecId);
        if (isCollected) {
            arg.put("isFavorite", 0);
        } else {
            arg.put("isFavorite", 1);
        }

        Observable<GsonResult<Map<String, Object>>> observable = RetrofitHelper.getHttpsApi().collectGoods(
                "favorite/update_user_favorite.html", RetrofitHelper.getRequestParams(mContext, arg));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        if (isCollected) {
                            // 更改收藏图标
                            ivCollect.setImageResource(R.drawable.icon_collect);
                            mAuthorRecPOJO.setFavorite(!isCollected);
                            svProgressHUD.showSuccessWithStatus("取消收藏成功");
                        } else {
                            // 更改收藏图标
                            ivCollect.setImageResource(R.drawable.icon_collected);
                            mAuthorRecPOJO.setFavorite(!isCollected);
                            svProgressHUD.showSuccessWithStatus("收藏成功");
                        }
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    /**
     * Same favorite toggle as toCollectWhite, but it returns early when the header has not loaded
     * and reports the result with a toast.
     */
    private void toCollect() {
        if (mAuthorRecPOJO == null) {
            return;
        }
        // 登录之后操作
        if (!checkLogin()) {
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        final boolean isCollected = mAuthorRecPOJO.isFavorite();
        Map<String, Object> arg = new LinkedHashMap<String, Object>();
        arg.put("userId", LoginHelper.getUserId(mContext));
        arg.put("type", 2);
        arg.put("dataId", mAuthorRecId);
        if (isCollected) {
            arg.put("isFavorite", 0);
        } else {
            arg.put("isFavorite", 1);
        }

        Observable<GsonResult<Map<String, Object>>> observable = RetrofitHelper.getHttpsApi().collectGoods(
                "favorite/update_user_favorite.html", RetrofitHelper.getRequestParams(mContext, arg));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        if (isCollected) {
                            // 更改收藏图标
                            ivCollect.setImageResource(R.drawable.icon_collect);
                            mAuthorRecPOJO.setFavorite(!isCollected);
                            Toast.makeText(mContext, "取消成功", Toast.LENGTH_LONG).show();
                        } else {
                            // 更改收藏图标
                            ivCollect.setImageResource(R.drawable.icon_collected);
                            mAuthorRecPOJO.setFavorite(!isCollected);
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
                        }
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    /**
     * 收藏登录验证
     */
    private boolean checkLogin() {
        if (!GLToActivityUtils.isLogin(mContext)) {
            return false;
        }
        return true;
    }

    /**
     * Sends a view-page event for this page with the topic id and title as the from_author
     * properties; fetchData calls it after each item page.
     */
    private void setSenDataProperties(long authorId, String name) {
        Map<String, Object> properties = new LinkedHashMap<String, Object>();
        properties.put("from_author_id", authorId);
        properties.put("from_author_name", name);

        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel, properties);
    }

    /**
     * 显示分享框
     */
    private void showShareBorad() {
        // Without a loaded header there is nothing to share.
        if (mAuthorRecPOJO == null) {
            return;
        }

        long mShareId = 0;
        String imageUrl = "";
        List<USAListPOJO> list = mAuthorRecPOJO.getShares();
        // The share id and image come from the first share only when the topic has more than one
        // share; with zero or one share they stay 0 and empty.
        if (!GLListUtil.isEmpty(list) && list.size() > 1) {
            USAListPOJO exitPojo = list.get(0);
            imageUrl = exitPojo.getItemImgUrl();
            mShareId = exitPojo.getShareId();
        }

        // Share payload: op 8 with the topic id and share id, plus tab, module and push id when
        // present.
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("op", 8);
        item.put("authorId", mAuthorRecId);
        item.put("shareId", mShareId);

        if (!TextUtils.isEmpty(mTabName)) {
            item.put("tabName", mTabName);
        }

        if (!TextUtils.isEmpty(mModuleName)) {
            item.put("fromModuleName", mModuleName);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            item.put("pushId", mPushId);
        }

        // Created once and reused; onActivityResult forwards unmatched request codes to it.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
        }

        // 设置分享图片路径
        mShareUtil.setImage(imageUrl);
        // 开启分享
        mShareUtil.doShare(item);
    }

    /**
     * Screen results replace the whole filter with the returned JSON, rebuild the chips and reload
     * from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SCREEN:// 筛选
                if (resultCode == RESULT_OK) {
                    mScreenValues = new Gson().fromJson(data.getStringExtra("ScreenValues"), ScreenValues.class);
                    dealScreenVal();
                    mPage = 1;
                    stopRefresh();
                    mPageName = "查找结果页";
                    requestFilterData();
                }
                break;
            case REQUEST_ACT_SEARCH: // 搜索
                if (resultCode == RESULT_OK) {
                    String keyword = data.getStringExtra("keyword");
                    // The keyword is also kept in the static fromKeyword and the page refer
                    // updated, defaulting to REFER_SEARCH.
                    fromKeyword = keyword;
                    int pageRefer = data.getIntExtra("param-value", GLPageReferEnum.REFER_SEARCH.value);
                    mViewPageDataModel.setPageRefer(pageRefer);
                    // Reloads only when the keyword differs from the current one, starting a fresh
                    // filter with that keyword and query type 2; getKeyword() is dereferenced, so
                    // the filter has to carry a non-null keyword.
                    if (!mScreenValues.getKeyword().equals(keyword)) {
                        mScreenValues = new ScreenValues();
                        mScreenValues.setKeyword(keyword);
                        mScreenValues.setQueryType(2);
                        mPage = 1;
                        clearFiltrate(null);
                        stopRefresh();
                        mPageName = "查找结果页";
                        requestFilterData();
                    }
                }
                break;
            default:
                if (mShareUtil != null) {
                    mShareUtil.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Shows progress and starts the header request; the item page follows from its success.
     */
    private void requestFilterData() {
        GLProgressDialogUtil.showProgress(mContext);
        fetchHeaderData();
    }

    /**
     * 处理筛选条件
     */
    private void dealScreenVal() {
        // Rebuilds the removable chip row from mScreenValues in a fixed order: shops, brands,
        // type, sex, EU sizes, US sizes, then price.
        clearFiltrate(null);
        if (null != mScreenValues.getShops() && mScreenValues.getShops().size() > 0) {
            addShopSearch();
        }
        if (null != mScreenValues.getBrandIds() && mScreenValues.getBrandIds().size() > 0) {
            addBrandSearch();
        }
        if (null != mScreenValues.getTypeName() && !StringUtils.isBlank(mScreenValues.getTypeName())) {
            addTypeName();
        }
        // -1 means that bound is absent; addPriceSearch picks the chip text from which bounds are
        // present.
        double min = -1;
        double max = -1;
        if (mScreenValues.getMinPrice() != -1) {
            min = mScreenValues.getMinPrice();
        }
        if (mScreenValues.getMaxPrice() != -1) {
            max = mScreenValues.getMaxPrice();
        }
        if (mScreenValues.getSexType() != -1) {
            addSexSearch();
        }
        // 欧洲尺码
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            addSizeSearch("欧码（中国码)", mScreenValues.getEuSizeList());
        }
        // 美洲尺码
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            addSizeSearch("美码", mScreenValues.getUsSizeList());
        }
        addPriceSearch(min, max);
    }

    private void addTypeName() {
        // Query type 1 marks a category that came from the mask's main condition, so it gets no
        // removable chip.
        if (mScreenValues.getQueryType() == 1) {
            return;
        }
        addFiltrateSearchWord(mScreenValues.getTypeName(), new TypeClick());
    }

    private void addBrandSearch() {
        // Query type 3 comes from a mask whose main condition is brands, so those brands get no
        // chips; each chip's key is the brand name.
        if (mScreenValues.getQueryType() == 3) {
            return;
        }
        Iterator<String> iterator = mScreenValues.getBrandIds().keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            addFiltrateSearchWord(key, new ShopOrBrandClick(key, false));
        }
    }

    private void addSexSearch() {
        // Indexes sexContent by the sex type, so the stored type has to be a valid index;
        // dealScreenVal calls it only when the type is not -1.
        addFiltrateSearchWord(ScreenValues.sexContent[mScreenValues.getSexType()], new SexClick());
    }

    /**
     * 处理尺码筛选条件
     *
     * @param sizeType
     * @param itemSkuProp
     */
    private void addSizeSearch(String sizeType, List<String> itemSkuProp) {
        // Adds one chip per size, labelled with the size plus "码", so 42 becomes "42码"; the size
        // type string tells SizeClick which list to remove from.
        if (GLListUtil.isEmpty(itemSkuProp)) {
            return;
        }

        for (String strSize : itemSkuProp) {
            addFiltrateSearchWord(strSize + "码", new SizeClick(sizeType, strSize));
        }
    }

    private void addShopSearch() {
        // Query type 4 comes from a mask whose main condition is shops, so those shops get no
        // chips.
        if (mScreenValues.getQueryType() == 4) {
            return;
        }

        Iterator<String> iterator = mScreenValues.getShops().keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            addFiltrateSearchWord(key, new ShopOrBrandClick(key, true));
        }
    }

    private void addPriceSearch(double min, double max) {
        // Chip text depends on which bounds exist: max 200 only gives "¥200以下", min 100 only gives
        // "¥100以上", both give "¥100~200"; with neither, no chip is added.
        if (min == -1 && max == -1) {
            return;
        }
        String text;
        if (min == -1) {
            text = "¥" + initPriceText(max) + "以下";
        } else if (max == -1) {
            text = "¥" + initPriceText(min) + "以上";
        } else {
            text = "¥" + initPriceText(min) + "~" + initPriceText(max);
        }
        addFiltrateSearchWord(text, new PriceClick(min, max));
    }

    /**
     * Truncates toward zero, so 99.9 is shown as 99.
     */
    private String initPriceText(double max) {
        return String.valueOf((int) max);
    }

    /**
     * 添加已选的筛选属性
     *
     * @param text
     * @param clickListener
     */
    private void addFiltrateSearchWord(String text, View.OnClickListener clickListener) {
        // Inflates one chip into the scroll row; its listener removes that one condition and
        // reloads the list.
        View textViewFiltrate = mInflater.inflate(R.layout.haitao_filtrate_textview, mFiltrateLayout, false);
        ((TextView) GLResourcesUtil.findView(textViewFiltrate, R.id.filtrate_text)).setText(text);
        textViewFiltrate.setOnClickListener(clickListener);
        mFiltrateScrollView.addView(textViewFiltrate);
        mFiltrateLayout.setVisibility(View.GONE);
        mFiltrateLine.setVisibility(View.GONE);
    }

    private void clearFiltrate(View view) {
        // A chip view removes just that chip; null empties the whole row.
        if (view != null) {
            mFiltrateScrollView.removeView(view);
        } else {
            mFiltrateScrollView.removeAllViews();
        }

        // The row and its divider are hidden once no chips remain.
        if (mFiltrateScrollView.getChildCount() == 0) {
            mFiltrateLayout.setVisibility(View.GONE);
            mFiltrateLine.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the drawer's filter fragments from a condition response in index order shop, type,
     * brand, price and, when either size list is non-empty, size. Each gets the same mScreenValues
     * object plus its list as arguments, and the one at getFragmentId is placed in
     * screen_framelayout.
     */
    private void initFragment(NewFiltrateConditionPOJO result) {
        // Assigned before the null check, so later clicks take the changeFragment path even when
        // no fragment was built.
        fragments = new ArrayList<>();
        if (result == null) {
            return;
        }

        // 获取店铺数据的集合
        ArrayList<ScreenShopPOJO> shopList = result.getShopList();
        // 初始化店铺内容的Fragment
        screenShopFragment = new ScreenShopNewFragment();
        screenShopFragment.setScreenValues(mScreenValues);
        Bundle shopBundle = new Bundle();
        shopBundle.putParcelableArrayList("list", shopList);
        screenShopFragment.setArguments(shopBundle);
        // 店铺内容Fragment添加到Fragments中
        fragments.add(screenShopFragment);

        // 获取类型数据的集合
        ArrayList<ScreenCategoryPOJO> categoryList = result.getCategoryList();
        // 初始化类型内容的Fragment
        screenTypeFragment = new ScreenTypeNewFragment();
        screenTypeFragment.setScreenValues(mScreenValues);
        Bundle typeBundle = new Bundle();
        typeBundle.putParcelableArrayList("list", categoryList);
        screenTypeFragment.setArguments(typeBundle);
        // 类型内容Fragment添加到Fragments中
        fragments.add(screenTypeFragment);

        // 获取品牌数据的集合
        ArrayList<ScreenBrandPOJO> brandList = result.getBrandList();
        // 初始化品牌内容的Fragment
        screenBrandFragment = new ScreenBrandNewFragment();
        screenBrandFragment.setScreenValues(mScreenValues);
        Bundle brandBundle = new Bundle();
        brandBundle.putParcelableArrayList("list", brandList);
        screenBrandFragment.setArguments(brandBundle);
        // 品牌内容Fragment添加到Fragments中
        fragments.add(screenBrandFragment);

        // 获取价格数据的集合
        ArrayList<ScreenPricePOJO> priceList = result.getPriceList();
        // 初始化价格内容的Fragment
        screenPriceFragment = new ScreenPriceNewFragment();
        screenPriceFragment.setScreenValues(mScreenValues);
        Bundle priceBundle = new Bundle();
        priceBundle.putParcelableArrayList("list", priceList);
        screenPriceFragment.setArguments(priceBundle);
        // 价格内容Fragment添加到Fragments中
        fragments.add(screenPriceFragment);

        if (!GLListUtil.isEmpty(result.getEuSizeList()) || !GLListUtil.isEmpty(result.getUsSizeList())) {
            // 获取尺码数据的集合
            ArrayList<String> euSizeList = result.getEuSizeList();
            ArrayList<String> usSizeList = result.getUsSizeList();
            // 初始化尺码内容的Fragment
            screenSizeFragment = new ScreenSizeNewFragment();
            screenSizeFragment.setScreenValues(mScreenValues);
            Bundle sizeBundle = new Bundle();
            sizeBundle.putStringArrayList("euSizeList", euSizeList);
            sizeBundle.putStringArrayList("usSizeList", usSizeList);
            screenSizeFragment.setArguments(sizeBundle);
            // 尺码内容Fragment添加到Fragments中
            fragments.add(screenSizeFragment);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, at the cost of not restoring it.
        fragmentTransaction.replace(R.id.screen_framelayout, fragments.get(mScreenValues.getFragmentId()));
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Pushes a newer condition response into the existing fragments. The size fragment is created
     * and appended on the first response that has sizes, which places it after the four fixed
     * fragments.
     */
    private void changeFragment(NewFiltrateConditionPOJO result) {
        ArrayList<ScreenShopPOJO> shopList = result.getShopList();
        // A fragment not yet added gets fresh arguments, read when it is created; an added one
        // receives the list through setPojos.
        if (!screenShopFragment.isAdded()) {
            Bundle shopBundle = new Bundle();
            shopBundle.putParcelableArrayList("list", shopList);
            screenShopFragment.setArguments(shopBundle);
        } else {
            screenShopFragment.setPojos(shopList);
        }
        ArrayList<ScreenCategoryPOJO> categoryList = result.getCategoryList();
        if (!screenTypeFragment.isAdded()) {
            Bundle typeBundle = new Bundle();
            typeBundle.putParcelableArrayList("list", categoryList);
            screenTypeFragment.setArguments(typeBundle);
        } else {
            screenTypeFragment.setPojos(categoryList);
        }
        ArrayList<ScreenBrandPOJO> brandList = result.getBrandList();
        if (!screenBrandFragment.isAdded()) {
            Bundle brandBundle = new Bundle();
            brandBundle.putParcelableArrayList("list", brandList);
            screenBrandFragment.setArguments(brandBundle);
        } else {
            screenBrandFragment.setPojos(brandList);
        }
        ArrayList<ScreenPricePOJO> priceList = result.getPriceList();
        // Price is updated only when its list is non-empty, and through setPojos whether or not
        // the fragment is added.
        if (!GLListUtil.isEmpty(priceList)) {
            if (!screenPriceFragment.isAdded()) {
                Bundle priceBundle = new Bundle();
                priceBundle.putParcelableArrayList("list", priceList);
                screenPriceFragment.setArguments(priceBundle);
            }
            screenPriceFragment.setPojos(priceList);
        }

        ArrayList<String> euSizeList = result.getEuSizeList();
        ArrayList<String> usSizeList = result.getUsSizeList();
        if (!GLListUtil.isEmpty(euSizeList) || !GLListUtil.isEmpty(usSizeList)) {
            if (screenSizeFragment == null) {
                // 初始化尺码内容的Fragment
                screenSizeFragment = new ScreenSizeNewFragment();
                screenSizeFragment.setScreenValues(mScreenValues);
                Bundle sizeBundle = new Bundle();
                sizeBundle.putStringArrayList("euSizeList", euSizeList);
                sizeBundle.putStringArrayList("usSizeList", usSizeList);
                screenSizeFragment.setArguments(sizeBundle);
                // 尺码内容Fragment添加到Fragments中
                fragments.add(screenSizeFragment);
            } else {
                if (!screenSizeFragment.isAdded()) {
                    Bundle sizeBundle = new Bundle();
                    sizeBundle.putStringArrayList("euSizeList", euSizeList);
                    sizeBundle.putStringArrayList("usSizeList", usSizeList);
                    screenSizeFragment.setArguments(sizeBundle);
                }

                // The size fragment receives a map keyed by the EU and US labels, holding only the
                // non-empty lists.
                Map<String, List<String>> sizeMaps = new ArrayMap<>();

                if (!GLListUtil.isEmpty(euSizeList)) {
                    sizeMaps.put("欧码（中国码)", euSizeList);
                }
                if (!GLListUtil.isEmpty(usSizeList)) {
                    sizeMaps.put("美码", usSizeList);
                }
                screenSizeFragment.setPojos(sizeMaps);
            }
        }
    }

    /**
     * Switches the drawer's visible fragment; nothing happens before the fragments exist or when
     * the index is already current.
     */
    private void setFragment(int i) {
        if (fragments == null) {
            return;
        }
        // 如果筛选条件未更改,不重新初始化Fragment
        if (mScreenValues.getFragmentId() == i) {
            return;
        }

        Fragment fromFragment = fragments.get(mScreenValues.getFragmentId());
        Fragment toFragment = fragments.get(i);

        // The current fragment is hidden and the target shown, or added on first use: going 0 to 2
        // adds the brand fragment, going back to 0 just shows the shop fragment again.
        if (toFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(fromFragment)
                    .show(toFragment)
                    .commit();

        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(fromFragment)
                    .add(R.id.screen_framelayout, toFragment)
                    .commit();
        }

        // Recorded last, so the next switch hides this fragment.
        mScreenValues.setFragmentId(i);
    }

    /**
     * 获取专题搜索结果
     */
    private void fetchHeaderData() {
        // Requests the topic header with op author, apiv 5, limit 1 and the topic id, plus tab,
        // module and push id when present.
        Map<String, Object> arg = new HashMap<String, Object>();
        arg.put("op", "author");
        arg.put("apiv", 5);
        arg.put("limit", 1);
        arg.put("authorRecId", mAuthorRecId);
        if (!TextUtils.isEmpty(mTabName)) {
            arg.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            arg.put("fromModuleName", mModuleName);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            arg.put("pushId", mPushId);
        }


        Observable<GsonResult<AuthorRecPOJO>> observable = RetrofitHelper.getHttpsApi().detailHaitaoRecommend
                ("detail/haitao_recommend.html", RetrofitHelper.getRequestParams(mContext, arg));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AuthorRecPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<AuthorRecPOJO> result) {
                        super.success(result);

                        // When a model came back the SKU bar, title, view-page model, banner,
                        // description list and author block are filled; fetchData runs either way,
                        // so the item page loads even without a header.
                        mAuthorRecPOJO = result.getModel();
                        if (mAuthorRecPOJO != null) {

                            // SKU bar rule, shared with tv_sure and initFilter: visible only when
                            // getListShowSizeCondition() is 1 and the latest category size list is
                            // non-empty; with the flag at 1 and no list the SKU sizes are cleared
                            // as well.
                            if (mAuthorRecPOJO.getListShowSizeCondition() == 1) {

                                if (!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)) {
                                    skuFilter.setVisibility(View.VISIBLE);
                                } else {
                                    skuFilter.setVisibility(View.GONE);
                                    mScreenValues.clearSkuSize();
                                }

                            } else {
                                skuFilter.setVisibility(View.GONE);
                            }

                            // 设置标题内容
                            mTitle = mAuthorRecPOJO.getMainTitle();
                            search_content.setText(mTitle);
                            // 设置浏览页面内容
                            mAuthorRecPOJO.setViewPageDataModel(mViewPageDataModel.copy(mPageName));

                            // A missing server ratio, zero or less, falls back to the one passed
                            // by the caller, which initAuthorRec then uses for the banner height.
                            if (mAuthorRecPOJO.getProportion() <= 0) {
                                // 从列表获取过来的图片比例
                                mAuthorRecPOJO.setProportion(mProportion);
                            }

                            if (mAuthorRecPOJO.getDescApp() != null) {
                                listView.setAdapter(new MyListViewAdapter(mContext, mAuthorRecPOJO.getDescApp()));
                            }
                            initAuthorRec(mAuthorRecPOJO);
                            initAuth(mAuthorRecPOJO);
                        }

                        // Chains the item request, so the grid always loads after the header
                        // result.
                        fetchData();
                    }

                    @Override
                    public void tokenExpired() {
                        // Header failures stop the load and show the error status only during the
                        // first load; the item request is not made.
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<AuthorRecPOJO> gsonResult) {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        super.failure(gsonResult);
                    }

                    @Override
                    public void requestTimeout() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        super.connectFailed();
                    }
                }));
    }

    private void fetchData() {
        // req is raised before each item request; page, topic id, op and tab name go in through
        // addParams alongside the sort and filter values already there.
        req++;
        mScreenValues.addParams("page", mPage);
        mScreenValues.addParams("req", req);
        mScreenValues.addParams("authorRecId", mAuthorRecId);
        mScreenValues.addParams("op", "authorShares");
        if (!TextUtils.isEmpty(mTabName)) {
            mScreenValues.addParams("tabName", mTabName);
        }
        // Pages after the first carry the last item's share id; page 1 removes it so no value from
        // an earlier page is sent.
        if (mPage > 1) {
            mScreenValues.addParams("lastShareId", lastShareId);
        } else {
            mScreenValues.getmParams().remove("lastShareId");
        }

        if (!TextUtils.isEmpty(mModuleName)) {
            mScreenValues.addParams("fromModuleName", mModuleName);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            mScreenValues.addParams("pushId", mPushId);
        }

        // apiv 6 is put on the map returned by getmParams() right before it is sent.
        Map<String, Object> param = mScreenValues.getmParams();
        param.put("apiv", 6);

        Observable<GsonResult<ItemSearchExtPOJO>> observable = RetrofitHelper.getHttpsApi().itemSearchExt("search/item_search_ext.html",
                RetrofitHelper.getRequestParams(mContext, param));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ItemSearchExtPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ItemSearchExtPOJO> result) {
                        super.success(result);

                        mItemSearchExtPOJO = result.getModel();

                        // The last item's share id is kept for the next page's request; an empty
                        // page leaves the previous value.
                        if (mItemSearchExtPOJO != null && mItemSearchExtPOJO.getSearchList() != null && mItemSearchExtPOJO.getSearchList()
                                .size() > 0) {
                            lastShareId = mItemSearchExtPOJO.getSearchList().get(mItemSearchExtPOJO.getSearchList().size() - 1).getShareId();
                        }

                        // On the first load the price popup logic is created once and initialised.
                        if (isFirstLoading) {
                            if (mPricePopLogic == null) {
                                mPricePopLogic = new GLPricePopLogic(GLSeriesRecommendNewActivity.this);
                            }
                            mPricePopLogic.initState();
                            stopRefresh();
                        }

                        // setData renders the page; then the view event is sent and the drawer
                        // conditions requested again, so conditions follow every item page.
                        setData(mItemSearchExtPOJO);

                        // 添加自定义属性
                        setSenDataProperties(mAuthorRecId, mTitle);

                        initFilter();
                    }

                    @Override
                    public void tokenExpired() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        // 数据加载失败fetchData,恢复footerView
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<ItemSearchExtPOJO> gsonResult) {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        // 数据加载失败fetchData,恢复footerView
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.failure(gsonResult);
                    }

                    @Override
                    public void requestTimeout() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        // 数据加载失败fetchData,恢复footerView
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }

                        stopRefresh();
                        // 数据加载失败fetchData,恢复footerView
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Renders one item page; a null model only ends the refresh.
     */
    private void setData(ItemSearchExtPOJO itemSearchExtPOJO) {
        if (itemSearchExtPOJO == null) {
            stopRefresh();
            return;
        }

        List<USAListPOJO> list = itemSearchExtPOJO.getSearchList();
        // 数据正常加载完成,结束刷新
        stopRefresh();
        // 列表为空
        boolean mIsEmpty = GLListUtil.isEmpty(list);

        GLLog.trace("pppp", mPage + "");

        // Page 1 applies the mask info and replaces the adapter contents.
        if (mPage == 1) { // 第一次加载数据

            if (itemSearchExtPOJO.getMaskInfo() != null) {
                setMaskInfo(itemSearchExtPOJO.getMaskInfo());
            }

            // 清空adapter原有数据,避免addAll添加时造成原有数据问题
            mAdapter.clear();
            mAdapter.append(list, false, false, R.color.standard_bg_grey);

            // An empty first page shows the empty view and stops paging.
            if (mIsEmpty) { // 第一次加载,数据为空,显示空页面
                setNotMore();
                urvList.showEmptyView();
                mAdapter.notifyDataSetChanged();
            } else {
                urvList.hideEmptyView(); // 隐藏空页面
                // A first page equal to the total page count shows the no-more footer, otherwise
                // the load-more footer is restored: totalPage 1 stops further loading at once,
                // totalPage 3 keeps the load-more footer.
                int totalPage = itemSearchExtPOJO.getTotalPage(); // 总页数
                // 第一次加载,如果是最后一页,显示没有更多
                if (mPage == totalPage) {
                    setNotMore();
                    // 加载全部成功
                    mAdapter.appendFooter();
                    mAdapter.disableFooterView();// 设置为不可用
                } else {
                    mAdapter.setCustomLoadMoreView(mFooterView); // 恢复底部加载样式
                }
                // Scrolls back only when the first visible item is not already item 0.
                if (isBackTop()) backTop(); // 加载新数据时,返回顶部
                mAdapter.notifyDataSetChanged(); // 成功加载数据后,刷新adapter
            }

            // The first successful render switches the reload view to its normal status and ends
            // first-load mode.
            if (isFirstLoading) {
                isFirstLoading = false; // 第一次加载结束
                llReloadView.setViewByStatus(1001);// 首次加载完成后,显示正常状态视图
            }

        } else { // 非第一次加载,即上拉加载

            int totalPage = itemSearchExtPOJO.getTotalPage(); // 总页数
            // Load-more appends the new items; the count before appending marks where the inserted
            // range starts.
            int start = mAdapter.getItemCount();

            mAdapter.append(list, true, false, R.color.standard_bg_grey);

            // 非第一次加载,如果是最后一页,显示加载全部
            if (mPage == totalPage) {
                setNotMore();
                // 加载全部成功
                mAdapter.appendFooter();
                mAdapter.disableFooterView();// 设置为不可用
                mAdapter.notifyDataSetChanged();
            } else {
                // Only the new range is notified: going from 20 to 40 items notifies positions 20
                // to 39; the last page instead adds the no-more footer and refreshes everything.
                mAdapter.notifyItemRangeInserted(start, mAdapter.getItemCount() - start);
            }
        }
    }

    /**
     * True when the first visible item is not position 0.
     */
    private boolean isBackTop() {
        return urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList .mRecyclerView) != 0;
    }

    /**
     * Applies mask info from the first page: maskKey is dropped from the parameters, the chip row
     * cleared, and the mask's brands, shops, category and keyword written into the filter.
     */
    private void setMaskInfo(MaskInfoPOJO maskInfo) {
        mMaskInfo = maskInfo;
        mScreenValues.removeParams("maskKey");
        clearFiltrate(null);
        List<BrandInfoPOJO> brands = maskInfo.getBrand();
        List<ShopInfoPOJO> shops = maskInfo.getShop();
        CateInfoPOJO cateInfo = maskInfo.getCate();
        if (!GLListUtil.isEmpty(brands)) {
            for (BrandInfoPOJO brandInfo : brands) {
                mScreenValues.setBrand(brandInfo.getName(), brandInfo.getId());
                // mainly picks the query type: 1 gives 1 (category), 2 gives 3 (brands), 3 gives 4
                // (shops), 4 gives 2 (keyword); that main condition then gets no removable chip.
                if (maskInfo.getMainly() == 2) {
                    mScreenValues.setQueryType(3);
                }
            }
            addBrandSearch();
        }
        if (!GLListUtil.isEmpty(shops)) {
            for (ShopInfoPOJO shopInfo : shops) {
                mScreenValues.setShop(shopInfo.getName(), shopInfo.getId());
                if (maskInfo.getMainly() == 3) {
                    mScreenValues.setQueryType(4);
                }
            }
            addShopSearch();

        }
        if (cateInfo != null) {
            mScreenValues.setCateInfo(cateInfo.getFirstCateId(), cateInfo.getSecondCateId());
            // The type name uses the second category name unless the second id is 0, matching the
            // tab label rule.
            if (mScreenValues.getSecondId() == 0) {
                mScreenValues.setTypeName(cateInfo.getFirstCateName());
                if (maskInfo.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                }
            } else {
                mScreenValues.setTypeName(cateInfo.getSecondCateName());
                if (maskInfo.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                }
            }
            addTypeName();
        }
        // A keyword only changes the filter; it adds no chip.
        if (maskInfo.getKeyword() != null) {
            mScreenValues.setKeyword(maskInfo.getKeyword());
            if (maskInfo.getMainly() == 4) {
                mScreenValues.setQueryType(2);
            }
        }

    }

    /**
     * Requests filter conditions for the current filter parameters and rebuilds the drawer from
     * the answer. It runs after every item page, each chip toggle, opening the drawer and reset,
     * so the drawer follows the newest response.
     */
    public void initFilter() {

        // seq is sent as "req" and counts every condition request this screen makes. It is never
        // reset.
        seq++;

        // mainly is sent only once mask info has arrived.
        if (mMaskInfo != null) {
            mScreenValues.addParams("mainly", mMaskInfo.getMainly());
        }
        mScreenValues.addParams("apiv", "4");
        // apiv is the string "4" here and req carries seq rather than the item counter.
        mScreenValues.addParams("req",seq);

        Observable<GsonResult<NewFiltrateConditionPOJO>> observable = RetrofitHelper.getHttpsApi().haitaoListCondition
                ("search/item_search_condition.html", RetrofitHelper.getRequestParams(mContext, mScreenValues.getmParams()));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<NewFiltrateConditionPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<NewFiltrateConditionPOJO> result) {
                        super.success(result);
                        // The first response captures the baseline for reset and the committed
                        // filter, including any parameters fetchData had already added.
                        if (isOrige) {
                            resetScreenValues.copyValues(mScreenValues);
                            commitScreenValues.copyValues(mScreenValues);
                            isOrige = false;
                        }
                        if (result.getModel() != null) {
                            modeResult = result.getModel();

                            runTimeCategorySizeListPOJOS = modeResult.getCategorySizeList();

                            // The SKU tabs, their fragments and the horizontal adapter are built
                            // once, from the first successful condition response. Later responses
                            // only refresh runTimeCategorySizeListPOJOS,
                            // which decides whether the SKU bar is visible.
                            if (!skuTabsBuilt) {
                                skuTabsBuilt = true;


                                GLLog.trace("yyyy", "init list");

                                // Fixed from here on; later responses never rebuild the tabs.
                                categorySizeListPOJOS = modeResult.getCategorySizeList();

                                // An empty first list leaves the tabs unbuilt and hides the SKU
                                // bar; skuTabsBuilt is already set, so later responses do not try
                                // again.
                                if (!GLListUtil.isEmpty(categorySizeListPOJOS)) {



                                    isShowSkufilter = true;
                                    initTabLayout();

                                    // The horizontal size bar starts with the first category's
                                    // sizes.
                                    skuHorizontalListAdapter = new SkuHorizontalListAdapter(mContext, categorySizeListPOJOS.get(0).getSizeCondition());
                                    skuRecycle.setAdapter(skuHorizontalListAdapter);
                                    commitScreenValues.copyValues(mScreenValues);
                                    // Tapping sizes in the horizontal bar replaces the SKU sizes
                                    // with the bar's selection, commits and reloads at once
                                    // through getDetails.
                                    skuHorizontalListAdapter.setSkuHorizontalListClickListener(new SkuHorizontalListAdapter.SkuHorizontalListClickListener() {
                                        @Override
                                        public void itemClick(List<String> strings, int sureCount) {

                                            SkuListFragment skuListFragment = skuFragments.get(getSelectTabPostion());

                                            setSureCount(sureCount);

                                            mScreenValues.clearSkuSize();
                                            mScreenValues.addSkuSizeList(strings);
                                            commitScreenValues.copyValues(mScreenValues);

                                            getDetails();

                                        }
                                    });
                                } else {

                                    isShowSkufilter = false;
                                    skuFilter.setVisibility(View.GONE);
                                }

                                // Same SKU bar rule as fetchHeaderData, applied once the tabs have
                                // been decided.
                                if (mAuthorRecPOJO.getListShowSizeCondition() == 1) {
                                    if (!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)) {
                                        skuFilter.setVisibility(View.VISIBLE);
                                    } else {
                                        skuFilter.setVisibility(View.GONE);
                                        mScreenValues.clearSkuSize();
                                    }

                                } else {
                                    skuFilter.setVisibility(View.GONE);
                                }

                            }

                            // 性别
                            if (null != modeResult.getSexList()) {
                                // Each drawer section is shown only when the response has data for
                                // it, and its chips are rebuilt from scratch; a null sex list
                                // hides the section.
                                if (modeResult.getSexList().size() > 0) {
                                    ll_sexs.setVisibility(View.VISIBLE);
                                    fl_sex.removeAllViews();
                                    setSexList(modeResult.getSexList());
                                } else {
                                    ll_sexs.setVisibility(View.GONE);
                                }
                            } else {
                                ll_sexs.setVisibility(View.GONE);
                            }
                            // 价格
                            if (null != modeResult.getPriceList()) {
                                // A null price list leaves the section as it was.
                                if (modeResult.getPriceList().size() > 0) {
                                    ll_price_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenPricePOJO> list = modeResult.getPriceList();
                                    fl_price.removeAllViews();
                                    setPriceList(list);
                                } else {
                                    ll_price_list.setVisibility(View.GONE);
                                }
                            }
                            // 店铺
                            if (null != modeResult.getHotShopList()) {
                                ArrayList<ScreenShopPOJO> shops = modeResult.getShopList();
                                // Shops show when either the hot or the full list is non-empty,
                                // but chips are built from the hot list; the overflow layout stays
                                // hidden until fl_shop reports its size.
                                if (modeResult.getHotShopList().size() > 0 || shops.size() > 0) {
                                    ll_shop_list.setVisibility(View.VISIBLE);
                                    ArrayList<HotShopListPOJO> list = modeResult.getHotShopList();
                                    fl_shop.setVisibility(View.VISIBLE);
                                    fl_shop.removeAllViews();
                                    fl_shop_more.setVisibility(View.GONE);
                                    setShops(list);
                                } else {
                                    ll_shop_list.setVisibility(View.GONE);
                                }
                            }
                            // 类型
                            if (null != modeResult.getHotCategoryList()) {
                                // The category section is made visible first and hidden again only
                                // when both the hot and full lists are empty.
                                ll_category_list.setVisibility(View.VISIBLE);
                                ArrayList<ScreenCategoryPOJO> screenCategoryPOJOS = modeResult.getCategoryList();
                                if (modeResult.getHotCategoryList().size() > 0 || screenCategoryPOJOS.size() > 0) {
                                    ArrayList<HotCategoryPOJO> list = modeResult.getHotCategoryList();
                                    fl_category.removeAllViews();
                                    setCategory(list);
                                } else {
                                    ll_category_list.setVisibility(View.GONE);
                                }
                            }
                            // 品牌
                            if (null != modeResult.getHotBrandList()) {
                                ll_brand_list.setVisibility(View.VISIBLE);
                                ArrayList<ScreenBrandPOJO> screenBrandPOJOS = modeResult.getBrandList();
                                if (modeResult.getHotBrandList().size() > 0 || screenBrandPOJOS.size() > 0) {
                                    ArrayList<HotBrandListPOJO> list = modeResult.getHotBrandList();
                                    fl_brand.setVisibility(View.VISIBLE);
                                    fl_brand.removeAllViews();
                                    fl_brand_more.setVisibility(View.GONE);
                                    setBrands(list);
                                } else {
                                    ll_brand_list.setVisibility(View.GONE);
                                }
                            }
                            // 欧码
                            if (null != modeResult.getHotEuSizeList()) {
                                ll_size_list.setVisibility(View.GONE);
                                ArrayList<String> euSizeList = modeResult.getEuSizeList();
                                if (modeResult.getHotEuSizeList().size() > 0 || euSizeList.size() > 0) {
                                    ArrayList<String> list = modeResult.getHotEuSizeList();
                                    fl_size.setVisibility(View.VISIBLE);
                                    fl_size.removeAllViews();
                                    fl_size_more.setVisibility(View.GONE);
                                    setEuList(list);
                                } else {
                                    ll_size_list.setVisibility(View.GONE);
                                }
                            }
                            // 美码
                            if (null != modeResult.getHotUsSizeList()) {
                                ll_size_us_list.setVisibility(View.GONE);
                                ArrayList<String> usSizeList = modeResult.getUsSizeList();
                                if (modeResult.getHotUsSizeList().size() > 0 || usSizeList.size() > 0) {
                                    ArrayList<String> list = modeResult.getHotUsSizeList();
                                    fl_us_size.setVisibility(View.VISIBLE);
                                    fl_us_size.removeAllViews();
                                    fl_us_size_more.setVisibility(View.GONE);
                                    setUsList(list);
                                } else {
                                    ll_size_us_list.setVisibility(View.GONE);
                                }
                            }


                            // 分类尺码
                            if (null != modeResult.getCategorySizeList()) {

                                // The category size section shows the first category's sizes only;
                                // an empty or missing list hides it.
                                ll_size_new_list.setVisibility(View.VISIBLE);
                                ArrayList<CategorySizeListPOJO> categorySizeList = modeResult.getCategorySizeList();

                                // fl_new_size is emptied before setSkuList fills it, so chips
                                // never pile up across responses.
                                if (categorySizeList.size() > 0) {
                                    List<CategorySizeListPOJO.SizeConditionBean> sizeCondition = categorySizeList.get(0).getSizeCondition();
                                    fl_new_size.setVisibility(View.VISIBLE);
                                    fl_new_size.removeAllViews();
                                    setSkuList(sizeCondition);

                                } else {
                                    ll_size_new_list.setVisibility(View.GONE);
                                }
                            } else {
                                ll_size_new_list.setVisibility(View.GONE);
                            }


                        }

                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();

                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }

                    @Override
                    public void failure(GsonResult<NewFiltrateConditionPOJO> result) {
                    }

                }));

    }

    /**
     * Called from fl_shop's size listener with the reported size, used as the number of leading
     * hot shops to keep.
     */
    private void setHotShop(final ArrayList<HotShopListPOJO> list, int size) {
        // Their ids go into hotShops and their names onto hotShopsString, then selected shops
        // missing from the names are put in front: starting from the empty list setShops left,
        // size 3 with hot A, B, C, D and selected E gives E, A, B, C.
        hotShops.clear();
        for (int i = 0; i < size; i++) {
            hotShops.put(list.get(i).getShopName(), list.get(i).getShopId());
            hotShopsString.add(list.get(i).getShopName());
        }
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (Map.Entry<String, Long> str : mScreenValues.getShops().entrySet()) {
                String s1 = str.getKey();
                if (!TextUtils.isEmpty(s1) && !hotShopsString.contains(s1)) {
                    hotShopsString.add(0, s1);
                }
            }
        }
        setHotShopMore(hotShopsString);
    }

    /**
     * Rebuilds the shop chips in the overflow layout from those names and hides the plain layout.
     */
    private void setHotShopMore(ArrayList<String> list) {
        fl_shop.setVisibility(View.GONE);
        fl_shop_more.setVisibility(View.VISIBLE);
        fl_shop_more.removeAllViews();
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_shop_more.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setMaxWidth(largeWidth);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextSize(13);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i));
            fl_shop_more.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = tv.getText().toString();
                    // A tap adds the shop with its id from hotShops, or shows a loading toast
                    // while the map is empty; a tap on an active chip removes it. Either way the
                    // conditions are requested again.
                    if (!tv.isActivated()) {
                        if (hotShops.size() > 0) {
                            tv.setActivated(true);
                            mScreenValues.setShop(text, hotShops.get(text));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeShop(text);
                    }
                    initFilter();


                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Chips for shops already in the filter start active.
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (int i = 0; i < fl_shop_more.getChildCount(); i++) {
                TextView children = (TextView) fl_shop_more.getChildAt(i);
                if (mScreenValues.getShops().get(children.getText().toString()) != null) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * Builds brand chips from the hot list; a tap adds or removes the brand and requests the
     * conditions again.
     */
    private void setBrands(final ArrayList<HotBrandListPOJO> list) {
        hashMapBrands.clear();
        hotBrandStrings.clear();
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_brand.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setMaxWidth(largeWidth);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setText(list.get(i).getBrandName());
            fl_brand.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        if (hashMapBrands.size() > 0) {
                            tv.setActivated(true);
                            mScreenValues.setBrand(tv.getText().toString(), hashMapBrands.get(tv.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                        initFilter();
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeBrand(tv.getText().toString());
                        initFilter();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The name-to-id map is filled after the chips are built; taps read it by the chip's text.
        for (int i = 0; i < list.size(); i++) {
            hashMapBrands.put(list.get(i).getBrandName(), list.get(i).getBrandId());
        }

        // fl_brand's size listener hands the reported size to setHotBrand, which moves the chips
        // into the overflow layout.
        fl_brand.setSizeListener(new FlowLayout.SizeListener() {

            @Override
            public void setSize(int size) {
                brandSize = size;
                setHotBrand(list, size);
            }
        });
        // Chips for brands already in the filter start active.
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand.getChildCount(); i++) {
                TextView children = (TextView) fl_brand.getChildAt(i);
                if (mScreenValues.getBrandIds().get(children.getText().toString()) != null) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * Last size reported by fl_brand's size listener.
     */
    int brandSize = 0;

    /**
     * Keeps the first size hot brands in the map and names, puts selected brands missing from them
     * in front, as setHotShop does for shops, and rebuilds the overflow layout.
     */
    private void setHotBrand(final ArrayList<HotBrandListPOJO> list, int size) {
        hashMapBrands.clear();
        hotBrandStrings.clear();
        for (int i = 0; i < size; i++) {
            hashMapBrands.put(list.get(i).getBrandName(), list.get(i).getBrandId());
            hotBrandStrings.add(list.get(i).getBrandName());
        }
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (Map.Entry<String, Long> str : mScreenValues.getBrandIds().entrySet()) {
                String s1 = str.getKey();
                if (!hotBrandStrings.contains(s1)) {
                    hotBrandStrings.add(0, s1);
                }
            }
        }
        setHotBrandMore(hotBrandStrings);
    }

    /**
     * Overflow brand chips: same tap rules as setBrands, with the chip text as both name and map
     * key.
     */
    private void setHotBrandMore(ArrayList<String> list) {
        fl_brand.setVisibility(View.GONE);
        fl_brand_more.setVisibility(View.VISIBLE);
        fl_brand_more.removeAllViews();
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_brand_more.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setMaxWidth(largeWidth);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i));
            fl_brand_more.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        if (hashMapBrands.size() > 0) {
                            tv.setActivated(true);
                            mScreenValues.setBrand(tv.getText().toString(), hashMapBrands.get(tv.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                        initFilter();
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeBrand(tv.getText().toString());
                        initFilter();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand_more.getChildCount(); i++) {
                TextView children = (TextView) fl_brand_more.getChildAt(i);
                if (mScreenValues.getBrandIds().get(children.getText().toString()) != null) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * Builds single-select category chips; hot category names are collected first with the tab
     * label rule.
     */
    private void setCategory(ArrayList<HotCategoryPOJO> list) {
        hotCategoryStrings.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSecondCateId() == 0) {
                hotCategoryStrings.add(list.get(i).getFirstCateName());
            } else {
                hotCategoryStrings.add(list.get(i).getSecondCateName());
            }
        }
        fl_category.removeAllViews();
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_category.setPadding(paddingLeft, 0, 0, paddingLeft);
        // A current type name not among the hot categories gets its own active chip first, whose
        // tap clears the category.
        if (mScreenValues.getTypeName() != null) {
            String stringExtra = mScreenValues.getTypeName();

            if (!"".equals(stringExtra) && !hotCategoryStrings.contains(stringExtra)) {
                final TextView tv = new TextView(mContext);
                tv.setMaxWidth(largeWidth);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
                tv.setBackgroundResource(R.drawable.shap_color_red_selector);
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
                tv.setTextSize(13);
                tv.setGravity(Gravity.CENTER);
                tv.setText(stringExtra);
                tv.setActivated(true);
                fl_category.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setActivated(false);
                        mScreenValues.removeCateInfo();
                        mScreenValues.setTypeName("");
                        initFilter();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        // A hot chip tap activates it, deactivates the rest and sets the category; tapping an
        // active chip clears the category. Both paths request the conditions again.
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i).getSecondCateId() == 0 ? list.get(i).getFirstCateName() : list.get(i).getSecondCateName());
            fl_category.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        for (int j = 0; j < fl_category.getChildCount(); j++) {
                            TextView childAt = (TextView) fl_category.getChildAt(j);
                            if (childAt.getText().toString().equals(tv.getText().toString())) {
                                tv.setActivated(true);
                                for (int k = 0; k < list.size(); k++) {
                                    // Entries are tried in order, each by second name then first
                                    // name, and the first hit supplies the ids and type name.
                                    if (list.get(k).getSecondCateName().equals(tv.getText().toString())) {
                                        mScreenValues.setCateInfo(list.get(k).getFirstCateId(), list.get(k).getSecondCateId());
                                        mScreenValues.setTypeName(tv.getText().toString());
                                        break;
                                    } else if (list.get(k).getFirstCateName().equals(tv.getText().toString())) {
                                        mScreenValues.setCateInfo(list.get(k).getFirstCateId(), list.get(k).getSecondCateId());
                                        mScreenValues.setTypeName(tv.getText().toString());
                                        break;
                                    }
                                }
                                initFilter();
                            } else {
                                childAt.setActivated(false);
                            }
                        }
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeCateInfo();
                        mScreenValues.setTypeName("");
                        initFilter();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The chip for the type name is activated only when a category id is set, and only the
        // first matching chip.
        if (mScreenValues.getTypeName() != null) {
            String s1 = mScreenValues.getTypeName();
            if (!"".equals(s1)) {
                if (mScreenValues.getFirstId() > 0 || mScreenValues.getSecondId() > 0) {
                    for (int i = 0; i < fl_category.getChildCount(); i++) {
                        TextView children = (TextView) fl_category.getChildAt(i);
                        if (children.getText().toString().equals(s1)) {
                            children.setActivated(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shop counterpart of setBrands: clears the bookkeeping and chips, builds one chip per hot
     * shop, then fills hotShops and registers the size listener that leads to setHotShop.
     */
    private void setShops(final ArrayList<HotShopListPOJO> list) {
        hotShops.clear();
        hotShopsString.clear();
        fl_shop.removeAllViews();
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_shop.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setMaxWidth(largeWidth);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextSize(13);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i).getShopName());
            fl_shop.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        if (hotShops.size() > 0) {
                            tv.setActivated(true);
                            mScreenValues.setShop(tv.getText().toString(), hotShops.get(tv.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeShop(tv.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        for (int i = 0; i < list.size(); i++) {
            hotShops.put(list.get(i).getShopName(), list.get(i).getShopId());
        }
        fl_shop.setSizeListener(new FlowLayout.SizeListener() {

            @Override
            public void setSize(int size) {
                setHotShop(list, size);
            }
        });
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (int i = 0; i < fl_shop.getChildCount(); i++) {
                TextView children = (TextView) fl_shop.getChildAt(i);
                if (mScreenValues.getShops().get(children.getText().toString()) != null) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * Single-select price chips built from the response's price list.
     */
    private void setPriceList(final ArrayList<ScreenPricePOJO> list) {
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_price.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setMaxWidth(largeWidth);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            final String title = list.get(i).getTitle();
            final int minPrice = list.get(i).getMinPrice();
            final int maxPrice = list.get(i).getMaxPrice();

            tv.setText(title);
            fl_price.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting one stores its min, max, range title and title and clears the
                    // typed prices; tapping the active one resets both bounds to -1, removes them
                    // and clears the title. Price taps do not request conditions; the range is
                    // applied on confirm.
                    if (!tv.isActivated()) {
                        for (int j = 0; j < fl_price.getChildCount(); j++) {
                            TextView children = (TextView) fl_price.getChildAt(j);
                            if (children.getText().toString().equals(tv.getText().toString())) {
                                tv.setActivated(true);
                                mScreenValues.setMinPrice(minPrice);
                                mScreenValues.setMaxPrice(maxPrice);
                                mScreenValues.setPriceRange(title);
                                et_price_start.setText("");
                                et_price_end.setText("");
                                mScreenValues.setTitle(children.getText().toString());
                            } else {
                                children.setActivated(false);
                            }
                        }
                    } else {
                        mScreenValues.setTitle("");
                        tv.setActivated(false);
                        mScreenValues.setMinPrice(-1);
                        mScreenValues.setMaxPrice(-1);
                        mScreenValues.removeMinPrice();
                        mScreenValues.removeMaxPrice();
                        mScreenValues.removePriceRange();
                        et_price_start.setText("");
                        et_price_end.setText("");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // After each chip is added the chip matching the stored range is activated.
            for (int j = 0; j < fl_price.getChildCount(); j++) {
                TextView children = (TextView) fl_price.getChildAt(j);
                if (children.getText().toString().equals(mScreenValues.getPriceRange())) {
                    children.setActivated(true);
                    break;
                }
            }
        }
        // Activates by title using the chip's index, which relies on fl_price holding exactly
        // these chips in list order, as initFilter empties it first.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTitle().equals(mScreenValues.getTitle())) {
                TextView children = (TextView) fl_price.getChildAt(i);
                children.setActivated(true);
            }
        }
    }

    /**
     * EU size chips, multi-select: a tap adds or removes the size and requests the conditions
     * again.
     */
    private void setEuList(final ArrayList<String> list) {
        final int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_size.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i));
            fl_size.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        tv.setActivated(true);
                        mScreenValues.addEuSize(tv.getText().toString());
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeEuSize(tv.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // fl_size's size listener hands the reported size to setHotEuSize.
        fl_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int size) {
                setHotEuSize(list, size);
                GLLog.trace("setsize", "size: " + size);

            }
        });
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size.getChildCount(); i++) {
                TextView children = (TextView) fl_size.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(children.getText().toString())) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * Keeps the first size EU sizes and puts selected ones missing from the full list in front.
     * With size 4 of 36 to 45, a selected 46 gives 46, 36, 37, 38, 39, while a selected 44 is in
     * the list and is not added.
     */
    private void setHotEuSize(ArrayList<String> list, int size) {
        euSizeStrings.clear();
        for (int i = 0; i < size; i++) {
            euSizeStrings.add(list.get(i));
        }
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int j = 0; j < mScreenValues.getEuSizeList().size(); j++) {
                if (!list.contains(mScreenValues.getEuSizeList().get(j))) {
                    euSizeStrings.add(0, mScreenValues.getEuSizeList().get(j));
                }
            }
        }
        setHotEuSizeLists(euSizeStrings);
    }

    /**
     * Overflow EU chips, same tap rules as setEuList; chips already selected start active.
     */
    private void setHotEuSizeLists(ArrayList<String> list) {
        fl_size_more.setVisibility(View.VISIBLE);
        fl_size_more.removeAllViews();
        fl_size.setVisibility(View.GONE);
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_size_more.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i));
            fl_size_more.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        tv.setActivated(true);
                        mScreenValues.addEuSize(tv.getText().toString());
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeEuSize(tv.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size_more.getChildCount(); i++) {
                TextView children = (TextView) fl_size_more.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(children.getText().toString())) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * Fills the category size chips from one category's size conditions.
     */
    private void setSkuList(final List<CategorySizeListPOJO.SizeConditionBean> list) {
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int sMargin = DensityUtils.dp2px(mContext, 4);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_new_size.setPadding(paddingLeft, 0, 0, paddingLeft);

        List<String> tempList = new ArrayList<>();


        // Selected SKU sizes are trimmed to those in this list, once per matching entry: selected
        // S and XL against S, M, L keep only S, and no match clears them.
        for (int j = 0; j < mScreenValues.getSkuSizeList().size(); j++) {
            for (int i = 0; i < list.size(); i++) {
                if (mScreenValues.getSkuSizeList().get(j).equals(list.get(i).getSize())) {
                    tempList.add(mScreenValues.getSkuSizeList().get(j));
                }
            }
        }

        if (tempList.size() != 0) {
            mScreenValues.clearSkuSize();
            mScreenValues.addSkuSizeList(tempList);
        } else {
            mScreenValues.clearSkuSize();
        }

        // Chips use the fixed smallWidth with 4dp margins and toggle their size, requesting the
        // conditions again.
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setMaxWidth(smallWidth);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            org.apmem.tools.layouts.FlowLayout.LayoutParams params = new org.apmem.tools.layouts.FlowLayout
                    .LayoutParams(smallWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(sMargin, sMargin, sMargin, sMargin);

            tv.setLayoutParams(params);
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i).getSize());
            fl_new_size.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        tv.setActivated(true);
                        mScreenValues.addSkuSize(tv.getText().toString());
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeSkuSize(tv.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mScreenValues.getSkuSizeList() != null && mScreenValues.getSkuSizeList().size() > 0) {
            for (int i = 0; i < fl_new_size.getChildCount(); i++) {
                TextView children = (TextView) fl_new_size.getChildAt(i);
                if (mScreenValues.getSkuSizeList().contains(children.getText().toString())) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * US size chips; same pattern as setEuList with the US list and setUsSizeList.
     */
    private void setUsList(final ArrayList<String> list) {
        final int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_us_size.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i));
            fl_us_size.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        tv.setActivated(true);
                        mScreenValues.addUsSize(tv.getText().toString());
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeUsSize(tv.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        fl_us_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int size) {
                setUsSizeList(list, size);
            }
        });
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size.getChildCount(); i++) {
                TextView children = (TextView) fl_us_size.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(children.getText().toString())) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * US counterpart of setHotEuSize: the first size entries, with selected sizes missing from the
     * full list put in front.
     */
    private void setUsSizeList(ArrayList<String> list, int size) {
        usSizeStrings.clear();
        for (int i = 0; i < size; i++) {
            usSizeStrings.add(list.get(i));
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int j = 0; j < mScreenValues.getUsSizeList().size(); j++) {
                if (!list.contains(mScreenValues.getUsSizeList().get(j))) {
                    usSizeStrings.add(0, mScreenValues.getUsSizeList().get(j));
                }
            }
        }
        setHotUsSizeLists(usSizeStrings);
    }

    /**
     * Overflow US chips, same tap rules as setUsList.
     */
    private void setHotUsSizeLists(ArrayList<String> list) {
        fl_us_size_more.setVisibility(View.VISIBLE);
        fl_us_size.setVisibility(View.GONE);
        fl_us_size_more.removeAllViews();
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_us_size_more.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i));
            fl_us_size_more.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        tv.setActivated(true);
                        mScreenValues.addUsSize(tv.getText().toString());
                    } else {
                        tv.setActivated(false);
                        mScreenValues.removeUsSize(tv.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size_more.getChildCount(); i++) {
                TextView children = (TextView) fl_us_size_more.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(children.getText().toString())) {
                    children.setActivated(true);
                }
            }
        }
    }

    /**
     * Single-select sex chips; taps do not request conditions.
     */
    private void setSexList(final ArrayList<ScreenSexPOJO> list) {
        int paddingLeft = DensityUtils.dp2px(mContext, 10);
        int paddingTopAndBottom = DensityUtils.dp2px(mContext, 6);
        fl_sex.setPadding(paddingLeft, 0, 0, paddingLeft);
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setMaxWidth(largeWidth);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
            tv.setBackgroundResource(R.drawable.shap_color_red_selector);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i).getTitle());
            fl_sex.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv.isActivated()) {
                        // The loop runs over the list size and reads fl_sex children by index, so
                        // fl_sex has to hold exactly these chips, as initFilter empties it first.
                        for (int j = 0; j < list.size(); j++) {
                            TextView children = (TextView) fl_sex.getChildAt(j);
                            if (!children.getText().toString().equals(tv.getText().toString())) {
                                children.setActivated(false);
                            } else {
                                tv.setActivated(true);
                                // The stored type is 0, 1 or 2 by whether the chip's text matches
                                // the first, second or third entry's title.
                                if (tv.getText().toString().equals(list.get(0).getTitle())) {
                                    mScreenValues.setSexType(0);
                                } else if (tv.getText().toString().equals(list.get(1).getTitle())) {
                                    mScreenValues.setSexType(1);
                                } else if (tv.getText().toString().equals(list.get(2).getTitle())) {
                                    mScreenValues.setSexType(2);
                                }
                            }
                        }
                    } else {
                        // Tapping the active chip removes the sex type.
                        mScreenValues.removeSexType();
                        tv.setActivated(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // On build, the chip whose entry value equals the stored sex type starts active.
        for (int i = 0; i < list.size(); i++) {
            if (mScreenValues.getSexType() == list.get(i).getValue()) {
                TextView children = (TextView) fl_sex.getChildAt(i);
                children.setActivated(true);
            }
        }
    }
    /**
     * 填充作者内容
     */
    private void initAuth(AuthorRecPOJO authorRec) {
        // Fills the author block from the header: title, author name, share count and avatar.
        String mainTitle = authorRec.getMainTitle();
        // 专题描述信息
        tv_authro_content.setText(mainTitle);
        // 作者名字
        tv_authro_name.setText(authorRec.getAuthorName());
        // 参与的商品数量
        tv_authro_goods_num.setText("" + authorRec.getActShareNum());

        // 作者头像
        String urlAvatar = authorRec.getUserAvatar();
        GLImageLoaderUtil.displayImage(urlAvatar, img_authro, mHeaderOptions);
        // With 12 shares the count line reads 共12款商品.
        tv_goods_content.setText("共" + authorRec.getActShareNum() + "款商品");
    }

    /**
     * Sizes the banner to the screen width, places its labels and loads its image.
     */
    private void initAuthorRec(AuthorRecPOJO mAuthorRecPOJO) {
        // 隐藏顶部的标签栏
        mTitleBarSpace.setVisibility(View.GONE);
        // 计算图片正确宽高
        double authorRecProportion = mAuthorRecPOJO.getProportion();

        // 设置大图样式
        int screenWidth = SystemUtil.getDisplayAreaWidth();
        int imgWidth;
        int imgHeight;

        // 设置图片显示的宽度
        imgWidth = screenWidth;

        // A proportion of zero or less falls back to 30% of the screen height, so 2000px gives
        // 600px.
        if (authorRecProportion <= 0) {
            // 屏幕高度
            int screenHeight = SystemUtil.getDisplayAreaHeight();
            // 屏幕高度所占比例(0-1)
            float screenHeightProportion = 0.3f;
            imgHeight = (int) (1.0f * screenHeight * screenHeightProportion);
        } else {
            // Height is width / proportion, so 1080px at 1.5 gives 720px.
            imgHeight = (int) (1.0f * imgWidth / authorRecProportion);
        }

        // 设置整体容器 view 布局参数
        ViewGroup.LayoutParams cParams = rlContainer.getLayoutParams();
        // The same size goes to the container, frame and image, so the label overlay, laid out
        // below with that size, matches the picture.
        cParams.width = imgWidth;
        cParams.height = imgHeight;
        rlContainer.setLayoutParams(cParams);

        // 设置封面图容器 FrameLayout 布局参数
        ViewGroup.LayoutParams fParams = flSeriesRecommend.getLayoutParams();
        fParams.width = imgWidth;
        fParams.height = imgHeight;
        flSeriesRecommend.setLayoutParams(fParams);

        // 设置图片 ImageView 布局参数
        FrameLayout.LayoutParams iParams = (FrameLayout.LayoutParams) ivSeriesReccomend.getLayoutParams();
        iParams.gravity = Gravity.CENTER;
        iParams.width = imgWidth;
        iParams.height = imgHeight;
        ivSeriesReccomend.setLayoutParams(iParams);
        ImageUtil.setScaleImage(imgWidth, imgHeight, ivSeriesReccomend);

        rlLableList.setVisibility(View.GONE);
        rlLableList.removeAllViews();

        List<LabelPOJO> labelPOJOList = mAuthorRecPOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(rlLableList, imgWidth, imgHeight, labelPOJOList);

        // 设置大图内容
        String imageUrl = mAuthorRecPOJO.getImageNew();

        // The banner image loads only when a URL is present.
        if (!TextUtils.isEmpty(imageUrl)) {
            GLImageLoaderUtil.displayImage(imageUrl, ivSeriesReccomend, mOptions);
        }

        if (mAuthorRecPOJO.getType() == 0) {
        }
    }

    /**
     * Loads a further page of topic shares from haitao_recommend.html with the topic id and mPage.
     */
    private void loadingMore() {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("op", "authorShares");
        item.put("authorRecId", mAuthorRecId);
        item.put("page", mPage);

        if (!TextUtils.isEmpty(mTabName)) {
            item.put("tabName", mTabName);
        }

        if (!TextUtils.isEmpty(mModuleName)) {
            item.put("fromModuleName", mModuleName);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            item.put("pushId", mPushId);
        }

        Observable<GsonResult<List<USAListPOJO>>> observable = RetrofitHelper.getHttpsApi().haitaoRecommend
                ("haitao_recommend.html", RetrofitHelper.getRequestParams(mContext, item));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<USAListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<USAListPOJO>> result) {
                        super.success(result);

                        final int start;
                        List<USAListPOJO> list = result.getModel();
                        // An empty result adds the no-more footer and later notifies one inserted
                        // row; otherwise the shares are appended and their range notified.
                        if (GLListUtil.isEmpty(list)) {
                            setNotMore();
                            // 加载全部成功
                            mAdapter.appendFooter();
                            mAdapter.disableFooterView();// 设置为不可用
                            start = mAdapter.getItemCount();
                        } else {
                            start = mAdapter.getItemCount();
                            mAdapter.append(list, true, false, R.color.standard_white);
                        }
                        // The insert notice runs 500ms later on a Handler; failure refreshes the
                        // whole adapter to restore the footer.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mAdapter.notifyItemRangeInserted(start, GLListUtil.isEmpty(list) ? 1 : list.size());
                            }
                        }, 500);
                        // 数据正常加载完成,结束刷新
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<USAListPOJO>> gsonResult) {
                        // 数据加载失败loadingMore,恢复footerView
                        mAdapter.notifyDataSetChanged();
                        // 结束刷新
                        stopRefresh();
                        super.failure(gsonResult);
                    }
                }));
    }

    /**
     * Variant of loadingMore using detail/haitao_recommend_shares.html with apiv 5; the no-more
     * footer receives the topic, and the range is notified at once.
     */
    private void loadingMoreChange() {

        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("op", "authorShares");
        item.put("authorRecId", mAuthorRecId);
        item.put("page", mPage);
        item.put("apiv", 5);


        if (!TextUtils.isEmpty(mTabName)) {
            item.put("tabName", mTabName);
        }

        if (!TextUtils.isEmpty(mModuleName)) {
            item.put("fromModuleName", mModuleName);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            item.put("pushId", mPushId);
        }

        Observable<GsonResult<AuthroRecommendPOJO>> observable = RetrofitHelper.getHttpsApi().haitaoRecommendChange
                ("detail/haitao_recommend_shares.html", RetrofitHelper.getRequestParams(mContext, item));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AuthroRecommendPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<AuthroRecommendPOJO> result) {
                        super.success(result);

                        final int start;
                        List<USAListPOJO> list = result.getModel().getDataList();
                        if (GLListUtil.isEmpty(list)) {
                            setNotMore();
                            // 加载全部成功
                            mAdapter.appendFooter(mAuthorRecPOJO);
                            mAdapter.disableFooterView();// 设置为不可用
                            start = mAdapter.getItemCount();
                        } else {
                            start = mAdapter.getItemCount();
                            mAdapter.append(list, true, false, R.color.standard_white);
                        }
                        mAdapter.notifyItemRangeInserted(start, GLListUtil.isEmpty(list) ? 1 : list.size());
                        // 数据正常加载完成,结束刷新
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<AuthroRecommendPOJO> result) {
                        // 数据加载失败loadingMore,恢复footerView
                        mAdapter.notifyDataSetChanged();
                        // 结束刷新
                        stopRefresh();
                        super.failure(result);
                    }
                }));
    }

    /**
     * 加载数据
     */
    private void onRefresh() {
        // Starts a first-page load only when none is running: req goes back to 0, the footer is
        // removed and the listener set to load type 1 before doRequestData resets mPage and
        // fetches the header.
        if (mScrollListener.isRefresh() == false) {
            req = 0;
            mAdapter.removeFooter();
            mScrollListener.mLoadType = 1; // 首页加载
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Clears the refresh flag so the next load can start, and dismisses the progress dialog.
        if (mScrollListener != null) mScrollListener.setRefresh(false);
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * 设置没有更多数据
     */
    private void setNotMore() {
        // Marks the scroll listener as having no more pages.
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * Scrolls to item 0 and resets the listener's scrolled total so it matches the new position.
     */
    private void backTop() {
        if (urvList != null)
            urvList.scrollVerticallyToPosition(0);

        if (null != mScrollListener) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    private void setBackTopVisibility(int visibility) {
        if (null != llFloatView) {
            llFloatView.setBackTopVisibility(visibility);
        }
    }

    /**
     * Float view id 1 scrolls to the top. The reload view retries a failed first load: loading
     * status, progress, first-load mode, then the header request, which chains to the item page.
     */
    @Override
    protected void setListener() {
        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int id) {
                // 返回顶部
                if (id == 1) {
                    backTop();
                }
            }
        });

        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchHeaderData();
            }
        });
    }

    /**
     * The footer's watch-more view opens the topic's advert action.
     */
    @Override
    public void onFooterClick(View v) {
        switch (v.getId()) {
            // 浏览更多时跳转
            case R.id.tvWatchMore:
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, mAuthorRecPOJO);
                break;
        }
    }

    /**
     * Releases the adapter and price popup logic before super.onDestroy, and the share API after
     * it.
     */
    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            mAdapter.release();
        }
        if (mPricePopLogic != null) {
            mPricePopLogic.onDestroy();
        }
        super.onDestroy();

        UMShareAPI.get(this).release();
    }

    /**
     * 分页加载监听
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        /**
         * Paging listener; this activity sets mLoadType to 1 for first-page loads, and 2 leads to
         * a load-more.
         */
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        /**
         * Load type 1 restarts at page 1 with the header, which then fetches items; type 2 moves
         * to the next page and fetches items only, so the header is not requested per page.
         */
        @Override
        public void doRequestData() {
            if (mLoadType == 1) { // 第一页请求数据
                mPage = 1;
                fetchHeaderData();
            } else if (mLoadType == 2) { // 上拉加载
                mPage++;
                fetchData();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removable sex chip; after clearing the type it drops its own chip and reloads from the top.
     */
    private class SexClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Removing the sex chip clears the sex type.
            mScreenValues.removeSexType();
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 适用于店铺和品牌筛选条件移除
     */
    private class ShopOrBrandClick implements View.OnClickListener {
        /**
         * key is the chip text, which is the name key in the shop or brand map; isShop picks which
         * map it is removed from.
         */
        private String key;
        private boolean isShop;

        public ShopOrBrandClick(String key, boolean isShop) {
            this.key = key;
            this.isShop = isShop;
        }

        @Override
        public void onClick(View v) {
            if (isShop) {
                mScreenValues.removeShop(key);
            } else {
                mScreenValues.removeBrand(key);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Removable category chip: clears the category ids, drops the chip and reloads.
     */
    private class TypeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mScreenValues.removeCateInfo();
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Removes the price bound a chip shows: a max-only chip (min -1) clears max, a min-only chip
     * clears min, and a range chip clears both, then the chip is dropped and the list reloads.
     */
    private class PriceClick implements View.OnClickListener {
        private double min, max;

        public PriceClick(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public void onClick(View v) {
            if (min == -1) {
                mScreenValues.setMaxPrice(-1);
            } else if (max == -1) {
                mScreenValues.setMinPrice(-1);
            } else {
                mScreenValues.setMaxPrice(-1);
                mScreenValues.setMinPrice(-1);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private class SizeClick implements View.OnClickListener {
        /**
         * sizeType is the label dealScreenVal passed; only the exact EU label routes to the EU
         * list, anything else to the US list.
         */
        String sizeType;
        String sizeNum;

        public SizeClick(String sizeType, String sizeNum) {
            this.sizeType = sizeType;
            this.sizeNum = sizeNum;
        }

        @Override
        public void onClick(View v) {
            if ("欧码（中国码)".equals(sizeType)) {
                mScreenValues.removeEuSize(sizeNum);
            } else {
                mScreenValues.removeUsSize(sizeNum);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Watches the end price field: any non-empty text deactivates every preset price chip, since
     * getDetails lets the typed value override the chip's range; clearing the field leaves the
     * chips as they are.
     */
    public class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                for (int j = 0; j < fl_price.getChildCount(); j++) {
                    TextView children = (TextView) fl_price.getChildAt(j);
                    children.setActivated(false);
                }
            }
        }
    }


}
